/*
 * Drives the notification listener service, built under Robolectric, with hand-made
 * StatusBarNotification objects, then checks what ends up in the chat store. Each test ticks
 * packages in the app's prefs file, posts notifications through post, and reads back through chats
 * and messages. Writes land some time after a post, so every read passes awaitValue a condition
 * that describes the expected state instead of taking the first value. setUp resets process state
 * before it creates the listener, so each test's service starts on that reset state.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Process
import android.service.notification.StatusBarNotification
import app.billing.GroupRepository
import app.media.model.Group
import app.media.model.Message
import app.ui.viewmodel.MessageViewModel
import app.util.PrefsUtils
import androidx.navigation.findNavController
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Chats recorded from the notifications of ticked apps, through NotificationListener as the
 * system calls it, read back through the app's own repository.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationListenerTest {
    /**
     * A getter rather than a stored value, so each use reads RuntimeEnvironment's current
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    // Typed as Service: JUnit reads this class outside Robolectric, where the listener's base class is missing.
    private lateinit var listener: android.app.Service
    /**
     * Counts posts so each StatusBarNotification gets a distinct id. JUnit makes a new instance
     * per test, so ids start again at 1 in each test.
     */
    private var id = 0

    @Before
    fun setUp() {
        resetProcessState()
        // Built after resetProcessState so the service's create step sees the reset state, not
        // state left by an earlier test.
        listener = Robolectric.buildService(NotificationListener::class.java).create().get()
    }

    /**
     * Stores the tick as a boolean keyed by the package name in the app's prefs file. With enabled
     * = false an explicit false is written rather than the key being left absent.
     */
    private fun tick(pkg: String, enabled: Boolean = true) =
        PrefsUtils.putBoolean(app, "com.telvonor.deleted.messages.status.restoremessages.prefs", pkg, enabled)

    /**
     * The same value is used as the notification's when and as the post time, so a test that
     * passes when controls the timestamp the listener sees.
     */
    private fun post(pkg: String, extras: Bundle, `when`: Long = System.currentTimeMillis()) {
        val notification = Notification()
        notification.extras = extras
        notification.`when` = `when`
        (listener as NotificationListener).onNotificationPosted(
            StatusBarNotification(pkg, pkg, ++id, null, 0, 0, notification, Process.myUserHandle(), null, `when`)
        )
        // the observers act on the first lookup result, then the coroutine writes
        repeat(20) { waitUntil { true }; Thread.sleep(10) }
    }

    /**
     * A null title leaves EXTRA_TITLE out of the bundle entirely, which is how whatIsNotRecorded
     * posts a notification with no title.
     */
    private fun text(title: String?, text: String) = Bundle().apply {
        title?.let { putString(Notification.EXTRA_TITLE, it) }
        putString(Notification.EXTRA_TEXT, text)
    }

    /**
     * Builds a fresh GroupRepository over the shared database instance on every call. The default
     * condition accepts the first list that arrives, even an empty one.
     */
    private fun chats(condition: (List<Group>) -> Boolean = { true }): List<Group> =
        GroupRepository(RecoverDatabase.getInstance(app).recoverDao()).groups.awaitValue("chats", condition)

    /**
     * Each call builds a new MessageViewModel for the group's id and waits on its messages until
     * condition holds.
     */
    private fun messages(group: Group, condition: (List<Message>) -> Boolean = { true }): List<Message> =
        MessageViewModel(app, group.groupId).messages.awaitValue("messages", condition)

    @Test
    fun tickedAppRecordsChatAndMessages() {
        tick("org.telegram.messenger")
        // Taken before the post, so lastTs can be checked as a lower bound without knowing the
        // listener's exact clock value.
        val before = System.currentTimeMillis()
        post("org.telegram.messenger", text("Ann", "hello"))
        // Waits for a non-empty list, then single() also asserts that exactly one chat was
        // created.
        var chat = chats { it.isNotEmpty() }.single()
        assertEquals(listOf("Ann", "org.telegram.messenger", "hello"), listOf(chat.title, chat.packageName, chat.lastMsg))
        assertTrue(chat.lastTs >= before)
        assertEquals(listOf("hello"), messages(chat) { it.isNotEmpty() }.map { it.text })

        post("org.telegram.messenger", text("Ann", "how are you"))
        // The list may first come back with the old row, so the wait lasts until lastMsg has moved
        // on from the first text.
        chat = chats { it.single().lastMsg != "hello" }.single()
        assertEquals("how are you", chat.lastMsg)
        assertEquals(listOf("hello", "how are you"), messages(chat) { it.size == 2 }.map { it.text })
    }

    @Test
    fun whatsappGroupConversationIsParsed() {
        tick("com.whatsapp")
        // The title carries a leading U+200E mark and a count suffix before the sender. The chat
        // is expected to be titled just "Friends", and the part after the colon is expected to
        // become the sender prefix of the message text.
        post("com.whatsapp", text("\u200eFriends (2 messages): Ann", "see you").apply {
            putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, true)
            putString(Notification.EXTRA_CONVERSATION_TITLE, "\u200eFriends (2 messages)")
            putBoolean(Notification.EXTRA_SHOW_WHEN, true)
        }, `when` = 1_000_000L)
        val chat = chats { it.isNotEmpty() }.single()
        assertEquals(listOf("Friends", "com.whatsapp", "Ann: see you", 1_000_000L), listOf(chat.title, chat.packageName, chat.lastMsg, chat.lastTs))
        assertEquals(listOf("Ann: see you"), messages(chat) { it.isNotEmpty() }.map { it.text })

        // A title that is only the group's name names no sender.
        post("com.whatsapp", text("Friends", "hi all").apply {
            putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, true)
            putString(Notification.EXTRA_CONVERSATION_TITLE, "Friends")
        })
        // Only endsWith is checked, so the test leaves open what, if anything, is put before the
        // text when no sender is named.
        assertTrue(chats { it.single().lastMsg != "Ann: see you" }.single().lastMsg.endsWith("hi all"))
    }

    @Test
    fun deletionPlaceholderMarksLatestMessageAndNotifies() {
        tick("com.whatsapp")
        // EXTRA_IS_GROUP_CONVERSATION is set to false on purpose, because whatIsNotRecorded shows
        // that this package is dropped without the extra.
        val oneToOne = { body: String ->
            text("Bob", body).apply { putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, false) }
        }
        post("com.whatsapp", oneToOne("first"))
        val chat = chats { it.isNotEmpty() }.single()
        post("com.whatsapp", oneToOne("secret"))
        // Waits until both messages are stored before the placeholder is posted, so the
        // placeholder is judged against a known latest message.
        messages(chat) { it.size == 2 }
        post("com.whatsapp", oneToOne("This message was deleted"))

        // The placeholder is not stored as a message of its own. The list stays at two, and only
        // the latest message gets deleted = true.
        messages(chat) { it.map { m -> m.text to m.deleted } == listOf("first" to false, "secret" to true) }

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("notification") { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("channel_msg_id", posted.channelId)
        assertEquals(app.getString(R.string.notification_message_deleted_title, "Bob"), posted.extras.getString(Notification.EXTRA_TITLE))
        // The notification's text is the deleted message's own text, read back from the store.
        assertEquals("secret", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Tapping it opens the app on that chat's messages.
        val tap = shadowOf(posted.contentIntent).savedIntent
        // RatingAndUpgradeTest launches with recover_type 0 or 1 to show the rating panel, so this
        // value is what a tap on this notification hands to MainActivity.
        assertEquals(0, tap.getIntExtra("recover_type", -1))
        // Starts the activity with the saved intent itself, exactly as the system would on a tap.
        val activity = startMain(tap)
        val nav = activity.findNavController(R.id.nav_host_fragment)
        waitUntil("messages screen") { nav.currentDestination?.id == R.id.messagesFragment }
        // The chat's id and title reach the messages screen as navigation arguments on the
        // back-stack entry.
        assertEquals(chat.groupId, nav.currentBackStackEntry!!.arguments!!.getLong("groupId"))
        assertEquals("Bob", nav.currentBackStackEntry!!.arguments!!.getString("title"))
    }

    @Test
    fun eachDeletionNotificationOpensItsOwnChat() {
        tick("com.whatsapp")
        val oneToOne = { title: String, body: String ->
            text(title, body).apply { putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, false) }
        }
        // For each title: record one message, wait for that chat, post the placeholder, then wait
        // until the chat's single message is marked deleted.
        val chats = listOf("Dora", "Family").map { title ->
            post("com.whatsapp", oneToOne(title, "secret"))
            val chat = chats { it.any { c -> c.title == title } }.single { it.title == title }
            post("com.whatsapp", oneToOne(title, "This message was deleted"))
            messages(chat) { it.single().deleted }
            // each notification gets its own id from the clock
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
            chat
        }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("two notifications") { notifications.allNotifications.size == 2 }
        // single also fails if the second notification replaced or duplicated the first one's
        // title.
        val posted = notifications.allNotifications.single {
            it.extras.getString(Notification.EXTRA_TITLE) == app.getString(R.string.notification_message_deleted_title, "Dora")
        }
        val tap = shadowOf(posted.contentIntent).savedIntent
        // The -1 default makes a missing extra show up as a mismatch rather than a crash. The
        // intent must carry the first chat's id and title, not those of the chat posted last.
        assertEquals(listOf<Any?>(chats[0].groupId, "Dora"), listOf(tap.getLongExtra("recover_group_ID", -1), tap.getStringExtra("recover_group_title")))
    }

    @Test
    fun copyTakesTheArgumentForEachClearBitOfTheMask() {
        // 0x18 is binary 11000, with bits 3 and 4 set counting from 0 at the id. Those two fields
        // come from chat, while the three clear bits take 7, "Bob" and the new package. The null
        // and 0 passed for the set bits are never used.
        val chat = Group(1, "Ann", "org.telegram.messenger", "hello", 10)
        // 0x18 keeps lastMsg and lastTs; id, title and package come from the arguments.
        assertEquals(Group(7, "Bob", "com.whatsapp", "hello", 10), Group.copy(chat, 7, "Bob", "com.whatsapp", null, 0, 0x18))
    }

    @Test
    fun whatIsNotRecorded() {
        tick("org.telegram.messenger")
        tick("com.facebook.orca", enabled = false)
        // Ticked, but with no title, so nothing is expected to be recorded.
        post("org.telegram.messenger", text(null, "no title"))
        // An explicit false counts as not ticked.
        post("com.facebook.orca", text("Carl", "not ticked"))
        // Posted before this package is ticked in this test, so it is expected to be dropped.
        post("com.whatsapp", text("Dan", "whatsapp is ticked on first start only"))
        tick("com.whatsapp")
        // Now ticked, but without EXTRA_IS_GROUP_CONVERSATION this package's notifications are
        // still dropped.
        post("com.whatsapp", text("Dan", "no group-conversation extra"))
        // With the default condition chats() returns the first list, so this checks that none of
        // the four posts created a chat.
        assertEquals(emptyList<Group>(), chats())

        post("org.telegram.messenger", text("Ann", "same"))
        val chat = chats { it.isNotEmpty() }.single()
        // The same title and text a second time must add neither a message nor a chat.
        post("org.telegram.messenger", text("Ann", "same"))
        assertEquals(listOf("same"), messages(chat) { it.isNotEmpty() }.map { it.text })
        assertEquals(1, chats().size)
    }
}
