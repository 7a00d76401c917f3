package com.telvonor.deleted.messages.status.restoremessages

import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.media.model.PremiumNoAds

/**
 * Hides the item while the list is empty; a later non-empty list shows it again for the unpaid.
 */
class EmptyListObserver<T>(private val menuItem:MenuItem):Observer<List<T>> {
    private var entitlements: LiveData<PremiumNoAds>? = null

    constructor(menuItem: MenuItem, entitlements: LiveData<PremiumNoAds>) : this(menuItem) {
        this.entitlements = entitlements
    }

    override fun onChanged(t: List<T>) {
        if (t.isEmpty()){
            menuItem.isVisible = false
        }
        // The product may be stored after the home screen opened (a slow billing answer): the
        // item comes back then, but only once the entitlement is known to be unpaid.
        if (t.isNotEmpty() && entitlements?.value?.entitled == false) menuItem.isVisible = true
    }
}
