/*
 * Writes the no-ads entitlement into premium_no_ads with an insert-or-replace adapter, running
 * each insert in its own transaction.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.PremiumNoAds;

public final class PremiumDaoImpl implements PremiumDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<PremiumNoAds> premiumInsertAdapter;

    public PremiumDaoImpl(RoomDatabase db) {
        this.db = db;
        premiumInsertAdapter = new EntityInsertionAdapter<PremiumNoAds>(db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, PremiumNoAds value) {
                // The entitled flag is stored as 1 or 0 in the first column.
                stmt.bindLong(1, value.entitled ? 1 : 0);
                // The state value is bound into the id column, the second column in the INSERT.
                stmt.bindLong(2, value.state);
            }

            @Override
            public String createQuery() {
                // The id is the primary key and state is always 1, so a save replaces the one row.
                return "INSERT OR REPLACE INTO `premium_no_ads` (`entitled`,`id`) VALUES (?,?)";
            }
        };
    }

    @Override
    public void insert(PremiumNoAds entitlement) {
        // Fails fast when called from inside a coroutine-based Room transaction.
        db.assertNotSuspendingTransaction();
        // A failed insert is rolled back by endTransaction.
        db.beginTransaction();
        try {
            premiumInsertAdapter.insert(entitlement);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
