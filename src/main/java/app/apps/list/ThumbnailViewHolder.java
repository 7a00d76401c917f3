/*
 * Caches the image view from an image-row binding, giving the adapter direct access to the
 * thumbnail on each bind.
 */
package app.apps.list;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.ImageRowBinding;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;

    public ThumbnailViewHolder(ImageRowBinding binding) {
        super(binding.getRoot());
        ImageView thumbnailView = binding.image;
        this.thumbnail = thumbnailView;
    }

}
