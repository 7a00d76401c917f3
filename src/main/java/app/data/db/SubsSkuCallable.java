package app.data.db;

import androidx.room.RoomSQLiteQuery;

/**
 * Reads all rows of the query (subscription SKUs) as AugmentedSkuDetails, as SelectionAdapter
 * reads the in-app ones.
 */
public class SubsSkuCallable extends SelectionAdapter {

    public SubsSkuCallable(BillingDaoImpl dao, RoomSQLiteQuery query) {
        super(dao, query);
    }
}
