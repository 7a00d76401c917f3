/*
 * Records messages from posted notifications of apps enabled in preferences into RecoverDatabase.
 * WhatsApp group-conversation notifications are parsed into a group title and a sender-prefixed
 * body. A body that matches a known deleted-message text then goes to GroupMessageObserver, and
 * anything else goes to DeleteMessageObserver with a timestamp. Other apps take
 * processNonWhatsappNotification with NewMessageObserver. Each path looks up the group as LiveData
 * and attaches its observer with observeForever, passing the LiveData along, and a disconnected
 * listener asks to be rebound.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.Notification
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import android.os.FileObserver
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.billing.GroupRepository
import app.chat.deletion.DeleteMessageObserver
import app.chat.deletion.DeletedMessageText
import app.chat.deletion.GroupMessageObserver
import app.media.model.Group
import app.permission.ui.NewMessageObserver
import app.permission.ui.FileUtils
import app.util.PrefsUtils
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class NotificationListener : NotificationListenerService() {

    /**
     * With SupervisorJob, one failing child coroutine does not cancel the others or the scope.
     */
    private val supervisorJob = SupervisorJob()
    internal val serviceScope = CoroutineScope(Dispatchers.Default + supervisorJob)
    private val notificationHelper = DeletedMessageText(serviceScope)
    private lateinit var fileObservers: List<FileObserver>

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        // Set here rather than at construction, since a service has no application until it is
        // attached.
        notificationHelper.application = application
        fileObservers = FileUtils.createFileObservers(applicationContext)

        if (sbn != null && sbn.notification != null) {
            val pkg = sbn.packageName
            // Only notifications of apps enabled in the settings are recorded
            if (PrefsUtils.getBoolean(applicationContext, "com.telvonor.deleted.messages.status.restoremessages.prefs", pkg)) {
                if (sbn.packageName == "com.whatsapp") {
                    // Missing extras become an empty Bundle, which fails the check below, so
                    // nothing is recorded.
                    val extras = sbn.notification.extras ?: Bundle()
                    if (extras.containsKey(Notification.EXTRA_IS_GROUP_CONVERSATION)) {
                        val db = RecoverDatabase.getInstance(notificationHelper.application)
                        val groupRepository = GroupRepository(db.recoverDao())

                        // Shared with the observers created below
                        val title = Ref.ObjectRef<String>()
                        title.element = extras.getString(Notification.EXTRA_TITLE, "")
                        val messageBody = Ref.ObjectRef<String>()
                        // EXTRA_TEXT may hold a CharSequence, hence toString; a missing text
                        // becomes "".
                        messageBody.element = extras.get(Notification.EXTRA_TEXT)?.toString() ?: ""

                        if (title.element.isNotEmpty()) {
                            if (extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION) &&
                                extras.containsKey(Notification.EXTRA_CONVERSATION_TITLE)) {
                                val groupName = extras.getString(Notification.EXTRA_CONVERSATION_TITLE, "")
                                // Strip the group name and its separator from the title
                                val chatName = title.element.drop(groupName.length + 2)
                                messageBody.element = "$chatName: ${messageBody.element}"
                                // Drop a trailing counter in parentheses from the group name
                                title.element = groupName.replace(Regex(" \\(\\d+.*?\\)$"), "")
                            }
                            // Removing the left-to-right mark U+200E keeps the lookup key the same
                            // for one group.
                            title.element = title.element.replace("\u200e", "")

                            val groupData: LiveData<Group>
                            val observer: Observer<Group>
                            // Tests the raw notification text, not messageBody, which may already
                            // carry the sender prefix.
                            if (DeletedMessageText.DeletedTexts.contains(extras.get(Notification.EXTRA_TEXT)?.toString())) {
                                groupData = groupRepository.findGroup(title.element, "com.whatsapp")
                                observer = GroupMessageObserver(notificationHelper, groupRepository, title, groupData)
                            } else {
                                // Only the key's presence is checked; it picks the notification's
                                // own time, or else the current time.
                                val timestamp = if (sbn.notification.extras.containsKey(Notification.EXTRA_SHOW_WHEN))
                                    sbn.notification.`when` else System.currentTimeMillis()
                                groupData = groupRepository.findGroup(title.element, "com.whatsapp")
                                observer = DeleteMessageObserver(notificationHelper, groupRepository, title, messageBody, timestamp, groupData)
                            }
                            // observeForever is not tied to a lifecycle, so the observer stays
                            // attached until it is removed.
                            groupData.observeForever(observer)
                        }
                    }
                } else {
                    processNonWhatsappNotification(sbn, pkg)
                }
            }
        }
    }

    private fun processNonWhatsappNotification(sbn: StatusBarNotification, packageName: String) {
        val extras = sbn.notification.extras ?: Bundle()
        // This path always uses the arrival time, unlike the WhatsApp path.
        val timestamp = System.currentTimeMillis()
        val db = RecoverDatabase.getInstance(application)
        val groupRepository = GroupRepository(db.recoverDao())

        // Extract basic notification info
        val title = extras.getString(Notification.EXTRA_TITLE, "")
        val messageBody = extras.get(Notification.EXTRA_TEXT)?.toString() ?: ""

        if (title.isNotEmpty()) {
            // Groups are keyed by title plus package, so the same title in two apps stays
            // separate.
            val groupData = groupRepository.findGroup(title, packageName)
            groupData.observeForever(
                NewMessageObserver(this, groupRepository, title, packageName, messageBody, timestamp, groupData)
            )
        }
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        // requestRebind exists only from API 24, and it asks the system to reconnect this
        // listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(ComponentName(this, NotificationListener::class.java))
        }
    }

    companion object {
        private val TAG = NotificationListener::class.simpleName
    }
}
