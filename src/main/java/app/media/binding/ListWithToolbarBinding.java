package app.media.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds a list screen with a toolbar: a frame, a RecyclerView and a MaterialToolbar under a
 * ConstraintLayout root.
 */
public final class ListWithToolbarBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout frame;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    public ListWithToolbarBinding(ConstraintLayout rootView, FrameLayout frame, AppBarLayout appBarLayout, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.frame = frame;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
