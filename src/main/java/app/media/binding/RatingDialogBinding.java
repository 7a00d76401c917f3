package app.media.binding;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the rating dialog's views under a CoordinatorLayout root.
 */
public final class RatingDialogBinding {
    public final CoordinatorLayout rootView;
    public final ConstraintLayout container;
    public final MaterialButton submitButton;
    public final ImageView icon;
    public final RatingBar ratingBar;

    /**
     * References are stored exactly as passed; nothing here checks them for null.
     */
    public RatingDialogBinding(CoordinatorLayout rootView, ConstraintLayout container, MaterialButton submitButton, ImageView icon, TextView textView, RatingBar ratingBar) {
        this.rootView = rootView;
        this.container = container;
        this.submitButton = submitButton;
        this.icon = icon;
        this.ratingBar = ratingBar;
    }
}
