/*
 * Builder for LogRequest messages, seeded from LogRequest's default instance; the Object
 * constructor ignores its argument.
 */
package unnamed;

public final class LogRequestBuilder extends MessageBuilder<LogRequest, LogRequestBuilder> {
   public LogRequestBuilder() {
      super(LogRequest.getDefaultInstance());
   }

   public LogRequestBuilder(Object unused) {
      this();
   }
}
