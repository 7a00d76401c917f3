// Stand-in for the sticky timeline view library, which is not served here: a small working replacement (sticky date headers on a timeline column).
package xyz.sangcomz.stickytimelineview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import xyz.sangcomz.stickytimelineview.model.RecyclerViewAttr;

/** A RecyclerView that carries the timeline's drawing settings for RecyclerSectionItemDecoration. */
public class TimeLineRecyclerView extends RecyclerView {
    public RecyclerViewAttr attributes;

    public TimeLineRecyclerView(Context context) {
        super(context);
        attributes = new RecyclerViewAttr(context);
    }

    public TimeLineRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributes = new RecyclerViewAttr(context);
    }

    public TimeLineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attributes = new RecyclerViewAttr(context);
    }
}
