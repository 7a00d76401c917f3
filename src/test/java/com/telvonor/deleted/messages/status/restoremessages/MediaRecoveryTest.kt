/*
 * Follows recovered media from file events to the screens. RecursiveFileObserver instances, made
 * by the activity or by FileUtils, copy a new file into the cache; when the original is deleted,
 * the cached copy is removed and a file of the same name appears under files/Recovered/<folder>,
 * with a notification posted. The media tab, a MediaFragment on page 1 of the home view pager,
 * lists Recovered newest first under day headers. A row tap opens a detail screen for its type,
 * sends a document to an outside viewer, or plays audio on the adapter's own MediaPlayer. Every
 * observer made during a test goes into observers so closeWatchers can close its watch services.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.permission.ui.DateHeaderProvider
import app.permission.ui.FileUtils
import app.permission.ui.MediaFragment
import app.permission.ui.RecursiveFileObserver
import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.WatchService
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * Recovered media: files caught by the observers, the media tab listing them under day headers,
 * and the detail screens that show, share and delete them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
class MediaRecoveryTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Observers created during one test, from the activity or from FileUtils; each one is closed
     * after the test.
     */
    private val observers = mutableListOf<Any>()

    @Before
    fun setUp() {
        resetProcessState()
    }

    /** Robolectric's FileObserver opens an inotify instance per observer and never closes it. */
    @After
    fun closeWatchers() {
        // Every observer also holds per-folder observers in its private observers field; those are
        // gathered too, so that every watch service gets closed.
        val folders = observers.flatMap { ReflectionHelpers.getField<List<Any>>(it, "observers") }
        for (observer in observers + folders) {
            // Shadow.extract returns Robolectric's shadow of each FileObserver, whose watchService
            // field holds the open service.
            ReflectionHelpers.getField<WatchService>(Shadow.extract(observer), "watchService").close()
        }
    }

    /**
     * Writes a 60×60 single-colour PNG and backdates it; files named .mp4, .pdf or .mp3 still
     * contain these PNG bytes.
     */
    private fun png(file: File, color: Int = Color.BLUE, time: Long = System.currentTimeMillis()): File {
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The tests rely on this modified time for row order, row times and day headers.
        file.setLastModified(time)
        return file
    }

    /**
     * Writes a file straight into files/Recovered/<folder>, the place the media tab lists, without
     * going through any observer.
     */
    private fun recovered(folder: String, name: String, time: Long = System.currentTimeMillis(), color: Int = Color.BLUE) =
        png(File(app.filesDir, "Recovered/$folder/$name"), color, time)

    /**
     * Local time daysAgo days back at hour:00, keeping the current seconds and milliseconds; at(1,
     * 15), for example, is yesterday at 15:00 plus those seconds.
     */
    private fun at(daysAgo: Int, hour: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0)
    }.timeInMillis

    /**
     * Grants both storage permissions before setup unless granted is false, which leaves the tab
     * without permission; fileObservers!! throws if the activity made none.
     */
    private fun start(intent: Intent? = null, granted: Boolean = true): MainActivity {
        if (granted) shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { observers.addAll(it.fileObservers!!) }
    }

    /** Shows the media tab (unless opened already) and returns its list once it has [rows] rows. */
    private fun mediaTab(activity: MainActivity, rows: Int, select: Boolean = true): Pair<MediaFragment, RecyclerView> {
        val nav = activity.findNavController(R.id.nav_host_fragment)
        // The view pager exists only once home has been laid out, so it is awaited before a page
        // is selected.
        waitUntil("home") { nav.currentDestination?.id == R.id.homeFragment && activity.findViewById<View>(R.id.view_pager) != null }
        // Page 1 shows the media tab; select false keeps the page the activity chose, for example
        // from a notification intent.
        if (select) activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        lateinit var fragment: MediaFragment
        waitUntil("media tab") {
            // The primary navigation fragment is the nav host; its first child is the home
            // fragment, whose own children include the pager's pages.
            val home = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.firstOrNull()
            val f = home?.childFragmentManager?.fragments?.filterIsInstance<MediaFragment>()?.firstOrNull()
            // Only a resumed MediaFragment counts, so its view and list are in place.
            if (f != null && f.isResumed) { fragment = f; true } else false
        }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // For a non-zero row count, the last row's view holder must exist, which means every row
        // is bound and laid out; the 1000 dp tall screen from @Config gives room for them.
        waitUntil("$rows rows") { list.adapter!!.itemCount == rows && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null) }
        return fragment to list
    }

    private fun row(list: RecyclerView, file: File): View {
        // Finds the file's row by path in the adapter items; a file that is not listed gives -1,
        // and then the !! throws.
        val index = (list.adapter as MediaAdapter).items.indexOfFirst { it.path == file.path }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun names(list: RecyclerView) = (list.adapter as MediaAdapter).items.map { File(it.path).name }

    /**
     * The current back stack entry, whose destination id and arguments show where a tap led.
     */
    private fun destination(activity: MainActivity) = activity.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back home") { destination(activity).destination.id == R.id.homeFragment }
    }

    /** Waits with the clock moving: Picasso hands finished images over in batches after a delay. */
    private fun drawnUntil(what: String, condition: () -> Boolean) = waitUntil(what) {
        // idleFor moves the main looper's clock 50 ms forward on each poll, so delayed callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Draws the view into a bitmap and samples the pixel at mid width, a quarter of the height
     * down, to compare icon colours without knowing which drawable is set.
     */
    private fun colourNearTop(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 4)
    }

    @Test
    fun deletedMediaIsRecoveredAndItsNotificationOpensTheMediaTab() {
        val sent = File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video/Sent")
        val file = png(File(sent, "VID-1.mp4"))
        val activity = start()
        // Exactly one observer path ends with /WhatsApp Video; single fails otherwise.
        val observer = activity.fileObservers!!.map { it as RecursiveFileObserver }.single { it.path.endsWith("/WhatsApp Video") }

        // After event code 128 for the file, a copy must exist in cacheDir under the folder name.
        observer.onEvent(128, file.path)
        val cached = File(app.cacheDir, "WhatsApp Video/VID-1.mp4")
        assertTrue(cached.exists())

        // The file is deleted before event 512 is sent, so the observer finds it gone, as after a
        // real deletion.
        file.delete()
        observer.onEvent(512, file.path)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("notification") { notifications.allNotifications.isNotEmpty() }
        assertTrue(File(app.filesDir, "Recovered/WhatsApp Video/VID-1.mp4").exists())
        assertFalse(cached.exists())
        val notification = notifications.allNotifications.single()
        assertEquals("channel_media_id", notification.channelId)
        assertEquals(app.getString(R.string.media_deleted_notification_title), notification.extras.getString("android.title"))
        assertEquals(app.getString(R.string.media_deleted_notification_subtitle), notification.extras.getString("android.text"))

        // Sending the content intent records an activity start; a second activity built from that
        // intent must open on the media tab by itself.
        notification.contentIntent.send()
        val opened = start(shadowOf(app).nextStartedActivity)
        val (_, list) = mediaTab(opened, 1, select = false)
        assertEquals(1, opened.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals(listOf("VID-1.mp4"), names(list))
    }

    @Test
    fun mediaTabListsRecoveredFilesNewestFirstUnderDayHeaders() {
        val activity = start(granted = false)
        val (fragment, empty) = mediaTab(activity, 0)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.no_media_panel).visibility)
        assertEquals(View.GONE, empty.visibility)
        val request = shadowOf(activity).lastRequestedPermission
        // WRITE then READ, in that order.
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())

        // Times over three days check ordering and headers: two files today, two yesterday, one
        // two days ago.
        recovered("WhatsApp Documents", "report.pdf", at(1, 11))
        recovered("WhatsApp Images", "IMG-1.jpg", at(0, 10), Color.RED)
        recovered("WhatsApp Audio", "AUD-1.mp3", at(2, 8))
        recovered("WhatsApp Video", "VID-1.mp4", at(0, 9), Color.GREEN)
        recovered("WhatsApp Animated Gifs", "GIF-1.gif", at(1, 15), Color.YELLOW)
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // Both permissions are granted, then the result is delivered by hand, which makes the tab
        // load the files.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        val (_, list) = mediaTab(activity, 5)

        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.no_media_panel).visibility)
        // Newest first across days: today at 10:00 and 9:00, yesterday at 15:00 and 11:00, then
        // two days ago at 8:00.
        assertEquals(listOf("IMG-1.jpg", "VID-1.mp4", "GIF-1.gif", "report.pdf", "AUD-1.mp3"), names(list))
        assertEquals(listOf("10:00 AM", "9:00 AM", "3:00 PM", "11:00 AM", "8:00 AM"),
            (0 until 5).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.ts).text.toString().replace('\u202f', ' ') })
        // A DateHeaderProvider over the same items reports which positions start a day; their
        // titles must be today, yesterday and two days ago, formatted as MMMM d.
        val headers = DateHeaderProvider(fragment, (list.adapter as MediaAdapter).items)
        val format = SimpleDateFormat("MMMM d", Locale.US)
        // at(it, 12) is noon of each day and is used only to format the date.
        assertEquals(listOf(0, 1, 2).map { format.format(at(it, 12)) },
            (0 until 5).filter { headers.isSection(it) }.map { headers.getSectionHeader(it).title })
        // Every row needs a drawn thumbnail or, for kinds without one, a play button.
        drawnUntil("thumbnails") {
            (0 until 5).map { list.getChildAt(it) }.all { it.findViewById<ImageView>(R.id.thumbnail)?.drawable != null || it.findViewById<View>(R.id.play_btn) != null }
        }

        // Draws the whole window to target/screenshot-media.png and prints the path; nothing is
        // asserted on the image.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target", "screenshot-media.png")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${out.absolutePath}")
    }

    @Test
    fun detailScreenShowsSharesAndDeletesTheFile() {
        val image = recovered("WhatsApp Images", "IMG-1.jpg", color = Color.RED)
        // A second image, one day older, shows that delete removes only the opened file.
        val other = recovered("WhatsApp Images", "IMG-2.jpg", System.currentTimeMillis() - day)
        val activity = start()
        val (_, list) = mediaTab(activity, 2)
        row(list, image).performClick()
        assertEquals(R.id.detailMediaImageFragment, destination(activity).destination.id)
        // The path reaches the screen as the mediaPath argument.
        assertEquals(image.path, destination(activity).arguments!!.getString("mediaPath"))
        drawnUntil("picture") { activity.findViewById<ImageView>(R.id.image)?.drawable != null }

        shadowOf(activity).clickMenuItem(R.id.share)
        // Share must copy the file to files/shareStatus and start, with request code 3588, a
        // chooser that wraps ACTION_SEND with a content URI from the app's provider.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(3588, chooser.requestCode)
        val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(Uri.parse("content://${app.packageName}.provider/files/shareStatus/IMG-1.jpg"),
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        val copy = File(app.filesDir, "shareStatus/IMG-1.jpg")
        assertTrue(copy.exists())
        // A result from the chooser removes the share copy.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        assertFalse(copy.exists())

        // Save: a copy in the public Pictures/RecoverPlus/<type folder>, through MediaStore.
        shadowOf(activity).clickMenuItem(R.id.save)
        // The public folder where the saved copy must land; it must hold exactly one file with the
        // original bytes.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RecoverPlus/WhatsApp Images")
        assertArrayEquals(image.readBytes(), saved.listFiles()!!.single().readBytes())
        // On a full disk the save fails and leaves no entry behind.
        DeviceMediaStore.full = true
        // The IOException passes out of the menu click itself.
        assertThrows(IOException::class.java) { shadowOf(activity).clickMenuItem(R.id.save) }
        DeviceMediaStore.full = false
        // The images collection must still hold only the first save's row.
        val entries = app.contentResolver.query(MediaStore.Images.Media.getContentUri("external_primary"), null, null, null, null)!!
        assertEquals(1, entries.use { it.count })

        shadowOf(activity).clickMenuItem(R.id.delete_media)
        // Delete first opens the confirmation dialog with the same mediaPath.
        waitUntil("dialog") { destination(activity).destination.id == R.id.areYouSureDialogFragment }
        assertEquals(image.path, destination(activity).arguments!!.getString("mediaPath"))
        // The dialog fragment is a child of the nav host; its AlertDialog's positive button
        // confirms the delete.
        val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("back home") { destination(activity).destination.id == R.id.homeFragment }
        assertFalse(image.exists())
        assertTrue(other.exists())
        // The tab reloads with one row left.
        val (_, after) = mediaTab(activity, 1)
        assertEquals(listOf("IMG-2.jpg"), names(after))
    }

    @Test
    fun eachRowOpensTheScreenOfItsType() {
        // One hour apart, so the rows keep this order.
        val image = recovered("WhatsApp Images", "IMG-1.jpg", at(0, 10))
        val sticker = recovered("WhatsApp Stickers", "STK-1.webp", at(0, 9))
        val video = recovered("WhatsApp Video", "VID-1.mp4", at(0, 8))
        val gif = recovered("WhatsApp Animated Gifs", "GIF-1.gif", at(0, 7))
        val voice = recovered("WhatsApp Voice Notes", "PTT-1.opus", at(0, 6))
        val activity = start()
        for ((file, screen) in listOf(image to R.id.detailMediaImageFragment, sticker to R.id.detailMediaImageFragment,
                video to R.id.detailMediaVideoFragment, gif to R.id.detailGifFragment)) {
            // The tab is waited for again after every back, since the list can be rebuilt on
            // return.
            row(mediaTab(activity, 5).second, file).performClick()
            waitUntil("${file.name} screen") { destination(activity).destination.id == screen }
            assertEquals(file.path, destination(activity).arguments!!.getString("mediaPath"))
            if (file == video) {
                // The VideoView must hold the file's path and be in the started state.
                val player = shadowOf(activity.findViewById<VideoView>(R.id.video))
                assertEquals(video.path, player.videoPath)
                assertEquals(ShadowVideoView.START, player.currentVideoState)
            }
            back(activity)
        }
        // The voice note row is checked only for its play button.
        assertNotNull(row(mediaTab(activity, 5).second, voice).findViewById<ImageView>(R.id.play_btn))
    }

    @Test
    fun documentOpensInTheViewerForItsExtensionOrSaysNoAppCan() {
        val names = listOf("a.pdf", "b.xlsx", "c.txt", "d.bin")
        // Hours 10, 9, 8 and 7 today, so a.pdf is newest and the rows keep the order of names.
        names.forEachIndexed { i, name -> recovered("WhatsApp Documents", name, at(0, 10 - i)) }
        val activity = start()
        val (_, list) = mediaTab(activity, 4)
        // Each click starts an activity, and nextStartedActivity takes them in order.
        val opened = (0 until 4).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf("application/pdf", "application/vnd.ms-excel", "text/plain", "*/*"), opened.map { it.type })
        // The URI escapes the space in the folder name as %20.
        assertEquals(Uri.parse("content://${app.packageName}.provider/files/Recovered/WhatsApp%20Documents/a.pdf"), opened[0].data)
        assertEquals(Intent.ACTION_VIEW, opened[0].action)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, opened[0].flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // checkActivities(true) makes a start fail when no activity resolves the intent, which
        // leads to the toast.
        shadowOf(app).checkActivities(true)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("No application found which can open the file", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun audioRowPlaysOnTheAdaptersPlayerAndStopsOnSecondTap() {
        val audio = recovered("WhatsApp Audio", "AUD-1.mp3")
        // Registers a 5000 ms duration for the file's data source so ShadowMediaPlayer can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.path), ShadowMediaPlayer.MediaInfo(5000, 0))
        val activity = start()
        val (_, list) = mediaTab(activity, 1)
        val adapter = list.adapter as MediaAdapter
        // Glide draws the icons: red STOP (2131165286) while playing, green PLAY (2131165291) otherwise.
        fun iconBecomes(red: Boolean) = drawnUntil("icon") {
            val icon = colourNearTop(row(list, audio).findViewById(R.id.play_btn))
            // The > comparison binds before ==, so this reads (red > green) == red.
            Color.red(icon) > Color.green(icon) == red
        }

        row(list, audio).findViewById<View>(R.id.play_btn).performClick()
        iconBecomes(red = true)
        // Playback runs on the adapter's own MediaPlayer.
        assertTrue(adapter.mediaPlayer.isPlaying)
        row(list, audio).findViewById<View>(R.id.play_btn).performClick()
        iconBecomes(red = false)
        assertFalse(adapter.mediaPlayer.isPlaying)

        // A redraw (back in the app, or after a selection) keeps PLAY on the stopped row.
        adapter.notifyDataSetChanged()
        // The rebind must finish before the icon is sampled, or the old drawing would be read.
        drawnUntil("redrawn") { !list.hasPendingAdapterUpdates() }
        drawnUntil("PLAY") { colourNearTop(row(list, audio).findViewById(R.id.play_btn)).let { Color.green(it) > Color.red(it) } }
    }

    @Test
    fun longPressSelectsRowsAndDeleteRemovesTheSelectedFiles() {
        val image = recovered("WhatsApp Images", "IMG-1.jpg", at(0, 10))
        val document = recovered("WhatsApp Documents", "a.pdf", at(0, 9))
        val audio = recovered("WhatsApp Audio", "AUD-1.mp3", at(0, 8))
        val activity = start()
        val (_, list) = mediaTab(activity, 3)
        // A row's background colour, which shows whether it is selected.
        fun background(file: File) = (row(list, file).background as ColorDrawable).color

        row(list, image).performLongClick()
        assertEquals(0xFFCCCCCC.toInt(), background(image))
        row(list, document).performClick()
        row(list, audio).performClick()
        // A second tap deselects the image, which turns white again; the document and audio stay
        // selected, and the screen stays home.
        row(list, image).performClick()
        assertEquals(Color.WHITE, background(image))
        assertEquals(0xFFCCCCCC.toInt(), background(audio))
        assertEquals(R.id.homeFragment, destination(activity).destination.id)

        // The action mode's delete button is looked up in the window's decor view.
        activity.window.decorView.findViewById<View>(R.id.delete_selected).performClick()
        // Files of selected rows are deleted at once, while the deselected image stays.
        assertTrue(image.exists())
        assertFalse(document.exists())
        assertFalse(audio.exists())
        waitUntil("reloaded") { names(list) == listOf("IMG-1.jpg") }
        assertFalse((list.adapter as MediaAdapter).actionModeActive)
    }

    @Test
    fun arrivalsPruneOldCacheCopiesAndUnseenFilesAreNotRecovered() {
        val cache = File(app.cacheDir, "WhatsApp Images")
        png(File(cache, "old.jpg"), time = System.currentTimeMillis() - 8 * day)
        png(File(cache, "recent.jpg"), time = System.currentTimeMillis() - day)
        val folder = File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images")
        val arrived = png(File(folder, "IMG-1.jpg"))
        // Observers built directly by FileUtils without an activity, kept here so they get closed.
        observers.addAll(FileUtils.createFileObservers(app))
        // The observer whose path is exactly the WhatsApp Images folder.
        val images = observers.map { it as RecursiveFileObserver }.single { it.path == folder.path }

        images.onEvent(128, arrived.path)
        // The arrival copied IMG-1.jpg into the cache and removed old.jpg.
        assertEquals(setOf("recent.jpg", "IMG-1.jpg"), cache.list()!!.toSet())

        // This file is never announced with event 128, so no cache copy exists when it is deleted.
        val unseen = png(File(folder, "IMG-2.jpg"))
        images.onEvent(256, unseen.path)
        unseen.delete()
        images.onEvent(512, unseen.path)
        assertEquals(setOf("recent.jpg", "IMG-1.jpg"), cache.list()!!.toSet())
        assertEquals(0, File(app.filesDir, "Recovered/WhatsApp Images").list()!!.size)
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
