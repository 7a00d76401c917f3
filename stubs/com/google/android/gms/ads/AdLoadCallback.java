// Stand-in for the Google Mobile Ads SDK, which is not served here: loads at once, shows nothing, no network.
package com.google.android.gms.ads;

/** Told the outcome of a full-screen ad load, on the main thread. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
