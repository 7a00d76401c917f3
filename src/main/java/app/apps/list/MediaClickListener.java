/*
 * Handles a tap on a GIF or video item. In selection mode it toggles the item. Otherwise it clears
 * the parent fragment's exit transition and opens the GIF or video detail screen, chosen by the
 * media type's ordinal, with the path passed as "mediaPath".
 */
package app.apps.list;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.media.model.Media;

import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter;

import com.telvonor.deleted.messages.status.restoremessages.R;

import kotlin.jvm.functions.Function1;

public final class MediaClickListener implements View.OnClickListener {
    public final MediaAdapter.ImageHolder holder;
    public final app.media.model.Media mediaItem;
    public final Function1<?, ?> callback;

    public MediaClickListener(MediaAdapter.ImageHolder holder, Media mediaItem, Function1<?, ?> callback) {
        this.holder = holder;
        this.mediaItem = mediaItem;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        MediaAdapter.ImageHolder holder = this.holder;
        if (holder.adapter.actionModeActive) {
            holder.toggleSelection(this.mediaItem);
        } else {
            Fragment fragment = this.holder.adapter.fragment.getParentFragment();
            if (fragment != null) {
                // Passing null removes any exit transition set earlier on the parent fragment,
                // such as the one the image tap sets, so these screens open without it.
                fragment.setExitTransition(null);
            }

            // Media type ordinal 2 opens the GIF screen, 5 the video screen.
            switch (mediaItem.type.ordinal()) {
                // Ordinals follow the enum's declaration order, so reordering the media type enum
                // changes which screen opens.
                case 2: {
                    View itemViewNc = this.holder.itemView;
                    NavController navController = Navigation.findNavController(itemViewNc);

                    String mediaPath = mediaItem.path;
                    Bundle arguments = new Bundle();
                    arguments.putString("mediaPath", mediaPath);

                    navController.navigate(R.id.action_homeFragment_to_detailGifFragment, arguments, null, null);
                    break;
                }

                case 5: {
                    View itemViewVc = this.holder.itemView;
                    NavController videoController = Navigation.findNavController(itemViewVc);

                    String mediaPath = mediaItem.path;
                    Bundle arguments = new Bundle();
                    arguments.putString("mediaPath", mediaPath);

                    videoController.navigate(R.id.action_homeFragment_to_detailMediaVideoFragment, arguments, null, null);
                    break;
                }

                default:
                    // Any other ordinal, for example 0, throws IllegalArgumentException out of the
                    // click handler.
                    throw new IllegalArgumentException("Unsupported type");
            }
        }
    }

}
