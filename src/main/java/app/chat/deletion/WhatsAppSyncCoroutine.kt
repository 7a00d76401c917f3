/*
 * Creates a group row for a chat that is not stored yet and records its first message under it.
 * Phase 0 builds the Group from the observer's title, a fixed package name, the current message
 * text and the messageId. It inserts that Group in a Room transaction whose result is the new row
 * id. The next phase inserts a Message that points at that id. Each step may suspend, and label
 * decides where a resume continues.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.deletion

import androidx.room.CoroutinesRoom
import app.data.db.GroupDaoImpl
import app.data.db.InsertGroupCallable
import app.media.model.Group
import app.media.model.Message
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(className = "com.telvonor.deleted.messages.status.restoremessages.greenapp.GreenAppController\$handleNotification\$3\$onChanged\$1", sourceFile = "GreenAppController.kt", lineNumbers = [162, 170], methodName = "invokeSuspend")
@Suppress("EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
internal class WhatsAppSyncCoroutine(val group: DeleteMessageObserver, completion: Continuation<Unit>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On a resume into branch 1, this holds the group row id delivered by the transaction,
        // which later becomes the message's groupId.
        var result2 = result.getOrThrow()
        when (this.label) {
            0 -> {
                val insertGroup = Group(0, this.group.extra.value as String, "com.whatsapp", this.group.scope.value as String, this.group.messageId)
                this.label = 1
                val dao = this.group.database.groupDao as GroupDaoImpl
                // runs the Room transaction with this coroutine as its continuation; yields the new group's row id
                val insertGroupTask: suspend () -> Long = {
                    CoroutinesRoom.execute(dao.db, true, InsertGroupCallable(dao, insertGroup))
                }
                result2 = insertGroupTask.startCoroutineUninterceptedOrReturn(this)
                if (result2 == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
            }
            2 -> {
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Set before the insert so that a resume after suspension reaches branch 2 and ends with
        // Unit.
        this.label = 2
        // The row id is read through Number because it arrives untyped, either returned directly
        // from the transaction or passed in on resume.
        val messageId = this.group.database.insertMessage(Message(0, (result2 as Number).toLong(), this.group.scope.value as String, this.group.messageId, false), this)
        return if (messageId == COROUTINE_SUSPENDED) {
            messageId
        } else Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return WhatsAppSyncCoroutine(group, completion as Continuation<Unit>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as WhatsAppSyncCoroutine).invokeSuspend(Result.success(Unit))
    }
}
