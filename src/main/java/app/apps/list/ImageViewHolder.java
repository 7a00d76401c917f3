/*
 * Wraps an inflated image row so StatusAdapter can load a picture into its thumbnail and
 * StatusClickListener can use that same view as a shared transition element.
 */
package app.apps.list;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.ImageLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;

    public ImageViewHolder(ImageLayoutBinding imageLayoutBinding) {
        // Java requires the superclass call first, so a null binding fails here on getRoot before
        // the explicit null check runs.
        super(imageLayoutBinding.getRoot());
        Intrinsics.checkNotNullParameter(imageLayoutBinding, "binding");
        ImageView imageView = imageLayoutBinding.image;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.thumbnail");
        this.thumbnail = imageView;
    }
}
