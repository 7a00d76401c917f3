package app.apps.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.ImageOverlayBinding;
import app.media.binding.ImageRowBinding;
import app.media.model.Status;

import com.telvonor.deleted.messages.status.restoremessages.R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * List adapter for saved statuses with two row layouts chosen by status type. Item diffs come from
 * ListEntryDiffCallback.
 */
public final class SavedStatusAdapter extends j.u.b.v<Status, RecyclerView.b0> {
    public final Fragment fragment;

    public SavedStatusAdapter(Fragment fragment) {
        super(new ListEntryDiffCallback());
        Intrinsics.e(fragment, "f");
        this.fragment = fragment;
    }

    // Type ordinal 1 uses the image layout, everything else the video layout
    @Override
    public int e(int i) {
        // The value returned here must agree with h() and g(): 0 builds and is cast to
        // ThumbnailViewHolder, 1 to MediaViewHolder.
        return h.f.get(i).detectType().ordinal() != 1 ? 0 : 1;
    }

    /**
     * Binds by view type, so each cast matches the holder class that h() created for that type.
     */
    @Override
    public void g(RecyclerView.b0 holder, int i) {
        Intrinsics.e(holder, "holder");
        int itemViewType = e(i);
        if (itemViewType == 0) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            Object obj = h.f.get(i);
            Intrinsics.d(obj, "getItem(position)");
            Status status = (Status) obj;
            Intrinsics.e(status, "status");
            File file = new File(status.path);
            c.c.a.g_2 request = c.c.a.b.d(thumbnailViewHolder.thumbnail).i();
            request.K = file;
            request.N = true;
            request.v(thumbnailViewHolder.thumbnail);
        } else if (itemViewType == 1) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            Object obj = h.f.get(i);
            Intrinsics.d(obj, "getItem(position)");
            Status item = (Status) obj;
            Intrinsics.e(item, "item");
            // The file name is the transition name, which SavedStatusClickListener reads back to
            // pair this thumbnail with the detail screen. Two rows whose files share a name would
            // get the same transition name.
            mediaViewHolder.thumbnail.setTransitionName(new File(item.path).getName());
            c.f.a.x creator = c.f.a.t.d().e(new File(item.path));
            creator.c_4 = true;
            creator.a(mediaViewHolder.thumbnail, null);
        }
    }

    /**
     * Builds a holder for each view type. A nonzero type gets the saved image layout and a type-1
     * click listener; zero gets the saved video layout and a type-0 listener. The listener type
     * must match the holder class, because the listener casts to it.
     */
    @Override
    public RecyclerView.b0 h(ViewGroup viewGroup, int i) {
        Intrinsics.e(viewGroup, "parent");
        RecyclerView.b0 holder;
        ImageView imageView;
        if (i != 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_image_saved, viewGroup, false);
            int thumbnailId = R.id.thumbnail;
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnailView != null) {
                ImageOverlayBinding imageOverlayBinding = new ImageOverlayBinding((ConstraintLayout) view, thumbnailView);
                Intrinsics.d(imageOverlayBinding, "ListItemImageSavedBindin….context), parent, false)");
                holder = new MediaViewHolder(imageOverlayBinding);
                // The listener is created once per holder, not per bind, so it cannot capture a
                // row. It reads the position when clicked.
                holder.a_4.setOnClickListener(new SavedStatusClickListener(1, holder, this));
                imageView = ((MediaViewHolder) holder).thumbnail;
            } else {
                // Fails at once with the resource name if the layout has no thumbnail view,
                // instead of failing later on a null view.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(thumbnailId)));
            }
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_video_saved, viewGroup, false);
            int thumbnailId = R.id.thumbnail;
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnailView != null) {
                ImageRowBinding imageRowBinding = new ImageRowBinding((ConstraintLayout) view, thumbnailView);
                Intrinsics.d(imageRowBinding, "ListItemVideoSavedBindin….context), parent, false)");
                holder = new ThumbnailViewHolder(imageRowBinding);
                holder.a_4.setOnClickListener(new SavedStatusClickListener(0, holder, this));
                imageView = ((ThumbnailViewHolder) holder).thumbnail;
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(thumbnailId)));
            }
        }
        // Clips the thumbnail to its view outline, such as rounded corners from its background.
        imageView.setClipToOutline(true);
        return holder;
    }
}
