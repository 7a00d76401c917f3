package app.permission.ui

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.telvonor.deleted.messages.status.restoremessages.R

/**
 * Keeps one app-open ad loaded for the splash screen. The first ad is requested as soon as the
 * application builds this manager; each shown ad is replaced by a new request.
 */
class AppOpenAdManager(private val application: Application) {

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false

    init {
        loadAd()
    }

    private fun loadAd() {
        // One request at a time
        if (isLoadingAd) return
        isLoadingAd = true
        AppOpenAd.load(
            application,
            application.getString(R.string.admob_app_open_id),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                    isLoadingAd = false
                }
            })
    }

    /**
     * Shows the loaded ad and calls [onShowAdComplete] once it is closed or fails to show. With no
     * ad loaded, or one already on screen, [doAfter] runs at once and a new ad is requested.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdComplete: () -> Unit, doAfter: () -> Unit) {
        val ad = appOpenAd
        if (ad == null || isShowingAd) {
            doAfter()
            loadAd()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                finishShowing()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                finishShowing()
            }

            // A shown ad cannot be shown again, so it is dropped and a fresh one requested.
            private fun finishShowing() {
                appOpenAd = null
                isShowingAd = false
                loadAd()
                onShowAdComplete()
            }
        }
        isShowingAd = true
        ad.show(activity)
    }
}
