package app.permission.ui;

import c.e.b.b.a.AdError;
import c.e.b.b.a.FullScreenContentCallback;

import com.telvonor.deleted.messages.status.restoremessages.DetailStatusImageFragment;
import com.telvonor.deleted.messages.status.restoremessages.MainActivity;

/**
 * Ad callbacks for the image detail screen.
 */
public final class DetailImageAdCallback extends FullScreenContentCallback {
    public final DetailStatusImageFragment fragment;

    @Override
    public void c() {
        MainActivity companion = MainActivity.Companion;
        // The shared static ad is cleared before a new one is requested. The video screen's
        // callback clears the same field.
        MainActivity.downloadStatusInterstitialAd = null;
        // Null once the fragment is detached; no reload is requested then.
        MainActivity activity = (MainActivity) this.fragment.g();
        if (activity != null) {
            activity.loadDownloadStatusInterstitial();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show still reaches deleteFile, so it does not depend on the ad appearing.
        this.fragment.deleteFile();
    }

    @Override
    public void a() {
        // Runs the same deleteFile as the failure path.
        this.fragment.deleteFile();
    }

    public DetailImageAdCallback(DetailStatusImageFragment $receiver) {
        this.fragment = $receiver;
    }
}
