/*
 * Handles the rate-us action button: each click calls saveRateUs and hides the panel, then opens
 * the store page when openStore is true or the support page otherwise.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.view.View

import app.permission.ui.StatusFilesKt.openPlayStorePage
import app.permission.ui.StatusFilesKt.openSupportPage
import com.telvonor.deleted.messages.status.restoremessages.preferences.saveRateUs

internal class RatingActionListener(private val activity: MainActivity, private val openStore: Boolean) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.saveRateUs()
        activity.binding.rateUsPanel.visibility = View.GONE
        if (openStore) {
            openPlayStorePage(activity)
        } else {
            openSupportPage(activity)
        }
    }
}
