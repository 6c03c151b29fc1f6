/*
 * Value object holding the wait before the next log request; it equals any BaseLogResponse with
 * the same wait.
 */
package unnamed;

public final class LogResponse extends BaseLogResponse {
   public final long nextRequestWaitMillis;

   public LogResponse(long nextRequestWaitMillis) {
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   @Override
   public long getNextRequestWaitMillis() {
      return this.nextRequestWaitMillis;
   }

@Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof BaseLogResponse)) {
         return false;
      } else {
         BaseLogResponse other = (BaseLogResponse)obj;
         return this.nextRequestWaitMillis == other.getNextRequestWaitMillis();
      }
   }

   @Override
   public int hashCode() {
      long millis = this.nextRequestWaitMillis;
      // Folds the high 32 bits into the low ones, then XORs 1000003; for a wait of 5 this gives 5
      // ^ 1000003 = 1000006.
      return (int)(millis >>> 32 ^ millis) ^ 1000003;
   }

   @Override
   public String toString() {
      return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
   }
}
