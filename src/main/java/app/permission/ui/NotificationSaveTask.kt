package app.permission.ui

import androidx.room.CoroutinesRoom
import app.data.db.GroupDaoImpl
import app.data.db.InsertGroupCallable
import app.media.model.Group
import app.media.model.Message

internal class NotificationSaveTask(
    private val listener: MediaLoadObserver
) {
    suspend fun run() {
        val repository = listener.viewModel
        val notification = Group(groupId = 0L, name = listener.name, path = listener.path, lastMsg = listener.tag, lastTs = listener.id)
        // Insert the group inside a Room transaction; the result is the new row id
        val dao = repository.groupDao as GroupDaoImpl
        // The returned row id links the message to its group, so the group insert must finish
        // before the message is built.
        val groupId = CoroutinesRoom.execute(dao.db, true, InsertGroupCallable(dao, notification))
        val message = Message(0L, groupId = groupId, lastMsg = listener.tag, lastTs = listener.id)
        repository.insertMessage(message)
    }
}
