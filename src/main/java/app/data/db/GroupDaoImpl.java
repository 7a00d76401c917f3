/*
 * Room data access for the Group and Message tables: it owns the RoomDatabase, holds one prepared
 * statement adapter per insert, update and delete, and loads messages for sets of group ids.
 * Callers such as InsertGroupCallable, InsertMessageCallable and UpdateGroupsCallable open a
 * transaction on db and then use the adapters. Each adapter binds entity fields to placeholders in
 * the column order of its SQL. fillMessages takes a caller's map from group id to list and appends
 * rows into those same lists, splitting large maps into chunks the database can bind in one
 * statement.
 */
package app.data.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.Group;
import app.media.model.Message;

import java.util.ArrayList;

public final class GroupDaoImpl implements ChatDao {
    /**
     * Shared by every adapter and by callers that begin and end transactions on it or build
     * LiveData on its invalidation tracker.
     */
    public final RoomDatabase db;

    /**
     * Typed as BindableInsertionAdapter so code outside Room can call bind directly on a statement
     * it acquired.
     */
    public final BindableInsertionAdapter<Group> groupInsertAdapter;

    /**
     * Uses INSERT OR IGNORE: a message whose key already exists is skipped, and the insert does
     * not fail.
     */
    public final EntityInsertionAdapter<Message> messageInsertAdapter;

    public final EntityDeletionOrUpdateAdapter<Group> groupDeleteAdapter;

    /**
     * Rewrites a group row found by its groupId.
     */
    public final EntityDeletionOrUpdateAdapter<Group> groupUpdateAdapter;

    public final EntityDeletionOrUpdateAdapter<Message> messageUpdateAdapter;

    /**
     * Deletes every message of one group. The caller acquires the statement, binds groupId at
     * index 1 and releases it.
     */
    public final SharedSQLiteStatement messageDeleteAdapter;

