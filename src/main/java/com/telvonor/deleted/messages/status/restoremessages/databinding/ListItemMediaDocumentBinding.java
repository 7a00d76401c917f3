/*
 * Keeps a card row's root view and its title and subtitle text views for direct use. The
 * constructor only copies references, so the views must already have been found in the inflated
 * layout.
 */
package com.telvonor.deleted.messages.status.restoremessages.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class ListItemMediaDocumentBinding {
    public final MaterialCardView root;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * titleText comes from textView and subtitleText from the last argument.
     */
    public ListItemMediaDocumentBinding(MaterialCardView rootView, MaterialCardView card, TextView textView, ImageView thumbnail, TextView subtitle) {
        this.root = rootView;
        this.titleText = textView;
        this.subtitleText = subtitle;
    }
}
