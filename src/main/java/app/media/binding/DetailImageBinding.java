/*
 * Wraps a detail screen's inflated layout: a zoomable PhotoView and a toolbar under a
 * ConstraintLayout root. The static inflate factory checks each required child before it builds
 * the holder.
 */
package app.media.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;
import com.telvonor.deleted.messages.status.restoremessages.R;

public final class DetailImageBinding {
    public final ConstraintLayout rootView;
    public final PhotoView image;
    public final MaterialToolbar toolbar;

    public DetailImageBinding(ConstraintLayout rootView, PhotoView image, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.image = image;
        this.toolbar = toolbar;
    }

    public static DetailImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here; addView below does the attaching, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_detail_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i holds the ID being looked up; if the image is found but the toolbar is not, the
        // exception names the toolbar.
        int i = R.id.image;
        PhotoView image = (PhotoView) root.findViewById(R.id.image);
        if (image != null) {
            i = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
            if (toolbar != null) {
                return new DetailImageBinding((ConstraintLayout) root, image, toolbar);
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
