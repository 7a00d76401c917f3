/*
 * Stores a flagged copy of a chat message in the database, then posts a notification that opens
 * the main screen on that message's group. The run has two phases tracked by label. Phase 0 builds
 * the copy and inserts it through a Room transaction, which may suspend. Once that returns or
 * resumes, the notification is built from the owner's application context and current group title.
 * create and invoke start a fresh instance at phase 0 with the same captured message and observer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.deletion

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.room.CoroutinesRoom
import app.data.db.GroupDaoImpl
import app.data.db.MessageInsertBlock
import app.media.model.Message
import com.telvonor.deleted.messages.status.restoremessages.MainActivity
import com.telvonor.deleted.messages.status.restoremessages.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(className = "com.telvonor.deleted.messages.status.restoremessages.greenapp.GreenAppController\$handleNotification\$2\$onChanged\$1\$1\$onChanged\$1\$1", sourceFile = "GreenAppController.kt", lineNumbers = [136], methodName = "invokeSuspend")
@Suppress("EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
internal class NotifyMessageCoroutine(val message: Message, completion: Continuation<Unit>?, val state: LatestMessageObserver) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        when (this.label) {
            0 -> {
                // Only the final boolean differs from the original message: it is set to true,
                // while the id, group, text and timestamp are kept.
                val deletedMessage = Message(this.message.messageId, this.message.groupId, this.message.text, this.message.timestamp, true)
                // Label is set before the transaction starts, so a resume after suspension enters
                // branch 1 and goes on to the notification.
                this.label = 1
                val dao = this.state.owner.database.groupDao as GroupDaoImpl
                // runs the Room transaction with this coroutine as its continuation
                val insertDeleted: suspend () -> Unit = {
                    CoroutinesRoom.execute(dao.db, true, MessageInsertBlock(dao, arrayOf(deletedMessage)))
                }
                if (insertDeleted.startCoroutineUninterceptedOrReturn(this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached either straight after an insert that did not suspend or on resume, so the
        // notification is posted only after the row is written.
        val application = this.state.owner.app.application
        val title = application.getString(R.string.notification_message_deleted_title, this.state.owner.extra.value as String?)
        val text = this.message.text
        val groupId = this.message.groupId
        val groupTitle = this.state.owner.extra.value as String
        val intent = Intent(application, MainActivity::class.java)
        // NEW_TASK allows starting an activity from the application context. With CLEAR_TASK, any
        // existing task is cleared, so the screen starts with these extras.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // MainActivity reads these keys; this path always sends recover_type 0 together with the
        // message's group id and the group title.
        intent.putExtra("recover_type", 0)
        intent.putExtra("recover_group_ID", groupId)
        intent.putExtra("recover_group_title", groupTitle)
        // The group id is the request code, so FLAG_UPDATE_CURRENT rewrites only the extras of
        // the same chat's notification. Tapping an older notification opens its own group.
        val pendingIntent = PendingIntent.getActivity(application, groupId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(application, "channel_msg_id")
            .setSmallIcon(R.drawable.notification_icon)
            .setColor(ContextCompat.getColor(application, R.color.titleColor))
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // The notification id is the current time in milliseconds cut to an Int, so each message
        // gets its own notification instead of replacing the previous one.
        NotificationManagerCompat.from(application).notify(System.currentTimeMillis().toInt(), builder.build())
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NotifyMessageCoroutine(message, completion as Continuation<Unit>, state)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as NotifyMessageCoroutine).invokeSuspend(Result.success(Unit))
    }
}
