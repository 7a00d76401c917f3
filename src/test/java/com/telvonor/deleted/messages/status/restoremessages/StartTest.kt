/*
 * Starts MainActivity from the launcher intent with native graphics and waits for home and its
 * first page. It then checks the three tab titles and that the first tab is selected, the
 * toolbar's navigation icon, both notification channels, the listener service start and the count
 * of file observers. The screen is then drawn into a bitmap and written as a PNG under target, and
 * its path is printed for whoever reads the run's output.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: the launcher intent opens MainActivity, the splash hands over to home, and the
 * screen is saved as target/screenshot-home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Before
    fun setUp() = resetProcessState()

    @Test
    fun launcherStartsThroughSplashToHome() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric builds the application class named in the manifest, so this checks the
        // manifest points at MyApplication.
        assertTrue(app is MyApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = startMain(launch)
        val nav = activity.findNavController(R.id.nav_host_fragment)
        waitUntil("home") { nav.currentDestination?.id == R.id.homeFragment }
        // The panel exists only once the first page's view is attached, so null means the pager
        // has not built it yet.
        waitUntil("first page") { activity.findViewById<View>(R.id.no_messages_panel) != null }

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(
            listOf(R.string.group_list_title, R.string.media_list_title, R.string.status_list_title).map(activity::getString),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )
        assertEquals(0, tabs.selectedTabPosition)
        assertNotNull("drawer button", activity.findViewById<Toolbar>(R.id.toolbar).navigationIcon)

        val notifications = app.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("channel_msg_id"))
        assertNotNull(notifications.getNotificationChannel("channel_media_id"))
        // nextStartedService takes the next service start the app requested; the first one must be
        // the notification listener.
        assertEquals(NotificationListener::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Seven file observers are expected to be set up by the time home shows.
        assertEquals(7, activity.fileObservers!!.size)

        // decorView is laid out by now, so its width and height are the window's.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target", "screenshot-home.png")
        out.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect on it.
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${out.absolutePath}")
    }
}
