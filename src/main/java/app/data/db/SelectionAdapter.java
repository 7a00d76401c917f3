/*
 * Runs a Room query on the DAO's database each time it is called and hands the cursor to
 * BillingDaoImpl.readAll to build the rows.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.media.model.AugmentedSkuDetails;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads all rows of the query (in-app SKUs) as AugmentedSkuDetails.
 */
public class SelectionAdapter implements Callable<List<? extends AugmentedSkuDetails>> {

    public final BillingDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SelectionAdapter(BillingDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<AugmentedSkuDetails> call() {
        // Closed in finally, so the cursor is freed even when readAll throws; the query stays
        // usable for later calls until finalize releases it.
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        try {
            return BillingDaoImpl.readAll(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
