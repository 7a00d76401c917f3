/*
 * Initializes the mobile ads SDK at process start, ignoring its result, and then creates the
 * AppOpenAdManager that is kept in sdkHelper for the app's lifetime.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.Application
import app.permission.ui.AppOpenAdManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class MyApplication : Application() {

    object NoOpInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus) {}
    }

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, NoOpInitListener)
        sdkHelper = AppOpenAdManager(this)
    }

    /**
     * Assigned in onCreate, so a read before the application is created throws.
     */
    lateinit var sdkHelper: AppOpenAdManager


}
