package app.data.db;

import app.media.model.Group;

import java.util.concurrent.Callable;

public class UpdateGroupsCallable implements Callable {

    public final GroupDaoImpl dao;
    public final Group[] groups;

    public UpdateGroupsCallable(GroupDaoImpl dao, Group[] groups) {
        this.dao = dao;
        this.groups = groups;
    }

    @Override
    public Object call() {
        dao.db.c();
        try {

            // The whole array goes through one c()/g() bracket, and l() runs only if no update
            // threw.
            dao.groupUpdateAdapter.e(groups);
            dao.db.l();
            return d.r.a;
        } finally {
            dao.db.g();
        }

    }
}
