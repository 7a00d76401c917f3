/*
 * Binds the main activity layout: a CoordinatorLayout root containing a rate-us panel with a
 * submit button, close icon, title and rating bar. The one-argument inflate delegates to the
 * three-argument form with no parent, and the full form checks five panel views in order before
 * building the holder. The getters expose the panel container, the button and the close icon.
 */
package app.media.binding;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.telvonor.deleted.messages.status.restoremessages.R;

public final class RatingDialogBinding {
    public final CoordinatorLayout rootView;
    public final ConstraintLayout container;
    public final MaterialButton submitButton;
    /**
     * Holds the rate_us_panel_close_btn view, which getRateUsPanelCloseBtn returns.
     */
    public final ImageView icon;
    public final RatingBar ratingBar;

    public RatingDialogBinding(CoordinatorLayout rootView, ConstraintLayout container, MaterialButton submitButton, ImageView icon, TextView textView, RatingBar ratingBar) {
        this.rootView = rootView;
        this.container = container;
        this.submitButton = submitButton;
        this.icon = icon;
        this.ratingBar = ratingBar;
    }

    public ConstraintLayout getRateUsPanel() {
        return container;
    }

    public MaterialButton getRateUsPanelBtn() {
        return submitButton;
    }

    public ImageView getRateUsPanelCloseBtn() {
        return icon;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static RatingDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the addView branch is skipped, so the null
        // parent never reaches a call; the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the activity layout (navigation host and rating panel), or throws NullPointerException naming the first required view not found.
     */
    public static RatingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i holds the ID under lookup; if the panel, button and close icon are found but
        // rate_us_panel_title is not, the exception names the title and rating_bar is never
        // searched.
        int i;
        i = R.id.rate_us_panel;
        ConstraintLayout rateUsPanel = (ConstraintLayout) root.findViewById(R.id.rate_us_panel);
        if (rateUsPanel != null) {
            i = R.id.rate_us_panel_btn;
            MaterialButton rateUsPanelBtn = (MaterialButton) root.findViewById(R.id.rate_us_panel_btn);
            if (rateUsPanelBtn != null) {
                i = R.id.rate_us_panel_close_btn;
                ImageView rateUsPanelCloseBtn = (ImageView) root.findViewById(R.id.rate_us_panel_close_btn);
                if (rateUsPanelCloseBtn != null) {
                    i = R.id.rate_us_panel_title;
                    TextView rateUsPanelTitle = (TextView) root.findViewById(R.id.rate_us_panel_title);
                    if (rateUsPanelTitle != null) {
                        i = R.id.rating_bar;
                        RatingBar ratingBar = (RatingBar) root.findViewById(R.id.rating_bar);
                        if (ratingBar != null) {
                            // The root cast requires the top view of activity_main to be a
                            // CoordinatorLayout; otherwise ClassCastException is thrown here.
                            return new RatingDialogBinding((CoordinatorLayout) root, rateUsPanel, rateUsPanelBtn, rateUsPanelCloseBtn, rateUsPanelTitle, ratingBar);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
