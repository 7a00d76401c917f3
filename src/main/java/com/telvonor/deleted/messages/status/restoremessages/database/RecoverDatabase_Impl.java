/*
 * Gives Room the concrete chat-recovery database at schema version 3. The open helper's callback
 * creates the Group and Message tables, checks an existing file's tables against the expected
 * shape when Room asks, and publishes the connection on open. The same object registers both
 * tables for change tracking and empties them on request. It also declares that no type
 * converters, automatic migrations or migration specs are needed, and it lazily builds the one DAO
 * that all callers share.
 */
package com.telvonor.deleted.messages.status.restoremessages.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.db.ChatDao;
import app.data.db.GroupDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's annotation processor would generate for RecoverDatabase (written by hand: the build
 * runs no processor). Room.databaseBuilder finds it by its name. The schema it creates and expects
 * is the one a version-1 file reaches through DatabaseMigrations.MIGRATION_1_2 and MIGRATION_2_3.
 */
public final class RecoverDatabase_Impl extends RecoverDatabase {
    /**
     * Null until recoverDao first runs; volatile so that its unlocked read sees a fully built
     * instance.
     */
    private volatile ChatDao _chatDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Version 3: an older file is brought up through the migrations given to the builder, and
        // the resulting tables must then pass onValidateSchema. The identity hash passed at the
        // end must match the one createAllTables writes.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Group is an SQL keyword, which is why every statement quotes it with backticks;
                // unquoted, the CREATE, DROP and DELETE statements would not parse.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `pkg` TEXT NOT NULL, `lastMsg` TEXT NOT NULL, `lastTs` INTEGER NOT NULL)");
                // deleted is declared with DEFAULT 0 here as well, so fresh and migrated files end
                // up with the same column definition that onValidateSchema expects.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupId` INTEGER NOT NULL, `msg` TEXT NOT NULL, `ts` INTEGER NOT NULL, `deleted` INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_groupid` ON `Message` (`groupId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stamps the new file with the identity hash given to RoomOpenHelper; a later open
                // finding a different stored hash is refused.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f9c2b7e61d04a58b1e7c6d2a9f08e4b')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Group`");
                db.execSQL("DROP TABLE IF EXISTS `Message`");
                // Callbacks learn of the destructive migration only after both tables are dropped.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The connection and the invalidation tracker are in place before any callback
                // runs, so a callback can already query.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Column arguments are name, type, NOT NULL, primary-key position (0 = not in the
                // key) and default. groupId is key column 1; the other four are required and
                // outside the key. The map must equal what TableInfo.read reports for the stored
                // table.
                final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(5);
                _columnsGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGroup.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGroup.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGroup.put("lastMsg", new TableInfo.Column("lastMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGroup.put("lastTs", new TableInfo.Column("lastTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGroup = new TableInfo("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
                final TableInfo _existingGroup = TableInfo.read(db, "Group");
                if (!_infoGroup.equals(_existingGroup)) {
                    return new RoomOpenHelper.ValidationResult(false, "Group(app.media.model.Group).\n"
                            + " Expected:\n" + _infoGroup + "\n"
                            + " Found:\n" + _existingGroup);
                }
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(5);
                _columnsMessage.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // MIGRATION_1_2 added this column with DEFAULT 0, so a migrated file reports that default.
                _columnsMessage.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
                // Mirrors the CREATE INDEX above: not unique, on the single column groupId,
                // ascending.
                _indicesMessage.add(new TableInfo.Index("index_message_groupid", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
                final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final TableInfo _existingMessage = TableInfo.read(db, "Message");
                if (!_infoMessage.equals(_existingMessage)) {
                    // A false result makes RoomOpenHelper refuse the file, with a message that
                    // names the table and shows expected against found.
                    return new RoomOpenHelper.ValidationResult(false, "Message(app.media.model.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3f9c2b7e61d04a58b1e7c6d2a9f08e4b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no FTS shadow tables and no views, so both maps are empty; writes to Group or
        // Message notify observers of those tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Group", "Message");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure in either rolls back both.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Group`");
            _db.execSQL("DELETE FROM `Message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the deletions into the main
            // file. VACUUM runs only when no outer transaction is open, since SQLite rejects it
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAO needs no type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ChatDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations, so every step up to version 3 comes from migrations added to
        // the builder.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public ChatDao recoverDao() {
        // Double-checked locking: the second null check under synchronized keeps two threads that
        // both saw null from building two GroupDaoImpl objects, and every caller then shares the
        // stored one.
        if (_chatDao != null) {
            return _chatDao;
        } else {
            synchronized (this) {
                if (_chatDao == null) {
                    _chatDao = new GroupDaoImpl(this);
                }
                return _chatDao;
            }
        }
    }
}
