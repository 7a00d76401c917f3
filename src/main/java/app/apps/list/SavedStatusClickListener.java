/*
 * Handles taps on saved-status rows by opening a detail screen for the tapped file through the
 * Navigation component. The viewType given at construction decides how holder and adapter are cast
 * and which route is taken, so it must match the holder class SavedStatusAdapter created. Type 0
 * clears the parent fragment's exit transition and opens the video detail destination; type 1 sets
 * a grid exit transition and passes the thumbnail as a shared element. Both routes send the file
 * path with saved set to true.
 */
package app.apps.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.media.model.Status;

import com.telvonor.deleted.messages.status.restoremessages.R;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStatusClickListener implements View.OnClickListener {
    /**
     * Typed as Object and cast in onClick according to viewType, so a mismatched type fails with a
     * ClassCastException.
     */
    public final Object holder;
    public final Object adapter;
    public final int viewType;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.viewType;
        if (i == 0) {
            SavedStatusAdapter savedStatusAdapter = (SavedStatusAdapter) this.adapter;
            // The exit transition is set on the list fragment's parent; with no parent this step
            // is skipped.
            Fragment parent = savedStatusAdapter.fragment.getParentFragment();
            if (parent != null) {
                parent.setExitTransition(null);
            }
            // The position is taken at click time and looked up in the current list, so it names
            // the item that row shows now.
            int position = ((ThumbnailViewHolder) this.holder).getAdapterPosition();
            Status status = savedStatusAdapter.getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            NavController controller = Navigation.findNavController(view);
            String statusPath = status.path;
            Intrinsics.checkNotNullParameter(statusPath, "statusPath");
            Bundle bundle = new Bundle();
            bundle.putString("statusPath", statusPath);
            // Always true on this listener, telling the destination the path belongs to a saved
            // status.
            bundle.putBoolean("saved", true);
            controller.navigate(R.id.action_homeFragment_to_videoDetailStatusFragment, bundle, null, null);
        } else if (i == 1) {
            SavedStatusAdapter savedStatusAdapter = (SavedStatusAdapter) this.adapter;

            Context requireContext = savedStatusAdapter.fragment.getContext();
            // Inflated anew on each click and set on the parent before navigating.
            Transition exitTransition = TransitionInflater.from(requireContext).inflateTransition(R.transition.grid_exit_transition);

            Fragment parent = savedStatusAdapter.fragment.getParentFragment();
            if (parent != null) {
                parent.setExitTransition(exitTransition);
            }

            int position = ((MediaViewHolder) this.holder).getAdapterPosition();
            Status status = savedStatusAdapter.getCurrentList().get(position);

            String statusPath = status.path;
            Intrinsics.checkNotNullParameter(statusPath, "statusPath");
            View itemView = ((MediaViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // The same thumbnail whose transition name SavedStatusAdapter set to the plain file
            // name.
            ImageView imageView = (ImageView) itemView.findViewById(R.id.thumbnail);

            // Shared element for the detail screen transition
            FragmentNavigator.Extras transition = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair[]{new Pair<>(imageView, imageView.getTransitionName())});
            Intrinsics.checkNotNullExpressionValue(view, "view");

            NavController controller = Navigation.findNavController(view);
            Bundle bundle = new Bundle();
            bundle.putString("statusPath", statusPath);
            bundle.putBoolean("saved", true);

            // The extras pair the thumbnail with its transition name so the destination can
            // animate it as a shared element.
            controller.navigate(R.id.action_homeFragment_to_detailStatusFragment, bundle, null, transition);
        } else {
           // Any viewType other than 0 or 1 ends here in a NullPointerException.
           throw null;
        }
    }

    public SavedStatusClickListener(int viewType, Object holder, Object adapter) {
        this.viewType = viewType;
        this.holder = holder;

        this.adapter = adapter;

    }
}
