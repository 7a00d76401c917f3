package app.chat.deletion;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;

import app.billing.GroupRepository;
import app.data.db.GroupDaoImpl;
import app.data.db.MessagesCallable;
import app.media.model.Group;
import app.media.model.Message;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Ref;

/**
 * A deletion placeholder for a WhatsApp chat: looks up the chat's latest stored message, which
 * LatestMessageObserver then marks deleted. An unknown chat has nothing to mark.
 */
public final class GroupMessageObserver implements Observer<Group> {
    public final DeletedMessageText app;
    public final GroupRepository database;
    // The chat title as the notification gave it.
    public final Lazy<String> extra;
    public final LiveData<Group> groupData;

    public GroupMessageObserver(DeletedMessageText app, GroupRepository database, Ref.ObjectRef<String> extra, LiveData<Group> groupData) {
        this.app = app;
        this.database = database;
        this.extra = LazyKt.lazyOf(extra.element);
        this.groupData = groupData;
    }

    @Override
    public void onChanged(Group group) {
        groupData.removeObserver(this);
        if (group == null) {
            return;
        }
        GroupDaoImpl dao = (GroupDaoImpl) database.groupDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Message` WHERE groupId = ? ORDER BY ts DESC, messageId DESC LIMIT 1", 1);
        query.bindLong(1, group.groupId);
        LiveData<List<Message>> latest = dao.db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new MessagesCallable(dao, query));
        latest.observeForever(new LatestMessageObserver(this, latest));
    }
}
