/*
 * Updates every group in the array, matched by groupId, within one transaction, and returns Unit.
 * An exception from any update ends the transaction without success, so none of the updates are
 * kept.
 */
package app.data.db;

import app.media.model.Group;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateGroupsCallable implements Callable {

    public final GroupDaoImpl dao;
    public final Group[] groups;

    public UpdateGroupsCallable(GroupDaoImpl dao, Group[] groups) {
        this.dao = dao;
        this.groups = groups;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {

            dao.groupUpdateAdapter.handleMultiple(groups);
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }

    }
}
