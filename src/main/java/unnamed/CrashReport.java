/*
 * Holds the key and value attribute type of a crash report.
 */
package unnamed;

public final class CrashReport {
    public abstract static class Attribute {
        public abstract String getKey();

        public abstract String getValue();
    }
}
