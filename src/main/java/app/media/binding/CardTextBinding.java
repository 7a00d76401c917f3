package app.media.binding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class CardTextBinding {
    public final MaterialCardView rootView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * titleText comes from textView and subtitleText from the last argument.
     */
    public CardTextBinding(MaterialCardView rootView, MaterialCardView card, TextView textView, ImageView thumbnail, TextView subtitle) {
        this.rootView = rootView;
        this.titleText = textView;
        this.subtitleText = subtitle;
    }
}
