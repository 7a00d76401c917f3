/*
 * Hands at most one message per observer instance to a coroutine launched in the scope shared
 * through its owner's app.
 */
package app.chat.deletion;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.media.model.Message;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Takes the chat's latest message once and hands it to NotifyMessageCoroutine, which stores it as
 * deleted and posts the notification.
 */
public final class LatestMessageObserver implements Observer<List<Message>> {
    public final GroupMessageObserver owner;
    public final LiveData<List<Message>> latest;

    public LatestMessageObserver(GroupMessageObserver owner, LiveData<List<Message>> latest) {
        this.owner = owner;
        this.latest = latest;
    }

    @Override
    public void onChanged(List<Message> messages) {
        // Removed before anything else, so later changes to the table, including the one the
        // coroutine writes, do not run this observer again.
        latest.removeObserver(this);
        // A chat with no stored messages leaves nothing to mark.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // The owner's query returns at most one row, ordered newest ts first, so index 0 is the
        // latest message.
        Function2 block = new NotifyMessageCoroutine(messages.get(0), null, this);
        BuildersKt.launch(owner.app.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
