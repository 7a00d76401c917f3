/*
 * Stores and removes purchases in purchase_table. Insert binds a PurchaseWrapper's state as id and
 * its data serialized to text. Delete removes rows whose data text equals the serialized purchase,
 * so both sides rely on the one PurchaseSerializer. Each method first runs Room's check that it is
 * not called inside a suspending transaction, then does its work in a transaction.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.PurchaseSerializer;
import app.media.model.PurchaseWrapper;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseDaoImpl implements PurchaseDao {
    public final PurchaseSerializer purchaseSerializer = new PurchaseSerializer();
    public final RoomDatabase db;
    public final EntityInsertionAdapter<PurchaseWrapper> purchaseInsertAdapter;
    public final SharedSQLiteStatement deleteByDataStatement;

    public PurchaseDaoImpl(RoomDatabase db) {
        this.db = db;
        purchaseInsertAdapter = new EntityInsertionAdapter<PurchaseWrapper>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseWrapper value) {
                // nullif in the insert SQL sends NULL when state is 0.
                long id = value.state;
                stmt.bindLong(1, id);
                String data = PurchaseDaoImpl.this.purchaseSerializer.serialize(value.data);
                if (data == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, data);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a duplicate id fail the statement. insert then throws, and the
                // transaction ends without success.
                return "INSERT OR ABORT INTO `purchase_table` (`id`,`data`) VALUES (nullif(?, 0),?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        deleteByDataStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM purchase_table WHERE data = ?";
            }
        };
    }

    @Override
    public void insert(PurchaseWrapper purchase) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            purchaseInsertAdapter.insert(purchase);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(Purchase purchase) {
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction. It is released in finally after
        // the transaction ends, even when the delete throws.
        SupportSQLiteStatement stmt = deleteByDataStatement.acquire();
        // Bound as the same serialized text the insert adapter stores.
        stmt.bindString(1, purchaseSerializer.serialize(purchase));
        db.beginTransaction();
        try {
            // Matching no row is not an error; nothing is deleted.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteByDataStatement.release(stmt);
        }
    }
}
