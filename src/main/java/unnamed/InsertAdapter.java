package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's insertion adapter, with the bind step open to the DAO that drives the statement itself.
 */
public abstract class InsertAdapter<T> extends EntityInsertionAdapter<T> {
    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Declared abstract again, so every subclass must bind its entity's columns into the
     * statement.
     */
    @Override
    public abstract void bind(SupportSQLiteStatement statement, T entity);
}
