/*
 * Handles a tap on a group row. While the adapter is selecting, the tap toggles the group's
 * selection. Otherwise it navigates from the home screen to the messages screen for that group.
 */
package app.apps.list;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.media.model.Group;

import com.telvonor.deleted.messages.status.restoremessages.R;

public final class GroupClickListener implements View.OnClickListener {

    public final app.apps.list.GroupAdapter.GroupViewHolder holder;
    public final app.media.model.Group group;

    public GroupClickListener(app.apps.list.GroupAdapter.GroupViewHolder holder, Group group) {
        this.holder = holder;
        this.group = group;
    }

    @Override
    public final void onClick(View v) {
        app.apps.list.GroupAdapter.GroupViewHolder holder = this.holder;
        if (holder.getAdapter().selecting) {
            app.apps.list.GroupAdapter.GroupViewHolder.toggleSelection(holder, this.group);
        } else {
            long groupId = this.group.groupId;
            String title = this.group.title;

            NavController navController = Navigation.findNavController(v);

            // The group's id travels under "groupId" and its title under "title". These key
            // strings are the contract with the destination screen.
            Bundle arguments = new Bundle();
            arguments.putLong("groupId", groupId);
            arguments.putString("title", title);

            navController.navigate(R.id.action_homeFragment_to_messagesFragment, arguments, null, null);

        }
    }
}
