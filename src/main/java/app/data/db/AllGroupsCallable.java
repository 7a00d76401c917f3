/*
 * Reads the groups a query selects and pairs each one with its messages, making two passes over
 * one cursor inside a transaction. The first pass gives every distinct group id an empty list,
 * fillMessages fills those lists, and the second pass builds one GroupWithMessages per row. The
 * query object is reused across calls and released only in finalize, so call never releases it.
 */
package app.data.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.media.model.Group;
import app.media.model.GroupWithMessages;
import app.media.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AllGroupsCallable implements Callable<List<GroupWithMessages>> {

    public final GroupDaoImpl dao;
    public final RoomSQLiteQuery query;

    public AllGroupsCallable(GroupDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<GroupWithMessages> call() {
        // The groups and their messages are read in one transaction, so both come from the same state.
        dao.db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(dao.db, query, false, null);
            try {
                final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
                final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
                final int _cursorIndexOfLastTs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTs");
                // One message list per group id; fillMessages adds each group's messages to it.
                final LongSparseArray<ArrayList<Message>> _collectionMessages = new LongSparseArray<ArrayList<Message>>();
                // The first pass only registers keys; rows that repeat a group id share a single
                // list.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
                    if (!_collectionMessages.containsKey(_tmpKey)) {
                        _collectionMessages.put(_tmpKey, new ArrayList<Message>());
                    }
                }
                // Rewinds to before the first row, so the second loop's moveToNext starts again at
                // row 0.
                _cursor.moveToPosition(-1);
                dao.fillMessages(_collectionMessages);
                // Pre-sized to the row count, which is also the number of results.
                final List<GroupWithMessages> _result = new ArrayList<GroupWithMessages>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Group _tmpGroup = new Group(_cursor.getLong(_cursorIndexOfGroupId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfPkg), _cursor.getString(_cursorIndexOfLastMsg), _cursor.getLong(_cursorIndexOfLastTs));
                    // Looked up by the row's group id, so groups that share an id share one list
                    // object.
                    final ArrayList<Message> _tmpMessagesCollection = _collectionMessages.get(_cursor.getLong(_cursorIndexOfGroupId));
                    _result.add(new GroupWithMessages(_tmpGroup, _tmpMessagesCollection));
                }
                // Marked successful only after every row is read; an exception skips this, and
                // endTransaction then rolls back.
                dao.db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before the transaction ends, because the inner finally runs
                // first.
                _cursor.close();
            }
        } finally {
            dao.db.endTransaction();
        }
    }

    @Override
    protected void finalize() {
        // The query is released only when the LiveData that owns this callable is collected.
        query.release();
    }
}
