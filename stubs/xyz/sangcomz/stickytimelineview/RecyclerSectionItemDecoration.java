// Stand-in for the sticky timeline view library, which is not served here: a small working replacement (sticky date headers on a timeline column).
package xyz.sangcomz.stickytimelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import xyz.sangcomz.stickytimelineview.model.RecyclerViewAttr;
import xyz.sangcomz.stickytimelineview.model.SectionInfo;

/**
 * Draws a timeline for a vertical list: a line down a left column, and above every item that
 * starts a section a header row with a dot and the section title. The header of the section at
 * the top of the list sticks there until the next header pushes it up.
 */
public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {
    private final SectionCallback callback;
    private final RecyclerViewAttr attr;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerSectionItemDecoration(Context context, SectionCallback callback, RecyclerViewAttr attr) {
        this.callback = callback;
        this.attr = attr;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = attr.sectionColumnWidth;
        if (position != RecyclerView.NO_POSITION && callback.isSection(position)) {
            outRect.top = attr.headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        float lineX = attr.sectionColumnWidth / 2f;
        paint.setColor(attr.lineColor);
        paint.setStrokeWidth(attr.lineWidth);
        c.drawLine(lineX, 0, lineX, parent.getHeight(), paint);

        int h = attr.headerHeight;
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        int stickyTop = 0;
        if (firstPosition != RecyclerView.NO_POSITION && callback.isSection(firstPosition)) {
            stickyTop = Math.max(0, first.getTop() - h);
        }
        boolean pushed = false;
        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !callback.isSection(position)) {
                continue;
            }
            int top = child.getTop() - h;
            if (!pushed) {
                // The first header below the sticky one pushes it up when they meet.
                stickyTop = Math.min(stickyTop, top - h);
                pushed = true;
            }
            drawHeader(c, parent, callback.getSectionHeader(position), top);
        }
        if (firstPosition != RecyclerView.NO_POSITION) {
            drawHeader(c, parent, callback.getSectionHeader(firstPosition), stickyTop);
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, SectionInfo info, int top) {
        int h = attr.headerHeight;
        paint.setColor(attr.headerBackgroundColor);
        c.drawRect(0, top, parent.getWidth(), top + h, paint);

        float centerX = attr.sectionColumnWidth / 2f;
        float centerY = top + h / 2f;
        float radius = attr.dotSize / 2f;
        Drawable dot = info.getDotDrawable();
        if (dot != null) {
            dot.setBounds(Math.round(centerX - radius), Math.round(centerY - radius),
                    Math.round(centerX + radius), Math.round(centerY + radius));
            dot.draw(c);
        } else {
            paint.setColor(attr.lineColor);
            c.drawCircle(centerX, centerY, radius, paint);
        }

        float textX = attr.sectionColumnWidth;
        String subTitle = info.getSubTitle();
        paint.setColor(attr.headerTextColor);
        paint.setTextSize(attr.headerTextSize);
        if (subTitle == null) {
            c.drawText(info.getTitle(), textX, centerY + attr.headerTextSize / 3f, paint);
        } else {
            c.drawText(info.getTitle(), textX, top + h * 0.45f, paint);
            paint.setColor(attr.subTitleTextColor);
            paint.setTextSize(attr.subTitleTextSize);
            c.drawText(subTitle, textX, top + h * 0.85f, paint);
        }
    }

    /** Tells the decoration where sections start and what their headers show. */
    public interface SectionCallback {
        boolean isSection(int position);

        SectionInfo getSectionHeader(int position);
    }
}
