/*
 * Handles the full-screen ad events raised from the video detail screen. When the ad shows, or
 * fails to show, the fragment's deleteFile runs, so the file is handled on both paths. When the ad
 * is dismissed, MainActivity's shared interstitial is emptied and a new one is requested through
 * the fragment's activity.
 */
package app.permission.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.telvonor.deleted.messages.status.restoremessages.DetailStatusVideoFragment;
import com.telvonor.deleted.messages.status.restoremessages.MainActivity;

public final class DetailVideoAdCallback extends FullScreenContentCallback {
    public final DetailStatusVideoFragment fragment;

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        DetailStatusVideoFragment videoFragment = this.fragment;
        videoFragment.deleteFile();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        DetailStatusVideoFragment videoFragment = this.fragment;
        videoFragment.deleteFile();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MainActivity.Companion companion = MainActivity.Companion;
        // The dismissed ad is dropped from the static slot before the reload, so the slot never
        // holds an ad that was already used.
        MainActivity.downloadStatusInterstitialAd = null;
        // getActivity returns null for a detached fragment, and then no new ad is loaded.
        MainActivity activity = (MainActivity) this.fragment.getActivity();
        if (activity != null) {
            activity.loadDownloadStatusInterstitial();
        }
    }

    public DetailVideoAdCallback(DetailStatusVideoFragment $receiver) {
        this.fragment = $receiver;
    }
}
