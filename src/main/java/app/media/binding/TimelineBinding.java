/*
 * Holds a timeline screen's views: a ConstraintLayout root, a content panel and a sticky-timeline
 * TimeLineRecyclerView, built only through the constructor.
 */
package app.media.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.sangcomz.stickytimelineview.TimeLineRecyclerView;

public final class TimelineBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final TimeLineRecyclerView timelineRecyclerView;

    public TimelineBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, TextView noDataText, TimeLineRecyclerView timelineRecyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.timelineRecyclerView = timelineRecyclerView;
    }

    /**
     * The panel returned here is contentLayout, the second constructor argument, rather than the
     * TextView that follows it.
     */
    public ConstraintLayout getNoMediaPanel() {
        return contentLayout;
    }

    public TimeLineRecyclerView getRecyclerView() {
        return timelineRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
