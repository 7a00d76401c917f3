/*
 * Drives MainActivity under Robolectric against chats written straight through the app's
 * GroupDaoImpl. The tests check which permission panel the chats tab shows, how the chats list
 * orders, formats, selects and deletes rows, and how a chat opens its messages screen. store
 * inserts one Group whose preview text and time come from the last pair given, then inserts its
 * messages and returns the new group id. The panels depend on device state set inside each test:
 * the enabled_notification_listeners secure setting, the manufacturer together with a resolvable
 * autostart activity, and the list of running services. Each check reaches the chats tab through
 * home, which starts a new activity every time.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageButton
import app.apps.list.GroupAdapter
import app.billing.BillingRepository
import com.android.billingclient.api.Purchase
import app.billing.GroupRepository
import app.data.db.GroupDaoImpl
import app.data.db.InsertGroupCallable
import app.data.db.InsertMessageCallable
import app.media.model.Group
import app.media.model.Message
import app.util.PrefsUtils
import com.google.android.gms.ads.AdView
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystem
import java.text.DateFormat

/**
 * The chats tab (PermissionFragment: permission panels and the chats list) and one chat's
 * messages screen, on chats stored through the app's own DAO.
 */
@RunWith(RobolectricTestRunner::class)
class ChatsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() = resetProcessState()

    /**
     * Inserts one chat with the messages in the order given; deletedLast flags only the final
     * message as deleted. messages must not be empty, since last() throws on an empty array.
     */
    private fun store(title: String, vararg messages: Pair<String, Long>, deletedLast: Boolean = false): Long {
        val dao = RecoverDatabase.getInstance(app).recoverDao() as GroupDaoImpl
        // runBlocking on Dispatchers.IO keeps the inserts off the main thread while the test still
        // waits for them, and the block's result is the group id.
        return runBlocking(Dispatchers.IO) {
            // call() returns the new group's id, which each message below uses as its groupId.
            val id = InsertGroupCallable(dao, Group(0, title, "org.telegram.messenger", messages.last().first, messages.last().second)).call()
            messages.forEachIndexed { i, (text, ts) ->
                InsertMessageCallable(dao, Message(0, id, text, ts, deletedLast && i == messages.lastIndex)).call()
            }
            id
        }
    }

    /**
     * Puts the listener's flattened component name into the secure setting that lists enabled
     * notification listeners, which the panels then treat as granted access.
     */
    private fun grantAccess() = Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
        ComponentName(app, NotificationListener::class.java).flattenToString())

    /**
     * Each call starts a fresh MainActivity, so panel checks after a settings change see state
     * evaluated anew.
     */
    private fun home(): MainActivity {
        val activity = startMain()
        waitUntil("home") { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.homeFragment }
        // The chats tab counts as ready once its no_messages_panel view is attached, whatever that
        // view's visibility.
        waitUntil("chats tab") { activity.findViewById<View>(R.id.no_messages_panel) != null }
        return activity
    }

    /**
     * Returns the first count children in position order once the adapter reports count items and
     * all of them are laid out.
     */
    private fun rows(activity: MainActivity, count: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Both counts are checked because the adapter can report items before RecyclerView has
        // laid them out as children.
        waitUntil("$count rows") { list.adapter!!.itemCount == count && list.childCount == count }
        return (0 until count).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * One activity per stage: no access gives the notification panel, access plus a resolvable
     * autostart screen gives the autostart panel, a later start gives the restart panel, and a
     * running listener gives no panel.
     */
    @Test
    fun panelsFollowAccessAutostartAndService() {
        // No notification access: the notification panel; its button and switch open the listener settings.
        var activity = home()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.allow_notification_panel).visibility)
        activity.findViewById<View>(R.id.permission_button).performClick()
        // nextStartedActivityForResult consumes the recorded request, so the switch's request
        // below is checked on its own.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        val switch = activity.findViewById<Switch>(R.id.switch_permission)
        switch.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, request.intent.action)
        // The tap opens settings but leaves the switch unticked.
        assertFalse(switch.isChecked)

        // With access and a vendor autostart screen that resolves: the autostart panel, once.
        grantAccess()
        // The manufacturer together with a ResolveInfo for the vendor's autostart activity makes
        // that intent resolve, which is the case in which the autostart panel is shown.
        ShadowBuild.setManufacturer("xiaomi")
        val autostart = Intent().setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        shadowOf(app.packageManager).addResolveInfoForIntent(autostart, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.miui.securitycenter"; name = "com.miui.permcenter.autostart.AutoStartManagementActivity" }
        })
        activity = home()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.allow_notification_panel).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.allow_autostart_panel).visibility)
        activity.findViewById<View>(R.id.allow_autostart_panel).performClick()
        // The click must launch exactly that component.
        assertEquals(autostart.component, shadowOf(activity).nextStartedActivityForResult.intent.component)

        // Opened once: next time the restart-service panel shows while the listener is not running.
        activity = home()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.allow_autostart_panel).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.restart_service_panel).visibility)
        activity.findViewById<View>(R.id.restart_service_panel).performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Its switch does the same and is unticked again.
        val restart = activity.findViewById<Switch>(R.id.switch_restart)
        restart.performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertFalse(restart.isChecked)

        // Running listener: no panel at all.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, NotificationListener::class.java)
        }))
        activity = home()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.restart_service_panel).visibility)
    }

    /**
     * Empty state first, then three chats sorted newest first with time or date-and-time stamps,
     * then selection by long press and tap, and deletion of the selected chats together with their
     * messages.
     */
    @Test
    fun chatsListShowsNewestFirstAndDeletesSelected() {
        var activity = home()
        // With no chats stored, the empty-state panel must be visible.
        waitUntil("no-messages panel") { activity.findViewById<View>(R.id.no_messages_panel).visibility == View.VISIBLE }

        // Timestamps come from Robolectric's shadow clock, so they line up with the time the
        // activity reads.
        val now = ShadowSystem.currentTimeMillis()
        // Forty days back, old enough that its row shows a date as well as a time.
        val old = now - 40 * day
        store("Old chat", "long ago" to old)
        // Ann's last message is now, Bob's is 5 s old and Old chat's is 40 days old, so
        // newest-first order is Ann, Bob, Old chat whatever the insert order.
        val annId = store("Ann", "hi" to now - 1000, "bye" to now)
        store("Bob", "yo" to now - 5000)
        // A new activity, so the list is built from the filled database.
        activity = home()
        var rows = rows(activity, 3)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_messages_panel).visibility)
        assertEquals(listOf("Ann", "Bob", "Old chat"), rows.map { it.text(R.id.title) })
        assertEquals("bye", rows[0].text(R.id.last_msg))
        // A chat from today shows only the short time of its last message.
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(now), rows[0].text(R.id.timestamp))
        // An older chat shows a date part, then a comma and a space, then the short time.
        assertTrue(rows[2].text(R.id.timestamp).endsWith(", " + DateFormat.getTimeInstance(DateFormat.SHORT).format(old)))

        // Long press starts selection (count as title, grey row); taps toggle; delete removes the selected.
        rows[1].performLongClick()
        val adapter = activity.findViewById<RecyclerView>(R.id.list).adapter as GroupAdapter
        // The action mode's title is the number of selected chats, as text.
        assertEquals("1", adapter.actionMode!!.title)
        assertEquals(Color.LTGRAY, (rows[1].background as ColorDrawable).color)
        // Old chat is added to the selection, then Bob's tap toggles Bob off, which leaves only
        // Old chat selected.
        rows[2].performClick()
        rows[1].performClick()
        assertEquals(listOf("Old chat"), adapter.selectedGroups.map { it.title })
        // Bob is selected again, so two chats are selected: Bob and Old chat.
        rows[1].performClick()
        assertEquals("2", adapter.actionMode!!.title)
        adapter.actionMode!!.menu.performIdentifierAction(R.id.delete_selected, 0)

        // Only Ann's row remains.
        rows = rows(activity, 1)
        assertEquals("Ann", rows[0].text(R.id.title))
        val dao = RecoverDatabase.getInstance(app).recoverDao() as GroupDaoImpl
        // Reads the groupId of every remaining Message row; only Ann's two messages may remain, so
        // deleting a chat deletes its messages too.
        val left = runBlocking(Dispatchers.IO) { dao.db.query("SELECT groupId FROM Message", null).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } } }
        assertEquals(listOf(annId, annId), left)
    }

    @Test
    fun chatOpensItsMessagesAndBackGoesUp() {
        val now = ShadowSystem.currentTimeMillis()
        // Three messages with only the last flagged as deleted, so only the third card should use
        // the deleted background.
        store("Ann", "hi" to now - 2000, "how are you" to now - 1000, "gone" to now, deletedLast = true)
        val activity = home()
        rows(activity, 1)[0].performClick()
        val nav: NavController = activity.findNavController(R.id.nav_host_fragment)
        waitUntil("messages") { nav.currentDestination?.id == R.id.messagesFragment }
        assertEquals("Ann", activity.findViewById<Toolbar>(R.id.toolbar).title.toString())

        val list = activity.findViewById<RecyclerView>(R.id.list)
        // childCount rather than adapter count waits until all three cards are laid out.
        waitUntil("3 messages") { list.childCount == 3 }
        val cards = (0 until 3).map { list.getChildAt(it) }
        assertEquals(listOf("hi", "how are you", "gone"), cards.map { it.text(R.id.msg) })
        // A deleted message gets deleted_message_bg, while an ordinary one stays white.
        assertEquals(ContextCompat.getColor(app, R.color.deleted_message_bg), cards[2].findViewById<CardView>(R.id.card_message).cardBackgroundColor.defaultColor)
        assertEquals(Color.WHITE, cards[0].findViewById<CardView>(R.id.card_message).cardBackgroundColor.defaultColor)
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(now), cards[2].text(R.id.ts))

        // The unpaid see a banner under the list, sized and loaded once.
        val container = activity.findViewById<FrameLayout>(R.id.ad_view_container)
        waitUntil("banner") { container.childCount == 1 && (container.getChildAt(0) as AdView).isLoaded }

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("home again") { nav.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun everyFifthBackShowsTheInterstitialFirst() {
        store("Ann", "hi" to System.currentTimeMillis())
        val activity = home()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        waitUntil("back-button ad loaded") { MainActivity.backButtonInterstitialAd != null }
        val firstAd = MainActivity.backButtonInterstitialAd
        repeat(5) { round ->
            rows(activity, 1)[0].performClick()
            waitUntil("messages") { nav.currentDestination?.id == R.id.messagesFragment }
            // Rounds 0, 2 and 4 use system back; rounds 1 and 3 click the toolbar's first
            // ImageButton, so both routes count toward the five.
            if (round % 2 == 0) activity.onBackPressedDispatcher.onBackPressed()
            else activity.findViewById<Toolbar>(R.id.toolbar).let { bar ->
                (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
            }
            waitUntil("home") { nav.currentDestination?.id == R.id.homeFragment }
            // Rounds 0 to 3 are the first four returns; round 4, the fifth, is checked after the
            // loop, once the ad has been replaced.
            if (round < 4) assertSame(firstAd, MainActivity.backButtonInterstitialAd)
        }
        // The fifth showed the ad, which was then replaced by a fresh one.
        waitUntil("reloaded") { MainActivity.backButtonInterstitialAd != null && MainActivity.backButtonInterstitialAd !== firstAd }
        assertNotSame(firstAd, MainActivity.backButtonInterstitialAd)
    }

    @Test
    fun entitledSeeNoBanner() {
        store("Ann", "hi" to System.currentTimeMillis())
        val activity = home()
        // Entitlement is granted after home is shown, so the messages screen opened next has to
        // read the current state.
        entitle()
        rows(activity, 1)[0].performClick()
        waitUntil("messages") { activity.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.messagesFragment }
        waitUntil("no banner") { activity.findViewById<View>(R.id.ad_view_container).visibility == View.GONE }
    }

    /**
     * Delivers an unacknowledged chatsave_no_ads purchase and returns once entitlements report
     * entitled, the same path BillingTest covers in detail.
     */
    private fun entitle() {
        val repository = BillingRepository.getInstance(app)
        repository.playStoreBillingClient.deliverPurchases(listOf(
            Purchase("{\"productId\":\"chatsave_no_ads\",\"purchaseToken\":\"t1\"}", "sig")))
        repository.entitlements.awaitValue("entitled") { it.entitled }
    }
}
