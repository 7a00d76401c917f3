package com.telvonor.deleted.messages.status.restoremessages.preferences

import android.content.Context
import app.util.PrefsUtils

fun Context.getBooleanPref(prefsName: String, key: String): Boolean =
    PrefsUtils.getBoolean(this, prefsName, key)

fun Context.putBooleanPref(prefsName: String, key: String, value: Boolean) =
    PrefsUtils.putBoolean(this, prefsName, key, value)

/**
 * Once set, the launch counter stops and the rating panel never shows again.
 */
fun Context.saveRateUs() =
    putBooleanPref("com.telvonor.deleted.messages.status.restoremessages.prefs", "rate_us_key", true)
