/*
 * Holds the image view from an image-overlay row binding, so the adapter can set the thumbnail
 * without looking the view up again.
 */
package app.apps.list;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.ImageOverlayBinding;

public final class MediaViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;

    public MediaViewHolder(ImageOverlayBinding binding) {
        super(binding.getRoot());
        ImageView thumbnailView = binding.image;
        this.thumbnail = thumbnailView;
    }

}
