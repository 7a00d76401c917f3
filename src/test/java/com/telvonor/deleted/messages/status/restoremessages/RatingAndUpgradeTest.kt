/*
 * Starts MainActivity through the launcher intent and checks three areas: when the rating panel
 * over home shows and where its button leads, where the drawer's menu items lead, and how chat
 * database files in schema versions 1 and 2 read after the current app opens them. The panel
 * depends on two keys in the app's prefs file, a start counter and a rated flag, which tests seed
 * before each launch. The database tests write the file with raw SQLite before anything opens it.
 * They then read it back through the view models and through a schema query on the app's own open
 * helper.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.data.db.GroupDaoImpl
import app.ui.viewmodel.GroupViewModel
import app.ui.viewmodel.MessageViewModel
import com.google.android.material.navigation.NavigationView
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The rating panel over home, the drawer's outside links, and chat databases of versions 1 and 2
 * opened by the current app.
 */
@RunWith(RobolectricTestRunner::class)
class RatingAndUpgradeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The same prefs file that NotificationListenerTest ticks packages in, opened afresh on each
     * use.
     */
    private val prefs get() = app.getSharedPreferences("com.telvonor.deleted.messages.status.restoremessages.prefs", Context.MODE_PRIVATE)
    /**
     * The page the low-star button and one drawer item are expected to open.
     */
    private val support = "https://support.example/"
    /**
     * A market: URI for this app's own package, which the high-star button and the support drawer
     * item open.
     */
    private val store = "market://details?id=com.telvonor.deleted.messages.status.restoremessages"

    @Before
    fun setUp() = resetProcessState()

    /** A fresh start through the launcher, optionally as from a recovery notification, until the splash is gone. */
    private fun launch(recoverType: Int? = null): MainActivity {
        // The launcher intent resolved from the manifest, so the start goes through the same
        // activity a real launch uses.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Put only when given, because the tests rely on an absent extra behaving differently from
        // 0.
        recoverType?.let { intent.putExtra("recover_type", it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        // currentDestination is null until the graph is set, so both null and the splash count as
        // not yet started.
        waitUntil("past the splash") { nav.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        return activity
    }

    private fun MainActivity.panel() = findViewById<View>(R.id.rate_us_panel)
    private fun MainActivity.button() = findViewById<Button>(R.id.rate_us_panel_btn)
    private fun MainActivity.stars(rating: Float) { findViewById<RatingBar>(R.id.rating_bar).rating = rating }

    /**
     * Takes the next intent off Robolectric's record of started activities, so successive calls
     * see successive starts.
     */
    private fun MainActivity.opened(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun ratingPanelSendsLowStarsToSupportOnceThenNeverShowsAgain() {
        // A count of 1 before the launch. The launch raises it to 2, and an even count shows the
        // panel.
        prefs.edit().putInt("app_counter_key", 1).apply()
        val activity = launch()
        assertEquals(2, prefs.getInt("app_counter_key", 0))
        assertEquals(View.VISIBLE, activity.panel().visibility)
        // The button stays hidden until a rating is given.
        assertEquals(View.GONE, activity.button().visibility)

        // Three stars, like one, gives the problems text. Four and five give the rate text, as
        // starsPickTheButtonAndFiveLocksTheBar shows.
        activity.stars(3f)
        assertEquals(View.VISIBLE, activity.button().visibility)
        assertEquals(activity.getString(R.string.nav_problems), activity.button().text.toString())
        activity.button().performClick()
        // The tap sets rate_us_key even for a low rating, and that is what keeps the panel away
        // later.
        assertTrue(prefs.getBoolean("rate_us_key", false))
        assertEquals(View.GONE, activity.panel().visibility)
        val page = activity.opened()
        assertEquals(listOf(Intent.ACTION_VIEW, support), listOf(page.action, page.dataString))

        // The count stays even, yet the panel is gone for good and counting stops.
        assertEquals(View.GONE, launch().panel().visibility)
        // Still 2: once rate_us_key is set, a launch no longer raises the counter.
        assertEquals(2, prefs.getInt("app_counter_key", 0))
    }

    @Test
    fun panelShowsOnEvenCountsOrRecoveryStartsOnlyAtFirstHomeArrival() {
        // (count before the start, recover_type): an odd count hides the panel unless the start came from a recovery
        val starts = listOf(0 to null, 0 to 0, 0 to 1, 1 to null).map { (count, type) ->
            prefs.edit().putInt("app_counter_key", count).apply()
            // Each pair is a fresh launch over the same prefs. A count of 0 becomes 1, which is
            // odd, so only recover_type 0 or 1 shows the panel. A count of 1 becomes 2, which is
            // even, so the expected list is false, true, true, true.
            launch(type)
        }
        assertEquals(listOf(false, true, true, true), starts.map { it.panel().visibility == View.VISIBLE })

        // Closed by its button, and later arrivals at home leave it closed (the count is still even).
        val activity = starts.last()
        // The close button hides the panel without setting a rating.
        activity.findViewById<View>(R.id.rate_us_panel_close_btn).performClick()
        assertEquals(View.GONE, activity.panel().visibility)
        val nav = activity.findNavController(R.id.nav_host_fragment)
        nav.navigate(R.id.action_homeFragment_to_appListFragment)
        // Back through the dispatcher pops the app list and returns to home without a new activity
        // start.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("home again") { nav.currentDestination?.id == R.id.homeFragment }
        assertEquals(View.GONE, activity.panel().visibility)
    }

    /** On a start that shows the panel: the button's text and the bar after each star given, then the page its tap opens. */
    private fun rate(vararg stars: Float): Pair<List<Pair<String, Float>>, String?> {
        // Seeds a count that the launch turns even and clears any earlier rating, so every call
        // starts on a visible panel with a hidden button.
        prefs.edit().putInt("app_counter_key", 1).remove("rate_us_key").apply()
        val activity = launch()
        // After each star value, records the button text and the rating read back from the bar,
        // which can differ from the value set.
        val seen = stars.map { activity.stars(it); activity.button().text.toString() to activity.findViewById<RatingBar>(R.id.rating_bar).rating }
        activity.button().performClick()
        return seen to activity.opened().dataString
    }

    @Test
    fun starsPickTheButtonAndFiveLocksTheBar() {
        val problems = app.getString(R.string.nav_problems)
        val rate = app.getString(R.string.rate)
        // One star gives the problems text and four gives rate. The final tap, made after four,
        // opens the store.
        assertEquals(listOf(problems to 1f, rate to 4f) to store, rate(1f, 4f))
        // Five stars locks the bar: setting 2 afterwards leaves the rating at 5, and the button
        // keeps the rate text.
        assertEquals(listOf(rate to 5f, rate to 5f) to store, rate(5f, 2f))
    }

    /** Draws frames as the screen would, so that the drawer's slide runs to its end. */
    private fun MainActivity.settle(done: () -> Boolean) = waitUntil("drawer") {
        // Moves the main looper on by 50 ms per try, so the animation frames that are due get to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // A throwaway bitmap the size of the window. Only the draw pass matters, and the pixels
        // are discarded.
        window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        done()
    }

    @Test
    fun drawerLinksOpenTheirPagesAndCloseTheDrawer() {
        val activity = launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // For each of three items: open the drawer with the toolbar's navigation button, wait
        // until it is open, fire the item, wait until the drawer is gone, then take the started
        // intent.
        val pages = listOf(R.id.nav_how_it_works, R.id.nav_problems, R.id.nav_support_us).map { item ->
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            (0 until toolbar.childCount).map(toolbar::getChildAt).single { it is ImageButton }.performClick()
            activity.settle { drawer.isDrawerOpen(GravityCompat.START) }
            // Runs the item's action the way a tap on it would, with no flags.
            menu.performIdentifierAction(item, 0)
            // Uses isDrawerVisible rather than isDrawerOpen, so the wait lasts until the closing
            // slide has fully ended.
            activity.settle { !drawer.isDrawerVisible(GravityCompat.START) }
            activity.opened().let { it.action to it.dataString }
        }
        // The expected order is the how-it-works link from resources, then the support page, then
        // the store page, each as an ACTION_VIEW.
        assertEquals(listOf(activity.getString(R.string.how_it_works_youtube_link), support, store).map { Intent.ACTION_VIEW to it }, pages)
    }

    /** A recover_database file as an older app left it, with one chat of two messages. */
    private fun oldDatabase(version: Int) {
        // getDatabasePath gives the path RecoverDatabase later opens. Its directory may not exist
        // yet in a fresh test, hence mkdirs.
        val file = app.getDatabasePath("recover_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `Group` (groupId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT NOT NULL, pkg TEXT NOT NULL, lastMsg TEXT NOT NULL, lastTs INTEGER NOT NULL)")
            // Version 2 differs from version 1 only by the deleted column on Message.
            db.execSQL("CREATE TABLE `Message` (messageId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, groupId INTEGER NOT NULL, msg TEXT NOT NULL, ts INTEGER NOT NULL" +
                (if (version >= 2) ", deleted INTEGER DEFAULT 0 NOT NULL)" else ")"))
            // A room_master_table row like the one Room keeps, so the file looks like a database
            // Room wrote, with an identity string of its own.
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO room_master_table VALUES (42, 'an older identity')")
            db.execSQL("INSERT INTO `Group` VALUES (7, 'Ann', 'com.whatsapp', 'bye', 2000)")
            // Two messages in chat 7. The second one matches the chat's lastMsg and lastTs.
            db.execSQL("INSERT INTO Message (messageId, groupId, msg, ts) VALUES (1, 7, 'hi', 1000), (2, 7, 'bye', 2000)")
            // Version 2 files also carry a deleted mark on the second message, which must survive
            // the upgrade.
            if (version >= 2) db.execSQL("UPDATE Message SET deleted = 1 WHERE messageId = 2")
            // Sets SQLite's user_version, which is the schema version read when the file is
            // opened.
            db.version = version
        }
    }

    /** user_version, the Message index names and the deleted column, read from the opened file. */
    private fun schema(): List<Any> = runBlocking(Dispatchers.IO) {
        // Casts the DAO to its implementation to reach the open helper, so the schema is read
        // through the helper the app itself upgraded.
        val db = (RecoverDatabase.getInstance(app).recoverDao() as GroupDaoImpl).db.openHelper.writableDatabase
        // Collects the first column of every row as strings, in cursor order.
        fun strings(sql: String) = db.query(sql).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        listOf(db.version, strings("SELECT name FROM pragma_index_list('Message')"), strings("SELECT deleted FROM Message ORDER BY messageId"))
    }

    @Test
    fun version1DatabaseUpgradesAndItsChatsAreListed() {
        oldDatabase(1)
        // The first read through the view model opens the file, which brings it up to the current
        // version.
        val chats = GroupViewModel(app).groups.awaitValue("old chats") { it.isNotEmpty() }
        assertEquals(listOf(7L to "Ann"), chats.map { it.groupId to it.title })
        val messages = MessageViewModel(app, 7).messages.awaitValue("old messages") { it.isNotEmpty() }
        // Version 1 rows had no deleted column, so both rows come out not deleted.
        assertEquals(listOf("hi" to false, "bye" to false), messages.map { it.text to it.deleted })
        // After the upgrade: user_version 3, the single index index_message_groupid on Message,
        // and 0 in deleted for both rows.
        assertEquals(listOf(3, listOf("index_message_groupid"), listOf("0", "0")), schema())

        // The upgraded chat must also show as the single row of home's list, titled from the
        // stored title.
        val list = launch().findViewById<RecyclerView>(R.id.list)
        waitUntil("old chat row") { list.childCount == 1 }
        assertEquals("Ann", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun version2DatabaseGainsOnlyTheIndexAndKeepsDeletedMarks() {
        oldDatabase(2)
        val chats = GroupViewModel(app).groups.awaitValue("old chats") { it.isNotEmpty() }
        assertEquals(listOf("Ann"), chats.map { it.title })
        // Same end state as from version 1, except that the second message keeps its deleted value
        // of 1.
        assertEquals(listOf(3, listOf("index_message_groupid"), listOf("0", "1")), schema())
    }
}
