/*
 * An HttpCallDao implementation that keeps nothing from the database it is given.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class HttpCallDao_Impl implements HttpCallDao {
    public HttpCallDao_Impl(RoomDatabase database) {
    }
}
