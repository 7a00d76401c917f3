package app.permission.ui

import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.telvonor.deleted.messages.status.restoremessages.MessagesFragment
import com.telvonor.deleted.messages.status.restoremessages.R

/**
 * Sizes and loads the messages banner on the first global layout, to the width of its container
 * (the screen width while the container is unmeasured). Later layouts return at once.
 */
class AdLayoutListener(private val fragment: MessagesFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.adShown) return
        fragment.adShown = true
        val outMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        fragment.requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)
        var width = fragment.binding?.adViewContainer?.width?.toFloat() ?: 0f
        if (width == 0f) {
            width = outMetrics.widthPixels.toFloat()
        }
        fragment.adView.adUnitId = fragment.getString(R.string.admob_messages_banner_id)
        fragment.adView.setAdSize(
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(fragment.requireContext(), (width / outMetrics.density).toInt())
        )
        fragment.adView.loadAd(AdRequest.Builder().build())
    }
}
