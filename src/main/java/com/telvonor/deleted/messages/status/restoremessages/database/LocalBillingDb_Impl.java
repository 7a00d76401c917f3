/*
 * Supplies Room with the concrete billing database. createOpenHelper builds the SQLite helper
 * whose callback creates, checks and drops the three tables, createInvalidationTracker registers
 * those tables for change notifications, and clearAllTables empties them. When a new file is first
 * opened, createAllTables runs; when Room must confirm an existing file's tables, onValidateSchema
 * compares them with the expected ones; onOpen publishes the connection. The three DAO getters
 * share this object's monitor and keep their instances in volatile fields, so every caller of a
 * getter gets the same DAO.
 */
package com.telvonor.deleted.messages.status.restoremessages.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.db.BillingDao;
import app.data.db.BillingDaoImpl;
import app.data.db.PremiumDao;
import app.data.db.PremiumDaoImpl;
import app.data.db.PurchaseDao;
import app.data.db.PurchaseDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Written by hand the way Room's annotation processor writes it; Room finds it by name. Tables:
 * premium_no_ads (PremiumNoAds), AugmentedSkuDetails, purchase_table (PurchaseWrapper).
 */
public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Volatile so that a getter's unlocked read sees an instance another thread has fully built;
     * null until the first getter call.
     */
    private volatile PremiumDao _premiumDao;

    private volatile PurchaseDao _purchaseDao;

    private volatile BillingDao _billingDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) marks the schema as version 1. A file stored at another version needs a
        // migration from the builder; otherwise, when destructive fallback is allowed,
        // RoomOpenHelper calls dropAllTables and then createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `premium_no_ads` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT)");
                // The master table and the row below stamp a new file with the identity hash. On
                // later opens RoomOpenHelper compares the stored value with the hashes passed to
                // its constructor and refuses a file that matches neither.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7646a7427af4c942fad4c8645f662594')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `premium_no_ads`");
                db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                db.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                // Callbacks are told only after all three tables are gone; createAllTables is run
                // separately afterwards.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is published and the invalidation tracker set up on it before any
                // callback runs, so a callback can already query through this database.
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
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before migrations run; none of these
                // tables is FTS.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column is given as name, type, NOT NULL, position in the primary key (0
                // means not in the key) and default. For example, entitled is required and outside
                // the key, while id is key column 1. The whole description must equal what
                // TableInfo.read finds in the file, so any change to the CREATE statements above
                // must be mirrored here.
                final HashMap<String, TableInfo.Column> _columnsPremiumNoAds = new HashMap<String, TableInfo.Column>(2);
                _columnsPremiumNoAds.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPremiumNoAds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPremiumNoAds = new TableInfo("premium_no_ads", _columnsPremiumNoAds, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPremiumNoAds = TableInfo.read(db, "premium_no_ads");
                if (!_infoPremiumNoAds.equals(_existingPremiumNoAds)) {
                    // A false result makes RoomOpenHelper refuse the file with this message, which
                    // names the table and its entity class and prints the expected and found
                    // descriptions.
                    return new RoomOpenHelper.ValidationResult(false, "premium_no_ads(app.media.model.PremiumNoAds).\n Expected:\n" + _infoPremiumNoAds + "\n Found:\n" + _existingPremiumNoAds);
                }
                // Only sku is in the key and only it and canPurchase are NOT NULL; the other five
                // text columns are nullable, as in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<String, TableInfo.Column>(7);
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingAugmentedSkuDetails = TableInfo.read(db, "AugmentedSkuDetails");
                if (!_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(app.media.model.AugmentedSkuDetails).\n Expected:\n" + _infoAugmentedSkuDetails + "\n Found:\n" + _existingAugmentedSkuDetails);
                }
                final HashMap<String, TableInfo.Column> _columnsPurchaseTable = new HashMap<String, TableInfo.Column>(2);
                // TableInfo compares column type, nullability and key position read from the file,
                // so AUTOINCREMENT itself is not checked here.
                _columnsPurchaseTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPurchaseTable.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPurchaseTable = new TableInfo("purchase_table", _columnsPurchaseTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPurchaseTable = TableInfo.read(db, "purchase_table");
                if (!_infoPurchaseTable.equals(_existingPurchaseTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_table(app.media.model.PurchaseWrapper).\n Expected:\n" + _infoPurchaseTable + "\n Found:\n" + _existingPurchaseTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7646a7427af4c942fad4c8645f662594", "7646a7427af4c942fad4c8645f662594");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views; writes to
        // the three named tables notify their observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "premium_no_ads", "AugmentedSkuDetails", "purchase_table");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so if one DELETE throws, none of the tables
            // is emptied.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `premium_no_ads`");
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            _db.execSQL("DELETE FROM `purchase_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint writes the deletions into the
            // main file. VACUUM then shrinks the file, but only when no outer transaction is still
            // open, because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PremiumDao purchaseDao() {
        // Double-checked locking: the unlocked read serves later calls, and the second null check
        // under synchronized keeps two threads that both saw null from building two PremiumDaoImpl
        // instances.
        if (_premiumDao != null) {
            return _premiumDao;
        } else {
            synchronized (this) {
                if (_premiumDao == null) {
                    _premiumDao = new PremiumDaoImpl(this);
                }
                return _premiumDao;
            }
        }
    }

    @Override
    public PurchaseDao subscriptionDao() {
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized (this) {
                if (_purchaseDao == null) {
                    _purchaseDao = new PurchaseDaoImpl(this);
                }
                return _purchaseDao;
            }
        }
    }

    @Override
    public BillingDao historyDao() {
        // Same lazy scheme as the other two getters; all three lock on this, so first calls to
        // different getters wait on each other.
        if (_billingDao != null) {
            return _billingDao;
        } else {
            synchronized (this) {
                if (_billingDao == null) {
                    _billingDao = new BillingDaoImpl(this);
                }
                return _billingDao;
            }
        }
    }
}
