package unnamed;

import java.io.File;

public interface FileStore {
    public interface Callback {
    }

    public interface Listener {
    }

    /**
     * Returns the file that backs the given key.
     */
    File fileFor(StoreKey key);

    void save(StoreKey key, Listener listener);
}
