/*
 * Declares a Key-to-File lookup, a save operation taking a listener, and two empty callback
 * interfaces.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface FileStore {
    public interface Callback {
    }

    public interface Listener {
    }

    File fileFor(Key key);

    void save(Key key, Listener listener);
}
