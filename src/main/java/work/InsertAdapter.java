/*
 * Room calls createQuery for the statement and bind for each Preference, so the parameter
 * positions in bind follow the column list in the query.
 */
package work;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Inserts or replaces Preference rows. */
public final class InsertAdapter extends EntityInsertionAdapter<Preference> {
    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Preference preference) {
        statement.bindString(1, preference.key);
        // A null value is stored as SQL NULL; bindLong takes a primitive, and unboxing null would
        // throw.
        if (preference.value == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, preference.value);
        }
    }
}
