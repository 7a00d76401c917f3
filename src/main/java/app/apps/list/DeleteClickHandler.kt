/*
 * Handles a click on a document row by starting the adapter's action mode and toggling this item's
 * selection. It requires the view's context to be an AppCompatActivity.
 */
package app.apps.list

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.media.model.Media
import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter

class DeleteClickHandler (private val owner: MediaAdapter.DocumentHolder, private val item:Media) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        val context = v.context
        (context as AppCompatActivity).startSupportActionMode(owner.adapter.actionModeCallback)
        owner.toggleSelection(item)
        // Returning true reports the event as consumed.
        return true
    }
}
