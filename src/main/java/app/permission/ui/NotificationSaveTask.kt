/*
 * Saves a new group and its first message from a NewMessageObserver's fields. The group is
 * inserted through Room first, and the row id it returns links the message.
 */
package app.permission.ui

import androidx.room.CoroutinesRoom
import app.data.db.GroupDaoImpl
import app.data.db.InsertGroupCallable
import app.media.model.Group
import app.media.model.Message
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class NotificationSaveTask(
    private val listener: NewMessageObserver
) {
    suspend fun run() {
        val repository = listener.viewModel
        val notification = Group(0L, listener.name, listener.path, listener.tag, listener.id)
        // Insert the group inside a Room transaction; the result is the new row id
        val dao = repository.groupDao as GroupDaoImpl
        val groupId = CoroutinesRoom.execute(dao.db, true, InsertGroupCallable(dao, notification))
        // Must follow the insert, because groupId comes from that insert's result.
        val message = Message(0L, groupId, listener.tag, listener.id, false)
        suspendCoroutineUninterceptedOrReturn<Any?> { repository.insertMessage(message, it) }
    }
}
