/*
 * Holds the views of one media list row, built from the list_item_media_image layout. The inflate
 * method inflates the row, attaches it to the parent only if asked, then finds filename,
 * hideimage, thumbnail and ts by id, in that order. If one of them is missing, the method throws a
 * NullPointerException naming that view's resource.
 */
package com.telvonor.deleted.messages.status.restoremessages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.telvonor.deleted.messages.status.restoremessages.R;

public final class ListItemMediaImageBinding {
    public final MaterialCardView root;
    public final TextView filename;
    public final View hideImage;
    public final ImageView thumbnail;
    public final TextView ts;

    /**
     * The card argument is the same view as rootView, since inflate passes root twice, and it is
     * not stored.
     */
    public ListItemMediaImageBinding(MaterialCardView rootView, MaterialCardView card, TextView fileName, View hideImage, ImageView thumbnail, TextView timestamp) {
        this.root = rootView;
        this.filename = fileName;
        this.hideImage = hideImage;
        this.thumbnail = thumbnail;
        this.ts = timestamp;
    }

    public static ListItemMediaImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row itself rather than the parent, so attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.list_item_media_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        MaterialCardView materialCardView = (MaterialCardView) root;
        // The variable i holds the id being checked, so after a failed lookup it names the missing
        // view. For example, a missing thumbnail leaves i as R.id.thumbnail.
        int i = R.id.filename;
        TextView textView = (TextView) root.findViewById(R.id.filename);
        if (textView != null) {
            i = R.id.hideimage;
            View hideImage = root.findViewById(R.id.hideimage);
            if (hideImage != null) {
                i = R.id.thumbnail;
                ImageView thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    i = R.id.ts;
                    TextView timestamp = (TextView) root.findViewById(R.id.ts);
                    if (timestamp != null) {
                        return new ListItemMediaImageBinding((MaterialCardView) root, materialCardView, textView, hideImage, thumbnail, timestamp);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
