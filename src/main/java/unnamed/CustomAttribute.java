/*
 * Immutable key/value pair for a crash report attribute that compares equal to any
 * CrashReport.Attribute with the same key and value, so instances of other Attribute subclasses
 * can match it.
 */
package unnamed;

public final class CustomAttribute extends CrashReport.Attribute {
   public final String key;
   public final String value;

   /**
    * The third argument is ignored; only key and value are stored.
    */
   public CustomAttribute(String key, String value, Object unused) {
      this.key = key;
      this.value = value;
   }

   @Override
   public String getKey() {
      return this.key;
   }

   @Override
   public String getValue() {
      return this.value;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         if (o instanceof CrashReport.Attribute) {
            CrashReport.Attribute other = (CrashReport.Attribute)o;
            if (!this.key.equals(other.getKey()) || !this.value.equals(other.getValue())) {
               return false;
            }
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      return (this.key.hashCode() ^ 1000003) * 1000003 ^ this.value.hashCode();
   }

   @Override
   public final String toString() {
      return "CustomAttribute{key=" + this.key + ", value=" + this.value + "}";
   }
}
