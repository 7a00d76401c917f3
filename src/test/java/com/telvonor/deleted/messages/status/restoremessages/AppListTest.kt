/*
 * These Robolectric tests drive the real MainActivity into the app list screen and check it
 * through its views. install registers fake apps with the shadow package manager, openAppList
 * reaches the screen through the drawer and waits for rows, and rows reads each row's checkbox.
 * The first test posts notifications straight to a NotificationListener and reads chat groups from
 * the database to see whether the app's notifications were recorded. The second checks row order,
 * initial ticks and the search filter.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.Notification
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.billing.GroupRepository
import app.media.model.Group
import app.util.PrefsUtils
import com.google.android.material.navigation.NavigationView
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app list screen, opened from the home screen's drawer: ticking an app's row decides whether
 * its notifications are recorded; the rows are ordered and filtered by label.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AppListTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetProcessState()

    /**
     * The label goes into nonLocalizedLabel, which loadLabel returns unchanged, so a row shows
     * exactly this text. system = true sets FLAG_SYSTEM.
     */
    private fun install(pkg: String, label: String, system: Boolean = false) {
        val info = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
    }

    /** Opens the screen from the drawer item on the home screen; returns the list. */
    private fun openAppList(): RecyclerView {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        // Each step waits for its effect, so the drawer action fires only once home is shown and
        // the list is read only once rows exist.
        waitUntil("home") { nav.currentDestination?.id == R.id.homeFragment }
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_applist, 0)
        waitUntil("app list") { nav.currentDestination?.id == R.id.appListFragment }
        val list = activity.findViewById<RecyclerView>(R.id.list)
        waitUntil("rows") { list.childCount > 0 }
        return list
    }

    /**
     * childCount counts only rows laid out on screen, so a list taller than the screen yields
     * fewer checkboxes here than there are apps.
     */
    private fun rows(list: RecyclerView): List<CheckBox> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.app_checkbox) }

    /** The filter runs on a worker thread: waits for the rows to show the labels. */
    private fun assertLabels(list: RecyclerView, expected: List<String>) {
        // If the wait gives up, the assertion in finally fails with the expected and actual
        // labels; its error replaces the wait's own error.
        try {
            waitUntil { rows(list).map { it.text.toString() } == expected }
        } finally {
            assertEquals(expected, rows(list).map { it.text.toString() })
        }
    }

    private fun tap(box: CheckBox) {
        // The row is pressed only while the click runs, as during a real touch.
        box.isPressed = true
        box.performClick()
        box.isPressed = false
    }

    // Typed as Service: JUnit reads this class outside Robolectric, where the listener's base class is missing.
    private fun post(listener: android.app.Service, pkg: String, body: String) {
        val notification = Notification()
        notification.extras.putString(Notification.EXTRA_TITLE, "Ann")
        notification.extras.putString(Notification.EXTRA_TEXT, body)
        // body.hashCode() below becomes the notification id, so posts with different text count as
        // separate notifications from one package.
        val now = System.currentTimeMillis()
        (listener as NotificationListener).onNotificationPosted(StatusBarNotification(pkg, pkg, body.hashCode(), null, 0, 0, notification, Process.myUserHandle(), null, now))
        // Twenty always-true waits, each followed by a 10 ms sleep, give the listener at least 200
        // ms before the caller reads the database.
        repeat(20) { waitUntil { true }; Thread.sleep(10) }
    }

    private fun chats(): List<Group> =
        GroupRepository(RecoverDatabase.getInstance(app).recoverDao()).groups.awaitValue("chats")

    @Test
    fun tickingAnAppRecordsItsNotifications() {
        install("com.example.chat", "Chat")
        val list = openAppList()
        val listener: android.app.Service = Robolectric.buildService(NotificationListener::class.java).create().get()
        val row = rows(list).single { it.text == "Chat" }
        // A newly installed app starts unticked; the wait below lets the row's icon load before
        // the tap.
        assertEquals(false, row.isChecked)
        waitUntil("icon") { (row.parent as View).findViewById<ImageView>(R.id.app_icon).drawable != null }

        tap(row)
        post(listener, "com.example.chat", "recorded")
        assertEquals(listOf("recorded"), chats().map { it.lastMsg })

        tap(row)
        // Recording this post would have replaced the group's last message, so an unchanged
        // ["recorded"] shows that the unticked app was skipped.
        post(listener, "com.example.chat", "not recorded")
        assertEquals(listOf("recorded"), chats().map { it.lastMsg })

        val nav = list.findNavController()
        val toolbar = (list.parent as View).findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).single { it is ImageButton }.performClick()
        waitUntil("home") { nav.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun rowsAreOrderedAndFilteredByLabel() {
        install("com.example.zeta", "Zeta")
        install("com.example.beta", "Beta")
        install("com.android.system", "System", system = true)
        install("org.telegram.messenger", "Telegram")
        install("com.facebook.orca", "Messenger")
        install("com.facebook.katana", "Facebook")
        install("com.instagram.android", "Instagram")
        install("com.whatsapp", "WhatsApp")
        // The preference key is the package name, so true ticks Beta before the screen opens.
        PrefsUtils.putBoolean(app, "com.telvonor.deleted.messages.status.restoremessages.prefs", "com.example.beta", true)
        val list = openAppList()
        // WhatsApp is ticked on first start; the app itself is an installed app too.
        val all = listOf("WhatsApp", "Instagram", "Facebook", "Messenger", "Telegram", "Beta", "Zeta", "Recover Plus")
        // System is not in all: its FLAG_SYSTEM keeps it off the list.
        val shown = rows(list).map { it.text.toString() }
        // Zeta and Recover Plus rank alike: they keep the package manager's order.
        assertEquals(all.take(6), shown.take(6))
        assertEquals(all.drop(6).toSet(), shown.drop(6).toSet())
        // Ticks follow the order of all: WhatsApp (index 0) and Beta (index 5) are ticked, and the
        // last two rows may swap but are both unticked.
        assertEquals(listOf(true, false, false, false, false, true, false, false), rows(list).map { it.isChecked })

        val search = list.rootView.findViewById<SearchView>(R.id.app_search)
        // Upper-case "ETA" matches only Beta and Zeta, so the filter ignores case and matches
        // inside a label.
        search.setQuery("ETA", false)
        assertLabels(list, listOf("Beta", "Zeta"))
        // An empty query brings back every row in the order first shown.
        search.setQuery("", false)
        assertLabels(list, shown)
    }
}
