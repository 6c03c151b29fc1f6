package unnamed;

import android.os.Build;

public final class Platform {
    /**
     * EdgeEffect's getDistance and onPullDistance came with Android 12 (API 31).
     */
    public static boolean supportsEdgeEffectDistance() {
        // Below API 31 these EdgeEffect methods do not exist, so callers must check first.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
