package unnamed;

import java.util.Set;

public final class Sets {
    /**
     * The hash code Set specifies: the sum of the elements' hash codes, null counting 0.
     */
    public static int hashCodeOf(Set<?> set) {
        // An empty set gives 0; the sum wraps on int overflow, as Set specifies.
        int hashCode = 0;
        for (Object element : set) {
            hashCode += element != null ? element.hashCode() : 0;
        }
        return hashCode;
    }
}
