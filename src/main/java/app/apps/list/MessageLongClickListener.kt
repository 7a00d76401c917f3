/*
 * On a long press of a group row, starts the adapter's action mode and toggles that group's
 * selection through GroupViewHolder's toggleSelection.
 */
package app.apps.list

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.media.model.Group

class MessageLongClickListener(private val owner: GroupAdapter.GroupViewHolder, private val item:Group) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val context = v.context
        (context as AppCompatActivity).startSupportActionMode(owner.adapter.actionModeCallback)
        GroupAdapter.GroupViewHolder.toggleSelection(owner, item)
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
