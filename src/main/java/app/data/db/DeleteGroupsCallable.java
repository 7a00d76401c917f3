package app.data.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.Group;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes the given groups and every message of each of them. The caller runs it inside a
 * transaction (withTransaction), so a failure leaves both tables unchanged.
 */
public class DeleteGroupsCallable implements Callable<Unit> {

    public final GroupDaoImpl dao;
    public final List<Group> groups;

    public DeleteGroupsCallable(GroupDaoImpl dao, List<Group> groups) {
        this.dao = dao;
        this.groups = groups;
    }

    @Override
    public Unit call() {
        dao.groupDeleteAdapter.handleMultiple(groups);
        for (Group group : groups) {
            // The shared statement is acquired, bound to this group's id, run, then released.
            SupportSQLiteStatement stmt = dao.messageDeleteAdapter.acquire();
            try {
                stmt.bindLong(1, group.groupId);
                stmt.executeUpdateDelete();
            } finally {
                dao.messageDeleteAdapter.release(stmt);
            }
        }
        return Unit.INSTANCE;
    }
}
