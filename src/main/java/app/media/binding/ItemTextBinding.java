package app.media.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemTextBinding {
    public final RelativeLayout rootView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * thirdText is taken from the last parameter, textView; keep that argument last.
     */
    public ItemTextBinding(RelativeLayout rootView, TextView firstText, ImageView menuImage, TextView secondText, TextView textView) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = textView;
    }
}
