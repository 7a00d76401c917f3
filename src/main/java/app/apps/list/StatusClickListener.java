/*
 * Opens a detail screen for the tapped status row through the Navigation component. The viewType
 * decides both the casts of holder and adapter and the route: type 0 clears the parent fragment's
 * exit transition and navigates to the video detail destination with no extras, while type 1
 * inflates a grid exit transition for the parent and passes the thumbnail as a shared element.
 * Either route sends the file path under statusPath with saved as false. The type has to match the
 * holder class StatusAdapter built for it.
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

public final class StatusClickListener implements View.OnClickListener {
    /**
     * Cast in onClick according to viewType; a mismatch raises a ClassCastException.
     */
    public final Object holder;
    public final Object adapter;
    public final int viewType;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.viewType;
        if (i == 0) {
            StatusAdapter statusAdapter = (StatusAdapter) this.adapter;
            Fragment parent = statusAdapter.fragment.getParentFragment();
            if (parent != null) {
                // A null exit transition means the parent runs no exit transition for video rows.
                parent.setExitTransition(null);
            }
            // The position is read when tapped and resolved against the current list, so the item
            // the row shows now is opened.
            int position = ((VideoViewHolder) this.holder).getAdapterPosition();
            Status status = statusAdapter.getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            Intrinsics.checkNotNullParameter(view, "$this$findNavController");
            NavController controller = Navigation.findNavController(view);
            Intrinsics.checkNotNullExpressionValue(controller, "Navigation.findNavController(this)");
            String statusPath = status.path;
            Intrinsics.checkNotNullParameter(statusPath, "statusPath");
            Intrinsics.checkNotNullParameter(statusPath, "statusPath");
            Bundle bundle = new Bundle();
            bundle.putString("statusPath", statusPath);
            // False here, where the saved-status listener sends true under the same keys.
            bundle.putBoolean("saved", false);

            controller.navigate(R.id.action_homeFragment_to_videoDetailStatusFragment, bundle, null, null);
        } else if (i == 1) {
            StatusAdapter statusAdapter = (StatusAdapter) this.adapter;

            Context requireContext = statusAdapter.fragment.getContext();
            // Inflated on each click and set on the parent before navigating.
            Transition exitTransition = TransitionInflater.from(requireContext).inflateTransition(R.transition.grid_exit_transition);
            Fragment parent = statusAdapter.fragment.getParentFragment();
            if (parent != null) {
                parent.setExitTransition(exitTransition);
            }
            int position = ((ImageViewHolder) this.holder).getAdapterPosition();
            Status status = statusAdapter.getCurrentList().get(position);

            String statusPath = status.path;
            Intrinsics.checkNotNullParameter(statusPath, "statusPath");
            View itemView = ((ImageViewHolder) this.holder).itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // This thumbnail carries the prefixed transition name set when StatusAdapter bound the
            // row.
            ImageView imageView = (ImageView) itemView.findViewById(R.id.thumbnail);
            // Shared element for the detail screen transition
            Pair[] pairs = {new Pair<>(imageView, imageView.getTransitionName())};
            FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(pairs);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            Intrinsics.checkNotNullParameter(view, "$this$findNavController");
            NavController controller = Navigation.findNavController(view);
            Bundle bundle = new Bundle();
            bundle.putString("statusPath", statusPath);
            bundle.putBoolean("saved", false);
            // The extras hand the destination the thumbnail and its name for a shared-element
            // transition.
            controller.navigate(R.id.action_homeFragment_to_detailStatusFragment, bundle, null, extras);
        } else {
            // Any viewType besides 0 and 1 ends in a NullPointerException.
            throw null;
        }
    }


    public StatusClickListener(int viewType, Object holder, Object adapter) {
        this.viewType = viewType;
        this.holder = holder;

        this.adapter = adapter;

    }
}
