/*
 * Holds a ConstraintLayout root and one ImageView. There is no inflate factory, so a caller builds
 * it from views it already has.
 */
package app.media.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageCardBinding {
    public final ConstraintLayout rootView;
    public final ImageView image;

    public ImageCardBinding(ConstraintLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.image = imageView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
