/*
 * Records a later message in an existing group. The group is first rewritten as a copy carrying
 * the observer's tag and id, then a message tied to the group's groupId is inserted.
 */
package app.permission.ui

import app.media.model.Group
import app.media.model.Message
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class NotificationUpdateTask(
    private val listener: NewMessageObserver,
    private val notification: Group
) {
    suspend fun run() {
        // A tag equal to the group's lastMsg means it was already recorded, so neither write
        // happens and no duplicate message is stored.
        if (notification.lastMsg == listener.tag) {
            return
        }
        val repository = listener.viewModel
        // Both calls take this coroutine's continuation, as the repository's suspending methods do.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        repository.updateGroup(
            Group.copy(notification, 0L, null, null,
                listener.tag,
                listener.id, 7
            ), continuation
        )
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        repository.insertMessage(
            Message(
                0L,
                notification.groupId,
                listener.tag,
                listener.id, false
            ), continuation
        )
        }
    }
}
