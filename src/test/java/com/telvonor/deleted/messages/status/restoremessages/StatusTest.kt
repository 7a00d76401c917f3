/*
 * Creates status files on Robolectric's external storage, opens the third page of home's pager,
 * and drives the status screens through their views and toolbar menus as a user would. write
 * produces real JPEG bytes for .jpg names and filler bytes otherwise, and back-dates each file to
 * control the order of the lists. The tab is found by walking from the nav host's primary fragment
 * through nested child managers, and menu waits for an item to exist before firing it. The last
 * four tests call StatusMediaViewModel and Status directly to pin down the folder and ordering
 * rules the screens rest on.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.apps.list.ImageViewHolder
import app.apps.list.VideoViewHolder
import app.billing.BillingRepository
import app.media.model.Status
import app.permission.ui.DetailImageAdCallback
import app.permission.ui.StatusFragment
import app.ui.viewmodel.BillingViewModel
import app.ui.viewmodel.StatusMediaViewModel
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVideoView
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Statuses: the status tab lists the messenger's status files and the saved ones, a status opens
 * its detail screen where it is saved (behind the download interstitial) and shared, and a saved
 * status is deleted from its own detail screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatusTest {
    /**
     * Getters, so each use reads the storage path of the current test environment.
     */
    private val storage get() = Environment.getExternalStorageDirectory()
    /**
     * The primary status folder. statusFilesComeFromThePrimaryFolderElseTheFallbackNewestFirst
     * shows that a second folder is read only while this one is absent.
     */
    private val statuses get() = File(storage, "WhatsApp/Media/.Statuses")
    /**
     * Saved images land here. Saved videos go to a matching folder under Movies, as the video test
     * shows.
     */
    private val savedPictures get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RecoverPlus/Status")

    @Before
    fun setUp() = resetProcessState()

    /** A small real image (or, for other names, some bytes), modified [age] ms ago. */
    private fun write(file: File, age: Long = 0, color: Int = 0xFF3F8F5F.toInt()): File {
        // The parent folders may not exist yet on a fresh test's storage.
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use {
            // A 40×40 bitmap filled with one color and compressed as JPEG at quality 90, so
            // thumbnail loading gets a decodable image.
            if (file.extension == "jpg") Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
            else it.write(ByteArray(64) { 1 })
        }
        // Back-dating by age in ms sets the newest-first order: age 10 000 sorts before age 20
        // 000.
        file.setLastModified(System.currentTimeMillis() - age)
        return file
    }

    private fun openStatusTab(): Pair<MainActivity, StatusFragment> {
        val activity = startMain()
        waitUntil("home") { activity.at(R.id.homeFragment) }
        // Page 2 is the status tab, the third of the three tabs StartTest checks.
        activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        return activity to statusTab(activity)
    }

    private fun statusTab(activity: MainActivity): StatusFragment {
        var tab: StatusFragment? = null
        // Walks from the primary nav fragment to its first child, then into that fragment's
        // children. isResumed picks the StatusFragment that is showing.
        waitUntil("status tab") {
            tab = activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance<StatusFragment>()?.firstOrNull { it.isResumed }
            tab != null
        }
        return tab!!
    }

    private fun MainActivity.at(destination: Int) = findNavController(R.id.nav_host_fragment).currentDestination?.id == destination

    /**
     * The last fragment in the nav host's child manager is the destination or dialog just opened.
     * The cast is unchecked, so a wrong T fails only where the result is used.
     */
    private fun <T : Fragment> current(activity: MainActivity): T {
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as T
    }

    /**
     * Reads the adapter's submitted list rather than the rows on screen, so items count even
     * before they are laid out.
     */
    private fun paths(list: RecyclerView) = (list.adapter as ListAdapter<*, *>).currentList
        .map { (it as Status).path }

    /** Taps the item of the screen's toolbar menu, as the user does. */
    private fun menu(activity: MainActivity, id: Int) {
        // The toolbar menu belongs to the current destination, so the item can appear a little
        // after navigation.
        waitUntil("menu item") { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id) != null }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        waitUntil { true }
    }

    private fun render(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target", name).apply { parentFile!!.mkdirs() }
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${out.absolutePath}")
    }

    @Test
    fun statusTabListsStatusesAndSaved() {
        // Two real statuses 10 s apart, a .nomedia file, an empty jpg and one saved image. Only
        // the two statuses and the saved image are expected to show.
        val old = write(File(statuses, "old.jpg"), age = 20_000, color = 0xFFD05050.toInt())
        val new = write(File(statuses, "new.mp4"), age = 10_000)
        write(File(statuses, ".nomedia"))
        File(statuses, "empty.jpg").createNewFile()
        val saved = write(File(savedPictures, "kept.jpg"), color = 0xFF5050D0.toInt())

        val (activity, tab) = openStatusTab()
        val list = tab.binding!!.recyclerView
        val grid = tab.binding!!.recyclerViewSaved
        // Two rows and one grid cell, which also shows that .nomedia and the zero-length file are
        // left out.
        waitUntil("rows") { list.childCount == 2 && grid.childCount == 1 }
        // The mp4 with age 10 000 comes before the jpg with age 20 000.
        assertEquals(listOf(new.path, old.path), paths(list))
        assertTrue(list.findViewHolderForAdapterPosition(0) is VideoViewHolder)
        val imageRow = list.findViewHolderForAdapterPosition(1) as ImageViewHolder
        // Advances the main looper in 50 ms steps until the image row's thumbnail has loaded.
        waitUntil("thumbnail") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); imageRow.thumbnail.drawable != null }
        assertEquals(View.GONE, tab.binding!!.noStatusTitle.visibility)
        assertEquals(listOf(saved.path), paths(grid))
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // Both storage permissions are requested when the tab opens, write first and then read.
        assertEquals(
            listOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        render(activity, "screenshot-status.png")

        // pull to refresh reads the folder again and stops the spinner
        val newer = write(File(statuses, "newer.jpg"))
        val refresh = tab.binding!!.swiperefreshSaved
        // isRefreshing is set first so the test can see the handler turn it off. The layout's
        // private listener is then called by reflection, as a swipe would call it.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertFalse(refresh.isRefreshing)
        // newer has age 0, so once the folder is read again it sorts first.
        waitUntil("refreshed") { paths(list).firstOrNull() == newer.path }

        // the statuses are gone when permission is granted: the lists reload and the empty titles show
        statuses.deleteRecursively()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity).grantPermissions(*request.requestedPermissions)
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so the activity sees both
        // permissions granted and reloads the now-empty folder.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        waitUntil("empty") { paths(list).isEmpty() }
        assertEquals(View.VISIBLE, tab.binding!!.noStatusTitle.visibility)
        assertEquals(View.VISIBLE, tab.binding!!.noStatusSubtitle.visibility)

        // help opens its dialog, OK closes it
        menu(activity, R.id.help_action)
        val help = current<DialogFragment>(activity)
        // The help item opens HelpDialogFragment, and its positive button returns the user to
        // home.
        assertTrue(help is HelpDialogFragment)
        (help.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("help closed") { activity.at(R.id.homeFragment) }
    }

    @Test
    fun statusIsSavedBehindInterstitialAndShared() {
        val status = write(File(statuses, "sunset.jpg"))
        val (activity, tab) = openStatusTab()
        val list = tab.binding!!.recyclerView
        waitUntil("row") { list.childCount == 1 }
        // Captured before saving so the test can later see a different ad object take its place.
        val ad = MainActivity.downloadStatusInterstitialAd!!
        val thumbnail = (list.findViewHolderForAdapterPosition(0) as ImageViewHolder).thumbnail
        list.getChildAt(0).performClick()
        waitUntil("detail") { activity.at(R.id.detailStatusFragment) }
        val detail = current<DetailStatusImageFragment>(activity)
        // The thumbnail and the detail image share a transitionName, which links them as the
        // shared element of the transition.
        assertEquals(thumbnail.transitionName, detail.requireView().findViewById<ImageView>(R.id.image).transitionName)
        assertNotNull(detail.sharedElementEnterTransition)

        menu(activity, R.id.save)
        // Robolectric's MediaStore names the file sunset-<random>.jpg
        waitUntil("saved") { savedPictures.list()?.size == 1 }
        val copy = savedPictures.listFiles()!!.single()
        // The ad's callback was set to DetailImageAdCallback, so this save went through the
        // interstitial; for an entitled user it stays null.
        assertTrue(ad.fullScreenContentCallback is DetailImageAdCallback)
        // The saved copy must match the source byte for byte.
        assertEquals(status.readBytes().toList(), copy.readBytes().toList())
        // After the save, the tab's saved list holds just the new copy.
        waitUntil("saved list") { tab.viewModel.publicMedia.value?.map { it.path } == listOf(copy.path) }
        // A fresh ad replaces the one that was used up.
        waitUntil("next ad") { MainActivity.downloadStatusInterstitialAd.let { it != null && it !== ad } }

        menu(activity, R.id.share)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(3588, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        val send = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        // The status is first copied into the app's files dir under shareStatus, and the stream
        // URI points at that copy rather than at the status folder.
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("shareStatus/sunset.jpg"))
        assertTrue(File(activity.filesDir, "shareStatus/sunset.jpg").exists())
    }

    @Test
    fun savedStatusIsDeleted() {
        val saved = write(File(savedPictures, "kept.jpg"))
        val (activity, tab) = openStatusTab()
        val grid = tab.binding!!.recyclerViewSaved
        waitUntil("grid") { grid.childCount == 1 }
        grid.getChildAt(0).performClick()
        waitUntil("detail") { activity.at(R.id.detailStatusFragment) }
        // Saved items open the same detail destination, but without the save item.
        assertNull(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.save))

        menu(activity, R.id.delete_media)
        val dialog = current<AreYouSureDialogFragment>(activity)
        // The confirmation dialog receives the file to delete as its mediaPath argument.
        assertEquals(saved.path, dialog.requireArguments().getString("mediaPath"))
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming deletes the file and returns the user to home.
        waitUntil("home") { activity.at(R.id.homeFragment) }
        assertFalse(saved.exists())
        // Looked up again rather than reusing tab, because the resumed StatusFragment after
        // returning need not be the same object.
        val again = statusTab(activity)
        waitUntil("grid emptied") { paths(again.binding!!.recyclerViewSaved).isEmpty() }
    }

    @Test
    fun videoStatusPlaysWithControlsAndIsSavedUnderMovies() {
        val clip = write(File(statuses, "clip.mp4"))
        val (activity, tab) = openStatusTab()
        val list = tab.binding!!.recyclerView
        waitUntil("row") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitUntil("detail") { activity.at(R.id.videoDetailStatusFragment) }
        val video = activity.findViewById<VideoView>(R.id.video)
        assertEquals(clip.path, shadowOf(video).videoPath)
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)
        // Reads VideoView's private mMediaController by reflection, since the view exposes no
        // getter for it.
        val controls = VideoView::class.java.getDeclaredField("mMediaController").apply { isAccessible = true }.get(video) as MediaController
        controls.setAnchorView(video) // VideoView does this once its player opens, which Robolectric's never does
        // Fires the prepared callback with a null player, as the player would on finishing
        // preparation, and the controls then show.
        shadowOf(video).onPreparedListener.onPrepared(null)
        assertTrue(controls.isShowing)

        menu(activity, R.id.save)
        // A video status is saved under Movies, not under Pictures.
        waitUntil("saved") { File(storage, "Movies/RecoverPlus/Status").list()?.size == 1 }
    }

    @Test
    fun entitledUserSavesWithoutInterstitial() {
        write(File(statuses, "sunset.jpg"))
        val (activity, tab) = openStatusTab()
        // Hands a purchase of the no-ads product straight to the billing client, as the store
        // would after a buy.
        BillingRepository.getInstance(activity.application).playStoreBillingClient.deliverPurchases(
            listOf(Purchase("{\"productId\":\"chatsave_no_ads\",\"purchaseToken\":\"t1\"}", "sig"))
        )
        // Waits until the entitlement reaches the shared BillingViewModel before the save is
        // tried.
        ViewModelProvider(activity)[BillingViewModel::class.java].entitlements.awaitValue("entitled") { it?.entitled == true }
        val ad = MainActivity.downloadStatusInterstitialAd!!
        waitUntil("row") { tab.binding!!.recyclerView.childCount == 1 }
        tab.binding!!.recyclerView.getChildAt(0).performClick()
        menu(activity, R.id.save)
        // Checked without a wait of its own: for an entitled user the save is done by the time the
        // menu tap returns.
        assertEquals(1, savedPictures.list()?.size)
        // The ad was never given a callback, so it was not shown.
        assertNull(ad.fullScreenContentCallback)
    }

    // The rules the jobs rest on.

    @Test
    fun statusFilesComeFromThePrimaryFolderElseTheFallbackNewestFirst() {
        val model = StatusMediaViewModel(RuntimeEnvironment.getApplication())
        // The fallback folder under Android/media, read while the primary folder is absent.
        val fallback = File(storage, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
        val older = write(File(fallback, "older.jpg"), age = 5_000)
        val newer = write(File(fallback, "newer.mp4"), age = 1_000)
        write(File(fallback, ".nomedia"))
        File(fallback, "empty.mp4").createNewFile()
        model.loadMedia()
        // Newest first, with the flag false for files from a status folder; the saved-status test
        // shows the flag true for saved files.
        assertEquals(listOf(Status(newer.path, false), Status(older.path, false)), model.media.value)
        // once the primary folder exists it is read alone, even when empty
        statuses.mkdirs()
        model.loadMedia()
        // The fallback files are still there, yet the result is empty.
        assertEquals(emptyList<Status>(), model.media.value)
    }

    @Test
    fun savedStatusesComeFromPicturesAndMoviesNewestFirst() {
        val model = StatusMediaViewModel(RuntimeEnvironment.getApplication())
        val video = write(File(storage, "Movies/RecoverPlus/Status/clip.mp4"), age = 1_000)
        // Only the folder under Movies holds a file at this point, and the pictures folder does
        // not exist yet.
        model.loadPublicMedia()
        assertEquals(listOf(Status(video.path, true)), model.publicMedia.value)
        val image = write(File(savedPictures, "sunset.jpg"), age = 5_000)
        write(File(savedPictures, ".nomedia"))
        File(savedPictures, "empty.jpg").createNewFile()
        model.loadPublicMedia()
        // Newest first across both folders: the video with age 1 000 ms sorts before the image
        // with age 5 000 ms, and .nomedia and the empty jpg are left out.
        assertEquals(listOf(Status(video.path, true), Status(image.path, true)), model.publicMedia.value)
    }

    @Test
    fun typeIsVideoOnlyForVideoMimeTypes() {
        // The type is derived from the name alone, so the path never has to exist.
        fun type(name: String) = Status("/s/$name", false).detectType()
        assertEquals(Status.StatusType.VIDEO, type("a.mp4"))
        assertEquals(Status.StatusType.IMAGE, type("a.jpg"))
        // An unknown extension falls back to IMAGE.
        assertEquals(Status.StatusType.IMAGE, type("a.xyz"))
    }
}
