package app.data.db;

import app.media.model.Group;

import java.util.concurrent.Callable;

public class InsertGroupCallable implements Callable {

    public final GroupDaoImpl dao;
    public final Group group;

    public InsertGroupCallable(GroupDaoImpl dao, Group group) {
        this.dao = dao;
        this.group = group;
    }

    @Override
    public Object call() {
        // c() comes before the try and g() sits in finally, so g() runs on every path. l() is
        // reached only when the insert did not throw.
        dao.db.c();
        try {
            // Acquire the insert statement, bind and execute it, then release it.
            j.v.e<Group> adapter = dao.groupInsertAdapter;
            Group group = this.group;
            j.x.a.f.f stmt = adapter.a();
            long r;
            try {
                adapter.d(stmt, group);
                r = stmt.g.executeInsert();
            } catch (Throwable e) {
                // On failure the statement goes through adapter.c before the error is rethrown.
                adapter.c(stmt);
                throw e;
            }
            if (stmt == adapter.c) {
                adapter.a.set(false);
            }
            dao.db.l();
            // Returns the row id from executeInsert, boxed.
            return r;
        } finally {
            dao.db.g();
        }

    }
}
