/*
 * Hosts the app's navigation screen and a rate-us panel, preloads two interstitial ads and starts
 * background watching at startup. onCreate counts launches in shared preferences, and the
 * destination listener reads that count on the first arrival at the home destination to decide
 * whether the panel shows. showRateUsPanel wires the rating bar so the chosen star count sets the
 * action button's text and a RatingActionListener. The two ad slots live in the companion object,
 * so they are shared by every activity instance and filled asynchronously by the load callbacks.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.FileObserver
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

import app.media.binding.RatingDialogBinding
import app.permission.ui.FileUtils
import com.telvonor.deleted.messages.status.restoremessages.preferences.getBooleanPref
import com.telvonor.deleted.messages.status.restoremessages.preferences.putBooleanPref

import java.io.File

class MainActivity : AppCompatActivity(), MessagesFragment.MessagesMarker {

    companion object {
        private val TAG = HomeFragment::class.simpleName
        /**
         * Process-wide ad slot where null means no ad is ready; the matching load method only
         * requests a new ad while the slot is null.
         */
        var backButtonInterstitialAd: InterstitialAd? = null
        @JvmField
        var downloadStatusInterstitialAd: InterstitialAd? = null
    }

    lateinit var binding: RatingDialogBinding
    var fileObservers: List<FileObserver>? = null
    var showRateOnReturn = false

    /**
     * Load callbacks write straight into the companion slots, and a failure resets the slot to
     * null so the next load call requests again.
     */
    class BackButtonAdCallback : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            backButtonInterstitialAd = interstitialAd
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            backButtonInterstitialAd = null
        }
    }

    class DownloadAdCallback : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            downloadStatusInterstitialAd = interstitialAd
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            downloadStatusInterstitialAd = null
        }
    }

    /**
     * Returns early while an ad is cached, so calling this on every onCreate does not replace an
     * ad that is still unused.
     */
    fun loadBackButtonInterstitial() {
        if (backButtonInterstitialAd != null) return
        InterstitialAd.load(
            this,
            getString(R.string.admob_back_button_interstitial_id),
            AdRequest.Builder().build(),
            BackButtonAdCallback()
        )
    }

    fun loadDownloadStatusInterstitial() {
        if (downloadStatusInterstitialAd != null) return
        InterstitialAd.load(
            this,
            getString(R.string.admob_download_status_interstitial_id),
            AdRequest.Builder().build(),
            DownloadAdCallback()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadBackButtonInterstitial()
        loadDownloadStatusInterstitial()

        // Counting only when savedInstanceState is null keeps a configuration change such as
        // rotation from counting as a launch; once rate_us_key is stored the counter stops
        // growing.
        if (savedInstanceState == null) {
            if (!this.getBooleanPref("com.telvonor.deleted.messages.status.restoremessages.prefs", "rate_us_key")) {
                // Example: a stored count of 3 becomes 4, which the home-screen check later treats
                // as even, so the panel shows.
                val counter = getSharedPreferences("com.telvonor.deleted.messages.status.restoremessages.prefs", MODE_PRIVATE).getInt("app_counter_key", 0)
                getSharedPreferences("com.telvonor.deleted.messages.status.restoremessages.prefs", MODE_PRIVATE).edit().putInt("app_counter_key", counter + 1).apply()
            }
        }

        FirebaseAnalytics.getInstance(this)

        // Writes the com.whatsapp flag only when the key is absent, so a value already stored,
        // true or false, is left as it is.
        if (getSharedPreferences("com.telvonor.deleted.messages.status.restoremessages.prefs", MODE_PRIVATE).contains("com.whatsapp").not()) {
            this.putBooleanPref("com.telvonor.deleted.messages.status.restoremessages.prefs", "com.whatsapp", true)
        }

        binding = RatingDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A recover_type extra of 0 or 1 sets showRateOnReturn; a missing extra reads as -1, and
        // that or any other value leaves the flag false.
        intent?.let { intent ->
            intent.extras?.let { bundle ->
                when (bundle.getInt("recover_type", -1)) {
                    0, 1 ->
                        showRateOnReturn = true
                }
            }
        }

        findNavController(R.id.nav_host_fragment).apply {
            // Only the first arrival at the home screen decides about the rating panel
            var firstEntry = true

            // The lambda captures firstEntry, so the flag lasts as long as this listener and
            // starts over only when onCreate runs again.
            addOnDestinationChangedListener { controller, destination, arguments ->
                if (destination.id == R.id.homeFragment) {
                    if (firstEntry) {
                        if (this@MainActivity.getBooleanPref("com.telvonor.deleted.messages.status.restoremessages.prefs", "rate_us_key")) {
                            binding.rateUsPanel.visibility = View.GONE
                        } else {
                            val counter = getSharedPreferences("com.telvonor.deleted.messages.status.restoremessages.prefs", MODE_PRIVATE).getInt("app_counter_key", 0)
                            // Offer the rating panel on every second launch
                            if (counter % 2 == 0) {
                                binding.rateUsPanel.visibility = View.VISIBLE
                                showRateUsPanel()
                            } else {
                                binding.rateUsPanel.visibility = View.GONE
                            }
                            // A pending recover_type request shows the panel even when the count
                            // is odd, then clears the flag so it acts only once.
                            if (showRateOnReturn) {
                                showRateUsPanel()
                                showRateOnReturn = false
                            }
                        }
                    }
                    // Set after any home arrival, including when rate_us_key is already stored, so
                    // later returns to home leave the panel's visibility untouched.
                    firstEntry = false
                }
            }
        }

        // startService can throw IllegalStateException when the app may not start a background
        // service; the exception is printed and startup continues.
        try {
            startService(Intent(this, NotificationListener::class.java))
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }

        fileObservers = FileUtils.createFileObservers(this)

        // Notification channels exist only from API 26; creating a channel with an id that already
        // exists updates it, so repeating this on every onCreate still leaves one channel per id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val msgChannel = NotificationChannel("channel_msg_id", getString(R.string.channel_msg_name), NotificationManager.IMPORTANCE_DEFAULT)
            msgChannel.description = getString(R.string.channel_msg_description)
            msgChannel.lightColor = Color.GREEN
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(msgChannel)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val msgChannel = NotificationChannel("channel_media_id", getString(R.string.channel_media_name), NotificationManager.IMPORTANCE_DEFAULT)
            msgChannel.description = getString(R.string.channel_media_description)
            msgChannel.lightColor = Color.GREEN
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(msgChannel)
        }
    }

    /**
     * Each call replaces the listeners on the close button, rating bar and action button, so a
     * second call leaves only one set of handlers.
     */
    fun showRateUsPanel() {
        binding.rateUsPanel.visibility = View.VISIBLE
        binding.rateUsPanelCloseBtn.setOnClickListener {
            binding.rateUsPanel.visibility = View.GONE
        }
        // Local to each call, so every showRateUsPanel starts enabled; after a 5-star pick it
        // becomes false and any later change sets the bar back to 5.
        var ratingEnable = true
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            if (!ratingEnable) {
                binding.ratingBar.rating = 5.0f
                return@setOnRatingBarChangeListener
            }
            binding.rateUsPanelBtn.visibility = View.VISIBLE
            // toInt truncates, so 3.5 stars take the 1 to 3 branch and 4.5 the 4 branch; 0 matches
            // no branch, leaving the button visible with whatever text and listener it already
            // had.
            when (rating.toInt()) {
                1, 2, 3 -> {
                    binding.rateUsPanelBtn.text = getString(R.string.nav_problems)
                    binding.rateUsPanelBtn.setOnClickListener(RatingActionListener(this, openStore = false))
                }
                4 -> {
                    binding.rateUsPanelBtn.text = getString(R.string.rate)
                    binding.rateUsPanelBtn.setOnClickListener(RatingActionListener(this, openStore = true))
                }
                5 -> {
                    ratingEnable = false
                    binding.rateUsPanelBtn.text = getString(R.string.rate)
                    binding.rateUsPanelBtn.setOnClickListener(RatingActionListener(this, openStore = true))
                }
            }
        }
    }

    /**
     * Request code 3588 is handled without calling super: each plain file in filesDir/shareStatus
     * is deleted while subdirectories stay, and a missing directory gives a null listing, so
     * nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3588 -> {
                File(filesDir, "shareStatus").listFiles()?.forEach {
                    if (it.isFile) {
                        it.delete()
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
