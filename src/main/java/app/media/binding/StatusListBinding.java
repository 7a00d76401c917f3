/*
 * Holds the status screen's views under a CoordinatorLayout root: two empty-state TextViews, two
 * RecyclerViews and a SwipeRefreshLayout. The constructor takes two SwipeRefreshLayouts and stores
 * the second as statusRefresh, which getSwiperefreshSaved returns. There is no inflate factory
 * here.
 */
package app.media.binding;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;

public final class StatusListBinding {
    public final CoordinatorLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final SwipeRefreshLayout statusRefresh;

    public StatusListBinding(CoordinatorLayout rootView, MaterialCardView action1, TextView titleText, TextView subtitleText, RecyclerView firstRecyclerView, RecyclerView secondRecyclerView, SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout statusRefresh2) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.statusRefresh = statusRefresh2;
    }

    /**
     * getNoStatusSubtitle returns titleText and getNoStatusTitle returns subtitleText, so callers
     * should go by the getter name rather than the field name.
     */
    public TextView getNoStatusSubtitle() {
        return titleText;
    }

    public TextView getNoStatusTitle() {
        return subtitleText;
    }

    /**
     * getRecyclerView returns the first list and getRecyclerViewSaved returns the second.
     */
    public RecyclerView getRecyclerView() {
        return firstRecyclerView;
    }

    public RecyclerView getRecyclerViewSaved() {
        return secondRecyclerView;
    }

    public SwipeRefreshLayout getSwiperefreshSaved() {
        return statusRefresh;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
