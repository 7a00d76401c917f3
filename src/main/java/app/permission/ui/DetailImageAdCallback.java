/*
 * Handles the full-screen ad events raised from the image detail screen. When the ad shows, or
 * fails to show, the fragment's deleteFile runs. When the ad is dismissed, the used interstitial
 * is cleared from MainActivity and the host activity loads a new one.
 */
package app.permission.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.telvonor.deleted.messages.status.restoremessages.DetailStatusImageFragment;
import com.telvonor.deleted.messages.status.restoremessages.MainActivity;

public final class DetailImageAdCallback extends FullScreenContentCallback {
    public final DetailStatusImageFragment fragment;

    @Override
    public void onAdDismissedFullScreenContent() {
        MainActivity.Companion companion = MainActivity.Companion;
        // The static slot is cleared before the reload, so it never keeps an ad that has already
        // been dismissed.
        MainActivity.downloadStatusInterstitialAd = null;
        // getActivity is null once the fragment is detached, and then no new ad is requested.
        MainActivity activity = (MainActivity) this.fragment.getActivity();
        if (activity != null) {
            activity.loadDownloadStatusInterstitial();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.fragment.deleteFile();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.fragment.deleteFile();
    }

    public DetailImageAdCallback(DetailStatusImageFragment $receiver) {
        this.fragment = $receiver;
    }
}