    // Fills the message list of every group id in the map; more than 999 ids are queried in chunks of 999.
    public final void fillMessages(LongSparseArray<ArrayList<Message>> _tmpMessagesCollection) {
        // An empty map returns before any query, which also avoids building an IN () clause with
        // no values.
        if (_tmpMessagesCollection.isEmpty()) return;
        // 999 is SQLite's long-standing default limit on bound parameters per statement. Larger
        // maps are split, and a recursive call fills each chunk.
        if (_tmpMessagesCollection.size() > 999) {
            LongSparseArray<ArrayList<Message>> _tmpInnerMap = new LongSparseArray<ArrayList<Message>>(999);
            int _tmpIndex = 0;
            int _tmpInnerIndex = 0;
            final int _limit = _tmpMessagesCollection.size();
            while (_tmpIndex < _limit) {
                // The chunk holds the same list objects as the caller's map, so filling the chunk
                // fills the caller's lists.
                _tmpInnerMap.put(_tmpMessagesCollection.keyAt(_tmpIndex), _tmpMessagesCollection.valueAt(_tmpIndex));
                _tmpInnerIndex++;
                // Example: with 2500 ids, chunks are flushed after 999 and 1998 entries, and the
                // remaining 502 are flushed after the loop.
                if (_tmpInnerIndex == 999) {
                    fillMessages(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Message>>(999);
                    _tmpInnerIndex = 0;
                }
                _tmpIndex++;
            }
            // When the size is an exact multiple of 999, the counter is back at 0 here, so no
            // extra call is made.
            if (_tmpInnerIndex > 0) {
                fillMessages(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `messageId`,`groupId`,`msg`,`ts`,`deleted` FROM `Message` WHERE `groupId` IN (");
        final int _inputSize = _tmpMessagesCollection.size();
        // Appends one ? per id, comma separated: three ids give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        // SQLite argument indexes start at 1, so the first group id binds to index 1.
        int _argIndex = 1;
        for (int _item = 0; _item < _tmpMessagesCollection.size(); _item++) {
            final long _tmp = _tmpMessagesCollection.keyAt(_item);
            _statement.bindLong(_argIndex, _tmp);
            _argIndex++;
        }
        // Runs the query on db directly, without copying the cursor and without a cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
            // Without a groupId column no row can be matched to a list, so the method stops. The
            // finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each index is -1 when its column is absent. The matching field then falls back to 0,
            // null or false below.
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "messageId");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
            final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "msg");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "ts");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "deleted");
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<Message> _tmpRelation = _tmpMessagesCollection.get(_tmpKey);
                // Rows whose group id is not a key in the map are skipped.
                if (_tmpRelation != null) {
                    final Message _item_1;
                    final long _tmpMessageId;
                    if (_cursorIndexOfMessageId == -1) {
                        _tmpMessageId = 0;
                    } else {
                        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                    }
                    final long _tmpGroupId;
                    if (_cursorIndexOfGroupId == -1) {
                        _tmpGroupId = 0;
                    } else {
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                    }
                    final String _tmpText;
                    if (_cursorIndexOfText == -1) {
                        _tmpText = null;
                    } else {
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                    }
                    final long _tmpTimestamp;
                    if (_cursorIndexOfTimestamp == -1) {
                        _tmpTimestamp = 0;
                    } else {
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    }
                    final boolean _tmpDeleted;
                    final int _tmp_1;
                    if (_cursorIndexOfDeleted == -1) {
                        _tmp_1 = 0;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                    }
                    // deleted is stored as an integer; any non-zero value reads as true.
                    _tmpDeleted = _tmp_1 != 0;
                    _item_1 = new Message(_tmpMessageId, _tmpGroupId, _tmpText, _tmpTimestamp, _tmpDeleted);
                    // Rows are appended in the order the cursor returns them, since the query has
                    // no ORDER BY.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing in finally releases the cursor on every exit, including an exception while
            // reading rows.
            _cursor.close();
        }
    }

    public GroupDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.groupInsertAdapter = new BindableInsertionAdapter<Group>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes a row that conflicts on a unique key before inserting. nullif
                // sends NULL instead of a groupId of 0.
                return "INSERT OR REPLACE INTO `Group` (`groupId`,`title`,`pkg`,`lastMsg`,`lastTs`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Group value) {
                final long _tmp;
                _tmp = value.groupId;
                // Placeholders 1 to 5 follow the column list: groupId, title, pkg, lastMsg,
                // lastTs. Null strings are bound as SQL NULL.
                stmt.bindLong(1, _tmp);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.packageName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.packageName);
                }
                if (value.lastMsg == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.lastMsg);
                }
                final long _tmp_1;
                _tmp_1 = value.lastTs;
                stmt.bindLong(5, _tmp_1);
            }
        };
        this.messageInsertAdapter = new EntityInsertionAdapter<Message>(db) {
            @Override
            public String createQuery() {
                // nullif likewise sends NULL for a messageId of 0.
                return "INSERT OR IGNORE INTO `Message` (`messageId`,`groupId`,`msg`,`ts`,`deleted`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Message value) {
                final long _tmp;
                _tmp = value.messageId;
                stmt.bindLong(1, _tmp);
                final long _tmp_1;
                _tmp_1 = value.groupId;
                stmt.bindLong(2, _tmp_1);
                if (value.text == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.text);
                }
                final long _tmp_2;
                _tmp_2 = value.timestamp;
                stmt.bindLong(4, _tmp_2);
                final int _tmp_3;
                // The boolean is stored as 1 or 0.
                _tmp_3 = value.deleted ? 1 : 0;
                final long _tmp_4;
                _tmp_4 = (long) (_tmp_3);
                stmt.bindLong(5, _tmp_4);
            }
        };
        this.groupDeleteAdapter = new EntityDeletionOrUpdateAdapter<Group>(db) {
            @Override
            public String createQuery() {
                // Only groupId is bound; no other field of the group affects the delete.
                return "DELETE FROM `Group` WHERE `groupId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Group value) {
                final long _tmp;
                _tmp = value.groupId;
                stmt.bindLong(1, _tmp);
            }
        };
        this.groupUpdateAdapter = new EntityDeletionOrUpdateAdapter<Group>(db) {
            @Override
            public String createQuery() {
                // groupId is both set and matched, so the key itself does not change. OR ABORT
                // makes a constraint violation fail the statement.
                return "UPDATE OR ABORT `Group` SET `groupId` = ?,`title` = ?,`pkg` = ?,`lastMsg` = ?,`lastTs` = ? WHERE `groupId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Group value) {
                final long _tmp;
                _tmp = value.groupId;
                stmt.bindLong(1, _tmp);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.packageName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.packageName);
                }
                if (value.lastMsg == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.lastMsg);
                }
                final long _tmp_1;
                _tmp_1 = value.lastTs;
                stmt.bindLong(5, _tmp_1);
                final long _tmp_2;
                _tmp_2 = value.groupId;
                // Placeholder 6 is the WHERE key; a group whose groupId matches no row updates
                // nothing.
                stmt.bindLong(6, _tmp_2);
            }
        };
        this.messageUpdateAdapter = new EntityDeletionOrUpdateAdapter<Message>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Message` SET `messageId` = ?,`groupId` = ?,`msg` = ?,`ts` = ?,`deleted` = ? WHERE `messageId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Message value) {
                final long _tmp;
                _tmp = value.messageId;
                stmt.bindLong(1, _tmp);
                final long _tmp_1;
                _tmp_1 = value.groupId;
                stmt.bindLong(2, _tmp_1);
                if (value.text == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.text);
                }
                final long _tmp_2;
                _tmp_2 = value.timestamp;
                stmt.bindLong(4, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.deleted ? 1 : 0;
                final long _tmp_4;
                _tmp_4 = (long) (_tmp_3);
                stmt.bindLong(5, _tmp_4);
                final long _tmp_5;
                _tmp_5 = value.messageId;
                // Placeholder 6 matches the row by messageId, as in the group update.
                stmt.bindLong(6, _tmp_5);
            }
        };
        this.messageDeleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Has no entity adapter, so the caller binds groupId itself.
                return "DELETE FROM `Message` WHERE groupId = ?";
            }
        };
    }

    /**
     * An insertion adapter whose bind is open to InsertGroupCallable, which acquires, binds and
     * releases the statement itself to get the new row id.
     */
    public abstract static class BindableInsertionAdapter<T> extends EntityInsertionAdapter<T> {
        public BindableInsertionAdapter(RoomDatabase db) {
            super(db);
        }

        /**
         * Re-declaring the protected bind as public lets classes outside androidx.room call it on
         * a statement from acquire.
         */
        @Override
        public abstract void bind(SupportSQLiteStatement statement, T entity);
    }
}
