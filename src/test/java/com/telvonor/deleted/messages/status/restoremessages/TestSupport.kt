package com.telvonor.deleted.messages.status.restoremessages

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import app.billing.BillingRepository
import com.telvonor.deleted.messages.status.restoremessages.database.LocalBillingDb
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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
    MainActivity.backButtonInterstitialAd = null
    MainActivity.downloadStatusInterstitialAd = null
    MessagesFragment::class.java.getDeclaredField("interstitialCount").apply { isAccessible = true }.setInt(null, 0)
}
