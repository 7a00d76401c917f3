/*
 * Feeds a RecyclerView with message groups and tracks a multi-select state. Each row shows a
 * group's title, last message and time stamp, and is painted grey when the group is in
 * selectedGroups. Taps and long presses go to separate listener objects. An ActionMode callback
 * ties the selection to the contextual bar: creating the mode turns selecting on, and each
 * selection change invalidates the mode so its title shows the count. The menu action hands a copy
 * of the selection to the delete callback, and ending the mode clears everything and redraws.
 */
package app.apps.list;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.ItemTextBinding;
import app.media.model.Group;

import com.telvonor.deleted.messages.status.restoremessages.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class GroupAdapter extends RecyclerView.Adapter {

    /**
     * Callers replace this list as a whole. It starts empty, so getItemCount returns 0 before any
     * data arrives.
     */
    public List<Group> groups = CollectionsKt.emptyList();
    /**
     * Membership decides which rows are grey and is what the delete callback receives. contains
     * and remove rely on Group's equals.
     */
    public final List<Group> selectedGroups = new ArrayList();
    /**
     * True between onCreateActionMode and onDestroyActionMode. GroupClickListener reads it to
     * decide between toggling and opening a group.
     */
    public boolean selecting;
    /**
     * Stays null until the mode is created, so the null checks in toggleSelection simply skip the
     * title refresh before then.
     */
    public ActionMode actionMode;
    public final ActionMode.Callback actionModeCallback;

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTextBinding binding = ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new app.apps.list.GroupAdapter.GroupViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        app.apps.list.GroupAdapter.GroupViewHolder holder1 = (app.apps.list.GroupAdapter.GroupViewHolder) holder;
        Group item = this.groups.get(position);
        holder1.titleView.setText(item.title);
        holder1.lastMsgView.setText(item.lastMsg);
        String dateStr;
        // Messages from today show only the time. Older ones get an abbreviated month and day
        // without the year, then ", ", then the time.
        if (DateUtils.isToday(item.lastTs)) {
            dateStr = "";
        } else {
            View itemView = holder1.itemView;
            dateStr = DateUtils.formatDateTime(itemView.getContext(), item.lastTs, DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR) + ", ";
        }

        // 3 is DateFormat.SHORT, which gives a short, localized time of day.
        DateFormat formatter = DateFormat.getTimeInstance(3);
        String time = formatter.format(item.lastTs);
        String sb = dateStr + time;

        holder1.timestampView.setText(sb);
        // The background is set in both branches because recycled holders keep the colour from the
        // item they showed before.
        if (holder1.getAdapter().selectedGroups.contains(item)) {
            holder1.binding.getRoot().setBackgroundColor(Color.LTGRAY);
        } else {
            holder1.binding.getRoot().setBackgroundColor(Color.WHITE);
        }

        // New listeners on each bind capture this item, so a recycled row never acts on the group
        // it showed earlier.
        holder1.binding.getRoot().setOnClickListener(new app.apps.list.GroupClickListener(holder1, item));
        holder1.binding.getRoot().setOnLongClickListener(new app.apps.list.MessageLongClickListener(holder1, item));
    }

    public final class GroupViewHolder extends RecyclerView.ViewHolder {

        public final ItemTextBinding binding;
        public final TextView titleView;
        public final TextView lastMsgView;
        public final TextView timestampView;

        public GroupViewHolder(ItemTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The binding's third text view holds the title, the first holds the last message and
            // the second holds the time stamp.
            TextView textView = binding.thirdText;
            this.titleView = textView;
            textView = binding.firstText;
            this.lastMsgView = textView;
            textView = binding.secondText;
            this.timestampView = textView;
        }

        final app.apps.list.GroupAdapter getAdapter() {
            return GroupAdapter.this;
        }

        /**
         * Flips one group's selection and invalidates the action mode so its title count
         * refreshes. It repaints only this row rather than the whole list.
         */
        static void toggleSelection(app.apps.list.GroupAdapter.GroupViewHolder holder, Group group) {
            if (holder.getAdapter().selectedGroups.contains(group)) {
                app.apps.list.GroupAdapter adapter = holder.getAdapter();

                adapter.selectedGroups.remove(group);

                ActionMode mode = adapter.actionMode;
                if (mode != null) {
                    mode.invalidate();
                }

                holder.binding.getRoot().setBackgroundColor(Color.WHITE);
            } else {
                app.apps.list.GroupAdapter adapter = holder.getAdapter();

                adapter.selectedGroups.add(group);

                ActionMode mode = adapter.actionMode;
                if (mode != null) {
                    mode.invalidate();
                }

                holder.binding.getRoot().setBackgroundColor(Color.LTGRAY);
            }
        }
    }

    public GroupAdapter(Function1<? super List<Group>, Unit> onDeleteGroups) {
        super();
        this.actionModeCallback = new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The title is the selection count, so three selected groups show "3". Returning
                // false reports that the menu was not changed.
                if (mode != null) {
                    mode.setTitle(String.valueOf(app.apps.list.GroupAdapter.this.selectedGroups.size()));
                }

                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Ending the mode resets the selection, and notifyDataSetChanged redraws every row
                // so no grey background is left behind.
                app.apps.list.GroupAdapter.this.selecting = false;
                app.apps.list.GroupAdapter.this.selectedGroups.clear();
                app.apps.list.GroupAdapter.this.notifyDataSetChanged();
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Any menu item triggers the delete. toList passes a snapshot because finish leads
                // to onDestroyActionMode, which clears selectedGroups; the callback keeps its own
                // copy, and the delete runs before the clear.
                onDeleteGroups.invoke(CollectionsKt.toList(app.apps.list.GroupAdapter.this.selectedGroups));
                if (mode != null) {
                    mode.finish();
                }

                return true;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Storing the mode lets toggleSelection invalidate it. The inflated contextual
                // menu supplies the items that onActionItemClicked handles.
                app.apps.list.GroupAdapter.this.actionMode = mode;
                app.apps.list.GroupAdapter.this.selecting = true;
                mode.getMenuInflater().inflate(R.menu.contextual_selection, menu);
                return true;
            }

        };
    }

}
