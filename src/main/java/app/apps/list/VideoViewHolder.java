/*
 * Wraps an inflated video row so StatusAdapter can load a Glide bitmap into its thumbnail and
 * StatusClickListener can read its position.
 */
package app.apps.list;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.ImageCardBinding;

import kotlin.jvm.internal.Intrinsics;

public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;

    public VideoViewHolder(ImageCardBinding imageCardBinding) {
        // Java requires the superclass call first, so a null binding throws from getRoot before
        // the null check.
        super(imageCardBinding.getRoot());
        Intrinsics.checkNotNullParameter(imageCardBinding, "binding");
        ImageView imageView = imageCardBinding.image;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.thumbnail");
        this.thumbnail = imageView;
    }
}
