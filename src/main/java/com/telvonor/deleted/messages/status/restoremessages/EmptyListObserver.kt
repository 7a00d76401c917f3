package com.telvonor.deleted.messages.status.restoremessages

import android.view.MenuItem
import androidx.lifecycle.Observer

/**
 * Visibility only ever becomes false here. A later non-empty list does not restore it.
 */
class EmptyListObserver<T>(private val menuItem:MenuItem):Observer<List<T>> {
    override fun onChanged(t: List<T>) {
        if (t.isEmpty()){
            menuItem.isVisible = false
        }
    }
}
