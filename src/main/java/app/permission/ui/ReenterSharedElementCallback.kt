package app.permission.ui

import android.view.View
import androidx.core.app.SharedElementCallback
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.telvonor.deleted.messages.status.restoremessages.R

/**
 * On the way back from a detail screen, maps the shared element to the thumbnail that now carries
 * its transition name, since rows may have been rebound meanwhile.
 */
class ReenterSharedElementCallback(private val fragment: MediaFragment) : SharedElementCallback() {
    override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
        val list = fragment.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return
        for (name in names) {
            list.children.mapNotNull { it.findViewById<View>(R.id.thumbnail) }
                .firstOrNull { it.transitionName == name }
                ?.let { sharedElements[name] = it }
        }
    }
}
