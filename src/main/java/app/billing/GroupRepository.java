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

import j.v.r;

import java.util.List;

public final class GroupRepository {
    public final ChatDao groupDao;
    public final LiveData<List<Group>> groups;
    
    public GroupRepository(ChatDao groupDao) {
        this.groupDao = groupDao;
        // Every method casts groupDao to GroupDaoImpl, so any other ChatDao throws
        // ClassCastException here at construction.
        GroupDaoImpl allGroupsDao = (GroupDaoImpl) groupDao;
        r allGroupsQuery = r.m("SELECT * FROM `Group`", 0);
        // Live query over all groups with their messages; the result is not kept.
        allGroupsDao.db.e.b(new String[]{"Message", "Group"}, true, new AllGroupsCallable(allGroupsDao, allGroupsQuery));
        GroupDaoImpl orderedDao = (GroupDaoImpl) groupDao;
        r orderedQuery = r.m("SELECT * FROM `Group` ORDER BY lastTs DESC", 0);
        // Only this ordered query is kept, and groups lists the largest lastTs first.
        groups = orderedDao.db.e.b(new String[]{"Group"}, false, new OrderedGroupsCallable(orderedDao, orderedQuery));
    }
    
    public final Object insertMessage(Message message, d.u.d_2<? super d.r> continuation) {
        GroupDaoImpl dao = (GroupDaoImpl) this.groupDao;
        Object result = j.v.b.a(dao.db, true, new InsertMessageCallable(dao, message), continuation);
        // A suspended write returns the marker so the caller resumes later; otherwise d.r.a is
        // returned.
        if (result == d.u.i.a.COROUTINE_SUSPENDED) {
            return result;
        }
        return d.r.a;
    }
    
    public final Object updateGroup(Group group, d.u.d_2<? super d.r> continuation) {
        ChatDao groupDao = this.groupDao;
        // The update callable takes an array, so the single group is wrapped in one.
        Group[] groups = {group};
        GroupDaoImpl dao = (GroupDaoImpl) groupDao;
        Object result = j.v.b.a(dao.db, true, new UpdateGroupsCallable(dao, groups), continuation);
        if (result == d.u.i.a.COROUTINE_SUSPENDED) {
            return result;
        }
        return d.r.a;
    }
    
    public final LiveData<Group> findGroup(String title, String pkg) {
        GroupDaoImpl dao = (GroupDaoImpl) this.groupDao;
        // Both title and pkg must match; they bind to positions 1 and 2.
        r query = r.m("SELECT * FROM `Group` WHERE title = ? AND pkg = ?", 2);
        query.s(1, title);
        query.s(2, pkg);
        return dao.db.e.b(new String[]{"Group"}, false, new GroupByTitleCallable(dao, query));
    }
}
