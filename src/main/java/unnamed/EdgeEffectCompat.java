/*
 * Wraps Android EdgeEffect calls so callers get a pull distance whether or not the platform
 * reports one. Platform.supportsEdgeEffectDistance picks between the distance-aware calls in
 * EdgeEffectImpl and the plain onPull. Each EdgeEffectImpl method falls back when the newer call
 * throws.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

final public class EdgeEffectCompat {

    public static float getDistance(EdgeEffect edgeEffect) {
        if (Platform.supportsEdgeEffectDistance())
            return EdgeEffectImpl.getDistance(edgeEffect);
        return 0;
    }

    public static float onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Platform.supportsEdgeEffectDistance())
            return EdgeEffectImpl.onPullDistance(edgeEffect, deltaDistance, displacement);
        // Without distance support the whole deltaDistance is reported back as consumed; a pull of
        // 0.2 returns 0.2.
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    public static class EdgeEffectImpl {
        public static EdgeEffect create(Context context, AttributeSet attributes) {
            try {
                EdgeEffect edgeEffect = new EdgeEffect(context, attributes);
                return edgeEffect;
            } catch (Throwable t) {
                return new EdgeEffect(context);
            }
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable t) {
                return 0f;
            }
        }

        public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable t) {
                edgeEffect.onPull(deltaDistance, displacement);
                return 0f;
            }
        }
    }
}
