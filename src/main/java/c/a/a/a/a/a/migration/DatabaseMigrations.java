/*
 * Defines two Room schema migrations for the Message table, one per version step; when both are
 * registered, an upgrade from 1 to 3 applies them in sequence.
 */
package c.a.a.a.a.a.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseMigrations {
    /**
     * Adds the deleted flag; SQLite requires a default when adding a NOT NULL column, so existing
     * rows read 0.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Runs the statement on the underlying framework SQLiteDatabase.
            database.execSQL("ALTER TABLE Message ADD COLUMN deleted INTEGER DEFAULT 0 NOT NULL");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // A plain CREATE INDEX throws if an index with this name already exists.
            database.execSQL("CREATE INDEX index_message_groupid ON Message(groupId)");
        }
    };
}
