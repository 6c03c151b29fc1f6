/*
 * A callback that takes delivery of an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleReceiver {
    void deliver(Bundle bundle);
}
