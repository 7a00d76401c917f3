package app.media.binding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds a card item's title, thumbnail and subtitle; the root is a MaterialCardView.
 */
public final class CardItemBinding {
    public final MaterialCardView rootView;
    public final TextView titleText;
    public final ImageView thumbnail;
    public final TextView subtitleText;

    public CardItemBinding(MaterialCardView rootView, MaterialCardView card, TextView title, ImageView thumbnail2, TextView subtitle) {
        this.rootView = rootView;
        this.titleText = title;
        this.thumbnail = thumbnail2;
        this.subtitleText = subtitle;
    }
}
