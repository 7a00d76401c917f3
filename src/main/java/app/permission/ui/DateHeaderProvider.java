/*
 * Tells a sticky timeline decoration where date headers go in a media list and what each header
 * reads. isSection marks the first item and each item whose calendar day differs from the one
 * before it; getSectionHeader formats that item's timestamp as the label.
 */
package app.permission.ui;

import android.text.format.DateUtils;

import app.media.model.Media;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import xyz.sangcomz.stickytimelineview.RecyclerSectionItemDecoration;
import xyz.sangcomz.stickytimelineview.model.SectionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class DateHeaderProvider implements RecyclerSectionItemDecoration.SectionCallback {
    public final MediaFragment context;
    public final List<Media> items;

    @Override // RecyclerSectionItemDecoration.SectionCallback
    public boolean isSection(int i) {

        // Position 0 always starts a section, and returning here keeps items.get(i - 1) from
        // reading index -1.
        if (i == 0) {
            return true;
        }

        Date prev = new Date(items.get(i-1).timestamp);
        Date current = new Date(items.get(i).timestamp);
        // A new header starts wherever the calendar day changes
        Calendar prevCal = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        prevCal.setTime(prev);
        currentCal.setTime(current);
        // Compared in the default time zone: items stamped 23:59 and 00:01 on the next day differ
        // in day of year, so the second gets a header; checking the year as well keeps the same
        // day number in different years apart.
        return !(prevCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
                && prevCal.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR));
    }

    @Override // RecyclerSectionItemDecoration.SectionCallback
    public SectionInfo getSectionHeader(int i) {
        Media item = items.get(i);
        // The label is built from the fragment's context and the fixed flag value passed to
        // DateUtils.
        String stamp = DateUtils.formatDateTime(context.getContext(), item.timestamp, 24);
        Intrinsics.checkNotNullExpressionValue(stamp, "DateUtils.formatDateTime(context, media.ts, flags)");
        return new SectionInfo(stamp);

    }

    public DateHeaderProvider(MediaFragment context, List<Media> items) {
        this.context = context;
        this.items = items;
    }
}
