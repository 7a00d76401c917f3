/*
 * Inserts one message in a transaction through the DAO's message adapter and returns Unit. A
 * message whose key already exists is skipped by the adapter's OR IGNORE, and the transaction
 * still commits.
 */
package app.data.db;

import app.media.model.Message;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertMessageCallable implements Callable {

    public final GroupDaoImpl dao;
    public final Message message;

    public InsertMessageCallable(GroupDaoImpl dao, Message message) {
        this.dao = dao;
        this.message = message;
    }

    @Override
    public Object call() {
        dao.db.beginTransaction();
        try {

            dao.messageInsertAdapter.insert(message);
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }

    }
}
