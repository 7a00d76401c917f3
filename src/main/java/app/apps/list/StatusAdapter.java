package app.apps.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.ImageCardBinding;
import app.media.binding.ImageLayoutBinding;
import app.media.model.Status;

import com.telvonor.deleted.messages.status.restoremessages.R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * List adapter for unsaved statuses, with the same type split as SavedStatusAdapter but different
 * layouts, holders and listeners. Item diffs come from ListEntryDiffUtil.
 */
public final class StatusAdapter extends j.u.b.v<Status, RecyclerView.b0> {
    public final Fragment fragment;

    public StatusAdapter(Fragment fragment) {
        super(new ListEntryDiffUtil());
        Intrinsics.e(fragment, "f");
        this.fragment = fragment;
    }

    // Type ordinal 1 uses the image layout, everything else the video layout
    @Override
    public int e(int i) {
        // The value returned here must agree with h() and g(): 0 pairs with VideoViewHolder, 1
        // with ImageViewHolder.
        return h.f.get(i).detectType().ordinal() != 1 ? 0 : 1;
    }

    @Override
    public void g(RecyclerView.b0 holder, int i) {
        Intrinsics.e(holder, "holder");
        int itemViewType = e(i);
        if (itemViewType == 0) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            Object obj = h.f.get(i);
            Intrinsics.d(obj, "getItem(position)");
            Status status = (Status) obj;
            Intrinsics.e(status, "status");
            File file = new File(status.path);
            c.c.a.g_2 request = c.c.a.b.d(videoViewHolder.thumbnail).i();
            request.K = file;
            request.N = true;
            request.v(videoViewHolder.thumbnail);
        } else if (itemViewType == 1) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            Object obj = h.f.get(i);
            Intrinsics.d(obj, "getItem(position)");
            Status item = (Status) obj;
            Intrinsics.e(item, "item");
            StringBuilder builder = new StringBuilder("slakdjf");
            builder.append(new File(item.path).getName());
            // The transition name is a fixed prefix plus the file name. The same file therefore
            // gets a different name here than in the saved list. StatusClickListener reads this
            // name back for the shared element.
            imageViewHolder.thumbnail.setTransitionName(builder.toString());
            c.f.a.x creator = c.f.a.t.d().e(new File(item.path));
            creator.c_4 = true;
            creator.a(imageViewHolder.thumbnail, null);
        }
    }

    @Override
    public RecyclerView.b0 h(ViewGroup viewGroup, int i) {
        Intrinsics.e(viewGroup, "parent");
        RecyclerView.b0 holder;
        ImageView imageView;
        if (i != 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_image, viewGroup, false);
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnailView != null) {
                ImageLayoutBinding imageLayoutBinding = new ImageLayoutBinding((ConstraintLayout) view, thumbnailView);
                Intrinsics.d(imageLayoutBinding, "ListItemImageBinding.inf….context), parent, false)");
                holder = new ImageViewHolder(imageLayoutBinding);
                holder.a_4.setOnClickListener(new StatusClickListener(1, holder, this));
                imageView = ((ImageViewHolder) holder).thumbnail;
            } else {
                // Fails at once with the resource name if the layout has no thumbnail view.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.thumbnail)));
            }
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_video, viewGroup, false);
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnailView != null) {
                ImageCardBinding imageCardBinding = new ImageCardBinding((ConstraintLayout) view, thumbnailView);
                Intrinsics.d(imageCardBinding, "ListItemVideoBinding.inf….context), parent, false)");
                holder = new VideoViewHolder(imageCardBinding);
                holder.a_4.setOnClickListener(new StatusClickListener(0, holder, this));
                imageView = ((VideoViewHolder) holder).thumbnail;
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.thumbnail)));
            }
        }
        // Clips the thumbnail to its view outline, such as rounded corners from its background.
        imageView.setClipToOutline(true);
        return holder;
    }
}
