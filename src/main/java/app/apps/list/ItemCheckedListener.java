/*
 * Forwards a checkbox change in an AppAdapter row to the adapter's onClick callback, passing the
 * app shown in that row and the new checked state.
 */
package app.apps.list;

import android.widget.CompoundButton;

public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AppAdapter.AppViewHolder viewHolder;
    public final AppAdapter owner;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppAdapter owner = this.owner;
        // The position is read when the change happens, not stored, so the entry now in the
        // filtered list at that row is the one passed.
        owner.getOnClick().invoke(owner.getFilteredApps().get(viewHolder.getAdapterPosition()), z);
    }

    public ItemCheckedListener(AppAdapter.AppViewHolder viewHolder, AppAdapter appAdapter) {
        this.viewHolder = viewHolder;
        this.owner = appAdapter;

    }
}
