/*
 * Shows saved statuses in a RecyclerView with two row layouts chosen from each status's detected
 * type. getItemViewType picks 0 or 1, onCreateViewHolder inflates the matching layout, builds the
 * holder and attaches a SavedStatusClickListener tagged with the same number, and onBindViewHolder
 * loads the status file into the thumbnail. Type 0 rows load a bitmap through Glide; type 1 rows
 * load through Picasso and get a transition name that the click listener later uses for a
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

import app.media.binding.ImageOverlayBinding;
import app.media.binding.ImageRowBinding;
import app.media.model.Status;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telvonor.deleted.messages.status.restoremessages.R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class SavedStatusAdapter extends ListAdapter<Status, RecyclerView.ViewHolder> {
    /**
     * Held for SavedStatusClickListener, which reads this fragment's parent and context when a row
     * is clicked.
     */
    public final Fragment fragment;

    public SavedStatusAdapter(Fragment fragment) {
        super(new ListEntryDiffCallback());
        Intrinsics.checkNotNullParameter(fragment, "f");
        this.fragment = fragment;
    }

    // Type ordinal 1 uses the image layout, everything else the video layout
    @Override
    public int getItemViewType(int i) {
        // For example, a status whose detected type has ordinal 1 returns view type 1 and is bound
        // as a MediaViewHolder; any other ordinal returns 0 and uses a ThumbnailViewHolder.
        return getItem(i).detectType().ordinal() != 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The type is recomputed from the item, so each cast below matches the holder class that
        // onCreateViewHolder built for the same type.
        int itemViewType = getItemViewType(i);
        if (itemViewType == 0) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            Object obj = getItem(i);
            Intrinsics.checkNotNullExpressionValue(obj, "getItem(position)");
            Status status = (Status) obj;
            Intrinsics.checkNotNullParameter(status, "status");
            File file = new File(status.path);
            // asBitmap asks Glide for a single still bitmap of the file rather than an animated
            // drawable.
            RequestBuilder<Bitmap> request = Glide.with(thumbnailViewHolder.thumbnail).asBitmap();
            request = request.load(file);
            request.into(thumbnailViewHolder.thumbnail);
        } else if (itemViewType == 1) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            Object obj = getItem(i);
            Intrinsics.checkNotNullExpressionValue(obj, "getItem(position)");
            Status item = (Status) obj;
            Intrinsics.checkNotNullParameter(item, "item");
            // The plain file name becomes the transition name, and SavedStatusClickListener reads
            // it back as the shared-element name, so both sides stay in step.
            mediaViewHolder.thumbnail.setTransitionName(new File(item.path).getName());
            RequestCreator creator = Picasso.get().load(new File(item.path));
            // noFade shows the loaded image at once, without Picasso's fade-in.
            creator.noFade();
            creator.into(mediaViewHolder.thumbnail, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        RecyclerView.ViewHolder holder;
        ImageView imageView;
        // Any nonzero type gets the image layout; getItemViewType only returns 0 or 1, so the two
        // methods must change together.
        if (i != 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_image_saved, viewGroup, false);
            int thumbnailId = R.id.thumbnail;
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnailView != null) {
                ImageOverlayBinding imageOverlayBinding = new ImageOverlayBinding((ConstraintLayout) view, thumbnailView);
                Intrinsics.checkNotNullExpressionValue(imageOverlayBinding, "ListItemImageSavedBindin….context), parent, false)");
                holder = new MediaViewHolder(imageOverlayBinding);
                // The listener gets the same type number, because its onClick casts the holder to
                // the class built here.
                holder.itemView.setOnClickListener(new SavedStatusClickListener(1, holder, this));
                imageView = ((MediaViewHolder) holder).thumbnail;
            } else {
                // A layout without the thumbnail id fails at creation with that id's resource name
                // in the message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(thumbnailId)));
            }
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_video_saved, viewGroup, false);
            int thumbnailId = R.id.thumbnail;
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnailView != null) {
                ImageRowBinding imageRowBinding = new ImageRowBinding((ConstraintLayout) view, thumbnailView);
                Intrinsics.checkNotNullExpressionValue(imageRowBinding, "ListItemVideoSavedBindin….context), parent, false)");
                holder = new ThumbnailViewHolder(imageRowBinding);
                holder.itemView.setOnClickListener(new SavedStatusClickListener(0, holder, this));
                imageView = ((ThumbnailViewHolder) holder).thumbnail;
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(thumbnailId)));
            }
        }
        // Applied to both holder kinds so the image is cut to the shape of its view's outline.
        imageView.setClipToOutline(true);
        return holder;
    }
}
