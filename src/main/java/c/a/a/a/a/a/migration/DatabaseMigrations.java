package c.a.a.a.a.a.migration;

import j.x.a.b;

public final class DatabaseMigrations {
    /**
     * Existing rows get 0 from DEFAULT, so the NOT NULL column is valid for them when added.
     */
    public static final j.v.x.a MIGRATION_1_2 = new j.v.x.a(1, 2) {
        @Override
        public void a(b database) {
            // Runs the statement on the underlying framework SQLiteDatabase.
            ((j.x.a.f.a) database).f.execSQL("ALTER TABLE Message ADD COLUMN deleted INTEGER DEFAULT 0 NOT NULL");
        }
    };
    /**
     * CREATE INDEX has no IF NOT EXISTS, so this fails if the index name already exists.
     */
    public static final j.v.x.a MIGRATION_2_3 = new j.v.x.a(2, 3) {
        @Override
        public void a(b database) {
            ((j.x.a.f.a) database).f.execSQL("CREATE INDEX index_message_groupid ON Message(groupId)");
        }
    };
}
