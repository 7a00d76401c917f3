package com.telvonor.deleted.messages.status.restoremessages

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import app.billing.BillingRepository
import com.telvonor.deleted.messages.status.restoremessages.database.LocalBillingDb
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.FakeMediaProvider
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * Runs the main looper (and lets Room's and the coroutines' background threads work) until the
 * condition holds, or fails after about thirty seconds.
 */
fun waitUntil(what: String = "condition", condition: () -> Boolean) {
    repeat(3000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("timed out waiting for $what", condition())
}

/** The latest value of a LiveData once it satisfies the condition. */
fun <T> LiveData<T>.awaitValue(what: String = "value", condition: (T) -> Boolean = { true }): T {
    var latest: T? = null
    var seen = false
    val observer = androidx.lifecycle.Observer<T> { latest = it; seen = true }
    observeForever(observer)
    try {
        @Suppress("UNCHECKED_CAST")
        waitUntil(what) { seen && condition(latest as T) }
    } finally {
        removeObserver(observer)
    }
    @Suppress("UNCHECKED_CAST")
    return latest as T
}

private val started = mutableListOf<ActivityController<MainActivity>>()

/** Starts MainActivity (the launcher's, or with the given intent) the way Android would. */
fun startMain(intent: Intent? = null): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get()

/**
 * Robolectric keeps static fields between tests while each test gets a new application and new
 * folders: drop the per-process singletons so that each test starts as a fresh process.
 */
fun resetProcessState() {
    // Activities left by the last test would go on using (and re-opening) the databases.
    started.forEach { runCatching { it.pause().stop().destroy() } }
    started.clear()
    for (type in listOf(RecoverDatabase::class.java, LocalBillingDb::class.java, BillingRepository::class.java)) {
        val instance = type.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as? androidx.room.RoomDatabase)?.close()
        instance.set(null, null)
    }
    // The view-model factory keeps the first test's application, which would open that test's files.
    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // Android starts the manifest's providers with the process; Robolectric only on first use.
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    Robolectric.setupContentProvider(DeviceMediaStore::class.java, "media")
    DeviceMediaStore.full = false
    // As on a device, Pictures and Movies are folders of external storage, where MediaStore writes.
    ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
    MainActivity.backButtonInterstitialAd = null
    MainActivity.downloadStatusInterstitialAd = null
    MessagesFragment::class.java.getDeclaredField("interstitialCount").apply { isAccessible = true }.setInt(null, 0)
}

/**
 * MediaStore as a device runs it: a MIME type with a wildcard subtype (the app asks "image/ *") keeps the
 * display name's own type, where Robolectric's FakeMediaProvider rejects it.
 */
class DeviceMediaStore : ContentProvider() {
    companion object {
        /** A full disk: each write into an entry fails for want of space. */
        var full = false
    }
    private val store by lazy { FakeMediaProvider().apply { attachInfo(this@DeviceMediaStore.context, ProviderInfo().apply { authority = "media" }) } }
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?) =
        store.insert(uri, values!!.apply { if (getAsString("mime_type").endsWith("/*")) remove("mime_type") })
    override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<out String>?) = store.update(uri, values, where, args)
    override fun openFile(uri: Uri, mode: String) =
        if (full) ParcelFileDescriptor.open(File("/dev/full"), ParcelFileDescriptor.MODE_WRITE_ONLY) else store.openFile(uri, mode)
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = store.query(uri, p, s, a, o)
    override fun delete(uri: Uri, where: String?, args: Array<out String>?) = store.delete(uri, where, args)
    override fun getType(uri: Uri) = store.getType(uri)
}
