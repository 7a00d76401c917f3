/*
 * For one groupId, builds a LiveData of that group's messages in timestamp order by asking Room's
 * invalidation tracker directly rather than going through a DAO method. The tracker reruns the
 * MessagesCallable query whenever the Message table changes, and observers then get the fresh
 * list. The constructor takes groupId, so the default AndroidViewModel factory cannot create this
 * class and a factory that supplies the id is needed.
 */
package app.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.billing.GroupRepository
import app.data.db.GroupDaoImpl
import app.data.db.GroupsCallable
import app.data.db.MessagesCallable
import app.media.model.Message
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase

class MessageViewModel(application: Application, groupId: Long) : AndroidViewModel(application) {
    private val repository = GroupRepository(RecoverDatabase.getInstance(application).recoverDao())

    val messages: LiveData<List<Message>>
    init {
        (repository.groupDao as GroupDaoImpl).run {
            groupId.let {
                // false means the query is not run inside a transaction. The single bound
                // parameter at index 1 is groupId.
                messages = db.invalidationTracker.createLiveData(
                    arrayOf("Message"),
                    false,
                    MessagesCallable(
                        this,
                        RoomSQLiteQuery.acquire(
                            "SELECT * FROM `Message` where groupId = ? ORDER BY ts ASC",
                            1
                        ).apply { bindLong(1, it) }
                    )
                )
            }
        }

        (repository.groupDao as GroupDaoImpl).run {
            groupId.let {
                db.invalidationTracker.createLiveData(
                    arrayOf("Group"),
                    false,
                    GroupsCallable(
                        this,
                        RoomSQLiteQuery.acquire("SELECT * FROM `Group` WHERE groupId = ?", 1)
                            .apply { bindLong(1, it) }
                    )
                )
            }
        }
    }
}
