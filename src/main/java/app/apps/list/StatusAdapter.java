/*
 * Lists statuses in a RecyclerView with two row layouts selected from each status's detected type.
 * getItemViewType chooses 0 or 1, onCreateViewHolder inflates the matching layout into a
 * VideoViewHolder or ImageViewHolder and attaches a StatusClickListener with that same number, and
 * onBindViewHolder loads the status file into the holder's thumbnail. Type 0 uses a Glide bitmap
 * request; type 1 uses Picasso and sets the transition name the click listener relies on for its
 * shared-element transition.
 */
package app.apps.list;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.ImageCardBinding;
import app.media.binding.ImageLayoutBinding;
import app.media.model.Status;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telvonor.deleted.messages.status.restoremessages.R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class StatusAdapter extends ListAdapter<Status, RecyclerView.ViewHolder> {
    /**
     * Read by StatusClickListener for its parent fragment and context on each click.
     */
    public final Fragment fragment;

    public StatusAdapter(Fragment fragment) {
        super(new ListEntryDiffUtil());
        Intrinsics.checkNotNullParameter(fragment, "f");
        this.fragment = fragment;
    }

    // Type ordinal 1 uses the image layout, everything else the video layout
    @Override
    public int getItemViewType(int i) {
        // Example: a status whose type ordinal is 1 gives view type 1 and an ImageViewHolder; any
        // other ordinal gives 0 and a VideoViewHolder.
        return getItem(i).detectType().ordinal() != 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Recomputing the type from the item keeps each cast below in line with the holder class
        // made for that type.
        int itemViewType = getItemViewType(i);
        if (itemViewType == 0) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            Object obj = getItem(i);
            Intrinsics.checkNotNullExpressionValue(obj, "getItem(position)");
            Status status = (Status) obj;
            Intrinsics.checkNotNullParameter(status, "status");
            File file = new File(status.path);
            RequestBuilder<Bitmap> request = Glide.with(videoViewHolder.thumbnail).asBitmap();
            request = request.load(file);
            request.into(videoViewHolder.thumbnail);
        } else if (itemViewType == 1) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            Object obj = getItem(i);
            Intrinsics.checkNotNullExpressionValue(obj, "getItem(position)");
            Status item = (Status) obj;
            Intrinsics.checkNotNullParameter(item, "item");
            // A fixed prefix plus the file name forms the transition name, so it differs from the
            // plain file name SavedStatusAdapter uses; StatusClickListener reads this name back
            // for the shared element.
            StringBuilder builder = new StringBuilder("slakdjf");
            builder.append(new File(item.path).getName());
            imageViewHolder.thumbnail.setTransitionName(builder.toString());
            RequestCreator creator = Picasso.get().load(new File(item.path));
            // noFade shows the image without Picasso's fade-in.
            creator.noFade();
            creator.into(imageViewHolder.thumbnail, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        RecyclerView.ViewHolder holder;
        ImageView imageView;
        // Every nonzero type gets the image layout; getItemViewType only produces 0 and 1, so the
        // two must change together.
        if (i != 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_image, viewGroup, false);
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnailView != null) {
                ImageLayoutBinding imageLayoutBinding = new ImageLayoutBinding((ConstraintLayout) view, thumbnailView);
                Intrinsics.checkNotNullExpressionValue(imageLayoutBinding, "ListItemImageBinding.inf….context), parent, false)");
                holder = new ImageViewHolder(imageLayoutBinding);
                // The number passed must match the holder class, since StatusClickListener casts
                // the holder by it.
                holder.itemView.setOnClickListener(new StatusClickListener(1, holder, this));
                imageView = ((ImageViewHolder) holder).thumbnail;
            } else {
                // A layout without a thumbnail view fails here, naming the missing id.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.thumbnail)));
            }
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_video, viewGroup, false);
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnailView != null) {
                ImageCardBinding imageCardBinding = new ImageCardBinding((ConstraintLayout) view, thumbnailView);
                Intrinsics.checkNotNullExpressionValue(imageCardBinding, "ListItemVideoBinding.inf….context), parent, false)");
                holder = new VideoViewHolder(imageCardBinding);
                holder.itemView.setOnClickListener(new StatusClickListener(0, holder, this));
                imageView = ((VideoViewHolder) holder).thumbnail;
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.thumbnail)));
            }
        }
        // Applied to both holder kinds so the image is cut to its view's outline.
        imageView.setClipToOutline(true);
        return holder;
    }
}
