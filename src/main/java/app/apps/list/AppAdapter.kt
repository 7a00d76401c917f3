/*
 * Shows a checkable list of apps, each with its label and icon, and filters that list by label.
 * allApps holds the full set and filteredApps holds the rows on screen. The filter builds a subset
 * of allApps on a worker thread, and publishResults swaps that subset into filteredApps. Checkbox
 * taps made by the user go to onClick.
 */
package app.apps.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.media.binding.ItemCheckBinding
import app.media.model.AppInfo
import com.bumptech.glide.Glide
import com.telvonor.deleted.messages.status.restoremessages.R
import java.util.Locale

/**
 * onClick receives the app in the tapped row and the box's new checked state.
 */
class AppAdapter(val onClick: (AppInfo, Boolean) -> Unit) :
    RecyclerView.Adapter<AppAdapter.AppViewHolder>(), Filterable {

    /**
     * The filter reads this full list and never changes it.
     */
    val allApps: MutableList<AppInfo> = ArrayList()
    /**
     * getItemCount and every row position index into this list, so it must change only together
     * with a notify call, as publishResults does.
     */
    val filteredApps: MutableList<AppInfo> = ArrayList()

    class AppViewHolder(binding: ItemCheckBinding) : RecyclerView.ViewHolder(binding.root) {
        val checkBox: CheckBox = binding.appCheckbox
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val binding = ItemCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = AppViewHolder(binding)
        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // The position is read when the box is tapped rather than captured here, because
                // the holder is later rebound to other rows.
                onClick(filteredApps[holder.adapterPosition], isChecked)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return filteredApps.size
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = filteredApps[position]
        holder.checkBox.text = app.label.value
        // The tick is reset from app.enabled on every bind, so a reused box shows its new app's
        // state and not the old one's.
        holder.checkBox.isChecked = app.enabled

        // Glide loads the icon asynchronously into the row's app_icon view, and the request is
        // tied to this row's view.
        Glide.with(holder.itemView)
            .asDrawable()
            .load(app.icon.value)
            .into(holder.itemView.findViewById<ImageView>(R.id.app_icon))
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraints: CharSequence?): FilterResults {
                val text = constraints.toString()
                // Filled here on the worker thread, apart from the adapter's filteredApps that the
                // rows read on the main thread.
                val filteredApps = mutableListOf<AppInfo>()
                filteredApps.clear()
                // An empty query keeps every app. Any other query is a case-insensitive substring
                // match on the label, with both sides lowercased in the default locale, so "ma"
                // matches "Gmail".
                if (text.isEmpty()){
                    filteredApps.addAll(allApps)
                }else {
                    val filtered = mutableListOf<AppInfo>()
                    allApps.forEach {app ->
                        if (app.label.value.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))){
                            filtered.add(app)
                        }
                    }
                    filteredApps.addAll(filtered)
                }
                // The results carry the new rows; publishResults puts them in the adapter's
                // filteredApps on the main thread and redraws.
                return FilterResults().also { it.values = filteredApps }
            }

            override fun publishResults(constraints: CharSequence?, results: FilterResults?) {
                @Suppress("UNCHECKED_CAST")
                val rows = results!!.values as List<AppInfo>
                filteredApps.clear()
                filteredApps.addAll(rows)
                // Every row is redrawn because the list is replaced as a whole, with no per-item
                // change information.
                notifyDataSetChanged()
            }

        }
    }

}
