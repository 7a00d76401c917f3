package app.data.db;

import app.media.model.Message;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes the given messages over the stored rows with the same messageId (used to store a message's
 * deleted copy). It goes through the update adapter: the insert adapter's OR IGNORE would drop a
 * message whose id already exists.
 */
public class MessageInsertBlock implements Callable<Unit> {

    public final GroupDaoImpl dao;
    public final Message[] messages;

    public MessageInsertBlock(GroupDaoImpl dao, Message[] messages) {
        this.dao = dao;
        this.messages = messages;
    }

    @Override
    public Unit call() {
        dao.db.beginTransaction();
        try {
            dao.messageUpdateAdapter.handleMultiple(messages);
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }
    }
}
