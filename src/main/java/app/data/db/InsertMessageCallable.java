package app.data.db;

import app.media.model.Message;

import java.util.concurrent.Callable;

public class InsertMessageCallable implements Callable {

    public final GroupDaoImpl dao;
    public final Message message;

    public InsertMessageCallable(GroupDaoImpl dao, Message message) {
        this.dao = dao;
        this.message = message;
    }

    @Override
    public Object call() {
        dao.db.c();
        try {

            dao.messageInsertAdapter.e(message);
            dao.db.l();
            // Returns d.r.a, not a row id. A duplicate messageId is dropped silently by OR IGNORE.
            return d.r.a;
        } finally {
            dao.db.g();
        }

    }
}
