package app.permission.ui

import app.media.model.Group
import app.media.model.Message

internal class NotificationUpdateTask(
    private val listener: MediaLoadObserver,
    private val notification: Group
) {
    suspend fun run() {
        // Repeating the group's latest text is skipped, so neither the group nor the message table
        // changes.
        if (notification.lastMsg == listener.tag) {
            return
        }
        val repository = listener.viewModel
        repository.updateGroup(
            notification.copy(
                lastMsg = listener.tag,
                lastTs = listener.id
            )
        )
        repository.insertMessage(
            Message(
                0L,
                groupId = notification.groupId,
                lastMsg = listener.tag,
                lastTs = listener.id
            )
        )
    }
}
