/*
 * Handles a swipe-to-refresh on the saved statuses list. It asks the fragment's view model to
 * refresh, then stops the spinner.
 */
package app.permission.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media.binding.StatusListBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SavedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StatusFragment fragment;

    @Override
    public final void onRefresh() {
        StatusFragment statusFragment = this.fragment;
        statusFragment.getViewModel().refresh();
        StatusListBinding statusListBinding = this.fragment.binding;
        // The binding must still exist, meaning the view is alive. A null binding makes
        // checkNotNull throw before the spinner is reset.
        Intrinsics.checkNotNull(statusListBinding);
        SwipeRefreshLayout swipeRefreshLayout = statusListBinding.getSwiperefreshSaved();
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "binding.swiperefreshSaved");
        // The spinner is turned off as soon as refresh() returns, not when the new data is
        // observed.
        swipeRefreshLayout.setRefreshing(false);
    }

    public SavedRefreshListener(StatusFragment $captured_local_variable$0) {
        this.fragment = $captured_local_variable$0;
    }
}
