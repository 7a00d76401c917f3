// Stand-in for the Google Mobile Ads SDK, which is not served here: loads at once, shows nothing, no network.
package com.google.android.gms.ads.initialization;

/** The status handed to OnInitializationCompleteListener; nothing is read from it. */
public interface InitializationStatus {
}
