package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.media.model.PremiumNoAds;

import java.util.concurrent.Callable;

/**
 * Reads the first row of the query as a PremiumNoAds; with no row yet, nothing was bought, so the
 * answer is not entitled (observers read .entitled at once).
 */
public class PremiumQueryCallable implements Callable<PremiumNoAds> {

    public final PremiumDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PremiumQueryCallable(PremiumDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public PremiumNoAds call() {
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        try {
            int entitledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entitled");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            PremiumNoAds result = new PremiumNoAds(false);
            if (cursor.moveToFirst()) {
                result = new PremiumNoAds(cursor.getInt(entitledIndex) != 0);
                result.state = cursor.getInt(idIndex);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
