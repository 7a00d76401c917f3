/*
 * Reads each row the query selects into a Group, keeping the query's order. GroupsCallable reuses
 * this call unchanged. The query is released only in finalize.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.media.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Groups in the query's order (the repository asks for the newest lastTs first).
 */
public class OrderedGroupsCallable implements Callable<List<Group>> {

    public final GroupDaoImpl dao;
    public final RoomSQLiteQuery query;

    public OrderedGroupsCallable(GroupDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Group> call() {
        // Runs without a transaction and reads the cursor directly, without copying it.
        final Cursor _cursor = DBUtil.query(dao.db, query, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
            final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
            final int _cursorIndexOfLastTs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTs");
            // Pre-sized to the row count; no matching rows gives an empty list.
            final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The rows keep the order given by the query's ORDER BY; nothing is sorted here.
                _result.add(new Group(_cursor.getLong(_cursorIndexOfGroupId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfPkg), _cursor.getString(_cursorIndexOfLastMsg), _cursor.getLong(_cursorIndexOfLastTs)));
            }
            return _result;
        } finally {
            // The cursor is closed even if reading throws; the query stays bound for the next run.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The query is released only when the LiveData that owns this callable is collected.
        query.release();
    }
}
