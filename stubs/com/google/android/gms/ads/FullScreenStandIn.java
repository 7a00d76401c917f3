// Stand-in for the Google Mobile Ads SDK, which is not served here: what its full-screen ads share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** "Shows" a full-screen ad: tells the callback it was shown, then (posted) that it was dismissed. */
public final class FullScreenStandIn {
    private FullScreenStandIn() {
    }

    public static void show(final FullScreenContentCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
