/*
 * Reads each row of the stored query into a Message and keeps the query open for later runs,
 * releasing it only in finalize.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.media.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The messages the query selects, in its order (a group's messages, or only its latest one).
 */
public class MessagesCallable implements Callable<List<Message>> {

    public final GroupDaoImpl dao;
    public final RoomSQLiteQuery query;

    public MessagesCallable(GroupDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Message> call() {
        // Runs without a transaction and reads the cursor directly, without copying it.
        final Cursor _cursor = DBUtil.query(dao.db, query, false, null);
        try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            // The text is stored in the column named msg.
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            // Pre-sized to the row count; a query that matches nothing returns an empty list,
            // never null.
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Any non-zero stored value reads as deleted.
                final boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                // The arguments follow the Message constructor's order: id, group id, text,
                // timestamp, then the deleted flag.
                _result.add(new Message(_cursor.getLong(_cursorIndexOfMessageId), _cursor.getLong(_cursorIndexOfGroupId), _cursor.getString(_cursorIndexOfText), _cursor.getLong(_cursorIndexOfTimestamp), _tmpDeleted));
            }
            return _result;
        } finally {
            // The cursor is closed even if reading throws; the query stays bound so the callable
            // can run again.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The query is released only when the LiveData that owns this callable is collected.
        query.release();
    }
}
