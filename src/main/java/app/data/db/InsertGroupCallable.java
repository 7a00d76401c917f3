/*
 * Inserts one group in a transaction on the DAO's database and returns the new row id. It
 * acquires, binds, executes and releases the shared insert statement by hand instead of calling
 * the adapter's insert.
 */
package app.data.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.model.Group;

import java.util.concurrent.Callable;

public class InsertGroupCallable implements Callable<Long> {

    public final GroupDaoImpl dao;
    public final Group group;

    public InsertGroupCallable(GroupDaoImpl dao, Group group) {
        this.dao = dao;
        this.group = group;
    }

    @Override
    public Long call() {
        dao.db.beginTransaction();
        try {
            // Acquire the insert statement, bind and execute it, then release it.
            GroupDaoImpl.BindableInsertionAdapter<Group> adapter = dao.groupInsertAdapter;
            Group group = this.group;
            SupportSQLiteStatement stmt = adapter.acquire();
            long r;
            try {
                adapter.bind(stmt, group);
                r = stmt.executeInsert();
            } catch (Throwable e) {
                adapter.release(stmt);
                throw e;
            }
            adapter.release(stmt);
            dao.db.setTransactionSuccessful();
            return r;
        } finally {
            dao.db.endTransaction();
        }

    }
}
