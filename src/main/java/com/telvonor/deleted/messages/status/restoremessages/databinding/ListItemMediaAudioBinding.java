/*
 * Nothing here inflates or looks up views: the constructor only copies the references it is given.
 * Whoever builds it must already have found them in the inflated card, and a null passed in stays
 * null in its field.
 */
package com.telvonor.deleted.messages.status.restoremessages.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds a card item's title, thumbnail and subtitle; the root is a MaterialCardView.
 */
public final class ListItemMediaAudioBinding {
    public final MaterialCardView root;
    public final TextView titleText;
    public final ImageView thumbnail;
    public final TextView subtitleText;

    public ListItemMediaAudioBinding(MaterialCardView rootView, MaterialCardView card, TextView title, ImageView thumbnail2, TextView subtitle) {
        this.root = rootView;
        this.titleText = title;
        this.thumbnail = thumbnail2;
        this.subtitleText = subtitle;
    }
}
