// Stand-in for Firebase Analytics, which is not served here: one instance per process, records nothing, no network.
package com.google.firebase.analytics;

import android.content.Context;

/** The analytics entry point; getting the instance is all the app does with it. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
