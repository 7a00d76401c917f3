package app.chat.deletion;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.billing.GroupRepository;
import app.media.model.Group;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A new WhatsApp text: an unknown chat gets a new group with the text as its first message, a
 * known one gets the text added. Acts once, on the first group lookup result.
 */
public final class DeleteMessageObserver implements Observer<Group> {
    public final DeletedMessageText app;
    public final GroupRepository database;
    /**
     * The chat title and the message text as the notification gave them.
     */
    public final Lazy<String> extra;
    public final Lazy<String> scope;
    public final long messageId;
    public final LiveData<Group> groupData;

    public DeleteMessageObserver(DeletedMessageText app, GroupRepository database, Ref.ObjectRef<String> extra,
                                 Ref.ObjectRef<String> scope, long messageId, LiveData<Group> groupData) {
        this.app = app;
        this.database = database;
        this.extra = LazyKt.lazyOf(extra.element);
        this.scope = LazyKt.lazyOf(scope.element);
        this.messageId = messageId;
        this.groupData = groupData;
    }

    @Override
    public void onChanged(Group group) {
        groupData.removeObserver(this);
        Function2 block = group == null ? new WhatsAppSyncCoroutine(this, null) : new MessageInsertCoroutine(this, group, null);
        BuildersKt.launch(app.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
