/*
 * Gives callers LiveData reads and suspend-style writes over the group and message tables through
 * a ChatDao that must be a GroupDaoImpl, since every method casts it. Reads are Room LiveData
 * queries that rerun when their listed tables change. Writes hand a Callable to
 * CoroutinesRoom.execute, which runs it in a transaction on the DAO's database. The suspend
 * methods return COROUTINE_SUSPENDED when the work suspends, and Unit when it finished at once.
 */
package app.billing;

import androidx.lifecycle.LiveData;

import app.data.db.AllGroupsCallable;
import app.data.db.ChatDao;
import app.data.db.GroupByTitleCallable;
import app.data.db.GroupDaoImpl;
import app.data.db.InsertMessageCallable;
import app.data.db.OrderedGroupsCallable;
import app.data.db.UpdateGroupsCallable;

import app.media.model.Group;
import app.media.model.Message;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class GroupRepository {
    public final ChatDao groupDao;
    public final LiveData<List<Group>> groups;
    
    public GroupRepository(ChatDao groupDao) {
        this.groupDao = groupDao;
        GroupDaoImpl allGroupsDao = (GroupDaoImpl) groupDao;
        RoomSQLiteQuery allGroupsQuery = RoomSQLiteQuery.acquire("SELECT * FROM `Group`", 0);
        // Live query over all groups with their messages; the result is not kept.
        allGroupsDao.db.getInvalidationTracker().createLiveData(new String[]{"Message", "Group"}, true, new AllGroupsCallable(allGroupsDao, allGroupsQuery));
        GroupDaoImpl orderedDao = (GroupDaoImpl) groupDao;
        RoomSQLiteQuery orderedQuery = RoomSQLiteQuery.acquire("SELECT * FROM `Group` ORDER BY lastTs DESC", 0);
        // Orders groups newest first by lastTs. Only the Group table is watched, so this LiveData
        // refreshes only when Group rows change.
        groups = orderedDao.db.getInvalidationTracker().createLiveData(new String[]{"Group"}, false, new OrderedGroupsCallable(orderedDao, orderedQuery));
    }
    
    public final Object insertMessage(Message message, Continuation<? super Unit> continuation) {
        GroupDaoImpl dao = (GroupDaoImpl) this.groupDao;
        Object result = CoroutinesRoom.execute(dao.db, true, new InsertMessageCallable(dao, message), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
    
    public final Object updateGroup(Group group, Continuation<? super Unit> continuation) {
        ChatDao groupDao = this.groupDao;
        // UpdateGroupsCallable takes an array, so the single group is wrapped in a one-element
        // array.
        Group[] groups = {group};
        GroupDaoImpl dao = (GroupDaoImpl) groupDao;
        Object result = CoroutinesRoom.execute(dao.db, true, new UpdateGroupsCallable(dao, groups), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
    
    public final LiveData<Group> findGroup(String title, String pkg) {
        GroupDaoImpl dao = (GroupDaoImpl) this.groupDao;
        // The two placeholders are bound in order: title at index 1, pkg at index 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Group` WHERE title = ? AND pkg = ?", 2);
        query.bindString(1, title);
        query.bindString(2, pkg);
        return dao.db.getInvalidationTracker().createLiveData(new String[]{"Group"}, false, new GroupByTitleCallable(dao, query));
    }
}
