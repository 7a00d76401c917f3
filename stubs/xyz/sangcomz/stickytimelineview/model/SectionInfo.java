// Stand-in for the sticky timeline view library, which is not served here: a small working replacement (sticky date headers on a timeline column).
package xyz.sangcomz.stickytimelineview.model;

import android.graphics.drawable.Drawable;

/** What a section header shows: a title, an optional subtitle and an optional dot drawable. */
public class SectionInfo {
    private final String title;
    private final String subTitle;
    private final Drawable dotDrawable;

    public SectionInfo(String title) {
        this(title, null, null);
    }

    public SectionInfo(String title, String subTitle, Drawable dotDrawable) {
        this.title = title;
        this.subTitle = subTitle;
        this.dotDrawable = dotDrawable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Drawable getDotDrawable() {
        return dotDrawable;
    }
}
