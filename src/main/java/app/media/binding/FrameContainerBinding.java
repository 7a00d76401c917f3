/*
 * Holds the FrameLayout root of an inflated layout, exposed both through the public field and
 * through getRoot.
 */
package app.media.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class FrameContainerBinding {
    public final FrameLayout rootView;

    public FrameContainerBinding(FrameLayout rootView, ImageView preview) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
