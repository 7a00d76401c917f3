/*
 * Stores and reads the offered products in the AugmentedSkuDetails table. Writes go through an
 * insert-or-replace adapter and a shared UPDATE statement, and each write runs in its own
 * transaction. Lookups acquire a pooled query and release it in finally. The static bindText and
 * readAll helpers convert nullable text columns and cursor rows.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.AugmentedSkuDetails;

import java.util.ArrayList;
import java.util.List;

public final class BillingDaoImpl implements BillingDao {
    public final RoomDatabase db;
    /**
     * Room compiles this statement once and reuses it for every insert.
     */
    public final EntityInsertionAdapter<AugmentedSkuDetails> skuDetailsInsertAdapter;
    public final SharedSQLiteStatement setEntitledStatement;

    public BillingDaoImpl(RoomDatabase db) {
        this.db = db;
        skuDetailsInsertAdapter = new EntityInsertionAdapter<AugmentedSkuDetails>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, AugmentedSkuDetails value) {
                // Booleans are stored as 1 or 0, and readAll turns any non-zero value back into
                // true.
                stmt.bindLong(1, value.canPurchase ? 1 : 0);
                // sku is bound without the null branch that bindText has, so it must be non-null.
                stmt.bindString(2, value.sku);
                bindText(stmt, 3, value.type);
                bindText(stmt, 4, value.price);
                bindText(stmt, 5, value.title);
                bindText(stmt, 6, value.description);
                bindText(stmt, 7, value.originalJson);
            }

            @Override
            public String createQuery() {
                // sku is the primary key, so a known SKU's row is replaced.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        setEntitledStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // An SKU with no row matches nothing, and the update changes nothing without
                // raising an error.
                return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
            }
        };
    }

    /**
     * Binds SQL NULL for a null string, because bindString does not accept null.
     */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    // Reads every row of the cursor; the caller closes it.
    static List<AugmentedSkuDetails> readAll(Cursor cursor) {
        // Columns are found by name, so their order in the table does not matter; a missing column
        // throws IllegalArgumentException.
        int canPurchaseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "canPurchase");
        int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int originalJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
        // Pre-sized to the row count.
        List<AugmentedSkuDetails> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            result.add(new AugmentedSkuDetails(cursor.getInt(canPurchaseIndex) != 0, cursor.getString(skuIndex),
                    cursor.getString(typeIndex), cursor.getString(priceIndex), cursor.getString(titleIndex),
                    cursor.getString(descriptionIndex), cursor.getString(originalJsonIndex)));
        }
        return result;
    }

    @Override
    public AugmentedSkuDetails getById(String sku) {
        // Taken from Room's query pool with one argument slot and returned to the pool in the
        // finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1);
        query.bindString(1, sku);
        // Fails fast when called from inside a coroutine-based Room transaction.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            List<AugmentedSkuDetails> rows = readAll(cursor);
            // With sku as the key there is at most one row; no row gives null.
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            cursor.close();
            // Released only after the cursor is closed, once nothing reads from the query any
            // more.
            query.release();
        }
    }

    @Override
    public void insertOrReplace(AugmentedSkuDetails details) {
        db.assertNotSuspendingTransaction();
        // Even a single insert is wrapped in a transaction, so a failure is rolled back by
        // endTransaction.
        db.beginTransaction();
        try {
            skuDetailsInsertAdapter.insert(details);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void setEntitled(String sku, boolean canPurchase) {
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and released in finally, so the next
        // caller can reuse it.
        SupportSQLiteStatement stmt = setEntitledStatement.acquire();
        stmt.bindLong(1, canPurchase ? 1 : 0);
        stmt.bindString(2, sku);
        db.beginTransaction();
        try {
            // The count of changed rows is ignored.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released after endTransaction, so the statement is not handed out while the
            // transaction is still open.
            setEntitledStatement.release(stmt);
        }
    }
}
