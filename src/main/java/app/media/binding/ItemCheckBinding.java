package app.media.binding;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a list item with a CheckBox under a ConstraintLayout root.
 */
public final class ItemCheckBinding {
    public final ConstraintLayout rootView;
    public final CheckBox checkBox;

    public ItemCheckBinding(ConstraintLayout rootView, CheckBox checkBox2, ImageView preview) {
        this.rootView = rootView;
        this.checkBox = checkBox2;
    }
}
