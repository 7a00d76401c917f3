// Stand-in for the sticky timeline view library, which is not served here: a small working replacement (sticky date headers on a timeline column).
package xyz.sangcomz.stickytimelineview.model;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Drawing settings of the timeline; sizes are in pixels, taken from fixed dp/sp defaults. */
public class RecyclerViewAttr {
    public int headerBackgroundColor = 0xFFFFFFFF;
    public int headerTextColor = 0xFF212121;
    public int subTitleTextColor = 0xFF757575;
    public int lineColor = 0xFFBDBDBD;
    public float headerTextSize;
    public float subTitleTextSize;
    public int headerHeight;
    public float lineWidth;
    public float dotSize;
    public int sectionColumnWidth;

    public RecyclerViewAttr(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dp = metrics.density;
        headerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
        subTitleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        headerHeight = Math.round(40 * dp);
        lineWidth = 2 * dp;
        dotSize = 10 * dp;
        sectionColumnWidth = Math.round(32 * dp);
    }
}
