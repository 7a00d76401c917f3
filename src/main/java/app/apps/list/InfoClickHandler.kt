/*
 * Handles a click on an audio row by starting the adapter's action mode and toggling the item
 * through AudioHolder's toggleAudioSelection. The view's context must be an AppCompatActivity.
 */
package app.apps.list

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.media.model.Media
import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter

class InfoClickHandler (private val owner: MediaAdapter.AudioHolder, private val item:Media) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        val context = v.context
        (context as AppCompatActivity).startSupportActionMode(owner.adapter.actionModeCallback)
        MediaAdapter.AudioHolder.toggleAudioSelection(owner, item)
        // Returning true reports the event as consumed.
        return true
    }
}
