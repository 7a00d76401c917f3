/*
 * Binds the messages screen: a RecyclerView list, a toolbar, an app bar and a FrameLayout ad
 * container, all under a ConstraintLayout root. inflate checks four children in order (ad
 * container, app bar, list, toolbar) and builds the holder only when all are present. getList and
 * getAdViewContainer return the same objects as the recyclerView and frame fields.
 */
package app.media.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.telvonor.deleted.messages.status.restoremessages.R;

public final class ListWithToolbarBinding {
    public final ConstraintLayout rootView;
    /**
     * Holds the view with ID ad_view_container; getAdViewContainer returns this same object.
     */
    public final FrameLayout frame;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    public ListWithToolbarBinding(ConstraintLayout rootView, FrameLayout frame, AppBarLayout appBarLayout, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.frame = frame;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public RecyclerView getList() {
        return recyclerView;
    }

    public FrameLayout getAdViewContainer() {
        return frame;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the messages screen, or throws NullPointerException naming the first required view not found.
     */
    public static ListWithToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout params; addView attaches the view when asked,
        // so parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i names the child currently sought; the first null lookup leaves it set, and
        // getResourceName turns it into the full package:id/name string carried by the exception.
        int i;
        i = R.id.ad_view_container;
        FrameLayout adViewContainer = (FrameLayout) root.findViewById(R.id.ad_view_container);
        if (adViewContainer != null) {
            i = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) root.findViewById(R.id.app_bar_layout);
            if (appBarLayout != null) {
                i = R.id.list;
                RecyclerView list = (RecyclerView) root.findViewById(R.id.list);
                if (list != null) {
                    i = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        return new ListWithToolbarBinding((ConstraintLayout) root, adViewContainer, appBarLayout, list, toolbar);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
