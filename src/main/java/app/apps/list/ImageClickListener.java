/*
 * Handles a tap on a thumbnail in the media grid. In selection mode it toggles the item. Otherwise
 * it sets a grid exit transition on the parent fragment and records the row's placeholder view on
 * the adapter. It then navigates to the image detail screen, using the thumbnail as a shared
 * element and passing the file path as an argument.
 */
package app.apps.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import app.media.model.Media;

import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter;

import com.telvonor.deleted.messages.status.restoremessages.R;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ImageClickListener implements View.OnClickListener {

    public final MediaAdapter.VideoHolder holder;
    public final app.media.model.Media mediaItem;
    public final Function1<?, ?> callback;

    public ImageClickListener(MediaAdapter.VideoHolder holder, Media mediaItem, Function1<?, ?> callback) {
        this.holder = holder;
        this.mediaItem = mediaItem;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        MediaAdapter.VideoHolder holder = this.holder;
        if (holder.adapter.actionModeActive) {
            holder.toggleSelection(this.mediaItem);
        } else {
            Context context = holder.adapter.fragment.getContext();
            TransitionInflater transitionInflater = TransitionInflater.from(context);
            // The exit transition is inflated from the fragment's context on each tap.
            Transition transition = transitionInflater.inflateTransition(R.transition.grid_exit_transition);

            Fragment fragment = this.holder.adapter.fragment.getParentFragment();
            // The transition is applied only when a parent fragment exists; without one,
            // navigation proceeds with no exit transition.
            if (fragment != null) {
                fragment.setExitTransition(transition);
            }

            // Saved on the shared adapter so code outside this listener can reach this row's
            // hideimage view after navigation.
            this.holder.adapter.placeholderView = this.holder.itemView.findViewById(R.id.hideimage);

            ImageView transitioningView = this.holder.itemView.findViewById(R.id.thumbnail);

            // The pair maps the thumbnail to its own transition name. The destination needs a view
            // with the same name for the shared-element animation to link the two.
            FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair<>(transitioningView,
                    transitioningView.getTransitionName()));

            String mediaPath = mediaItem.path;
            Bundle arguments = new Bundle();
            // Only the file path is passed to the detail screen, under the key "mediaPath".
            arguments.putString("mediaPath", mediaPath);

            View itemViewNc = holder.itemView;
            NavController navController = Navigation.findNavController(itemViewNc);
            navController.navigate(R.id.action_homeFragment_to_detailMediaImageFragment, arguments, null, extras);
        }
    }
}
