/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel.
 */
package unnamed;

import android.content.res.Resources;

public final class DisplayUnits {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
