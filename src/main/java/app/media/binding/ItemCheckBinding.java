/*
 * Binds an app list row: a CheckBox and an icon ImageView under a ConstraintLayout root. The
 * static inflate factory looks up both children in order and then builds the holder, which keeps
 * the root and the check box; getAppCheckbox and the public field return the same CheckBox.
 */
package app.media.binding;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.telvonor.deleted.messages.status.restoremessages.R;

public final class ItemCheckBinding {
    public final ConstraintLayout rootView;
    public final CheckBox checkBox;

    public ItemCheckBinding(ConstraintLayout rootView, CheckBox checkBox2, ImageView preview) {
        this.rootView = rootView;
        this.checkBox = checkBox2;
    }

    public CheckBox getAppCheckbox() {
        return checkBox;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an app row (checkbox and icon), or throws NullPointerException naming the first required view not found.
     */
    public static ItemCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by addView, so a null parent
        // with attachToParent true throws.
        View root = inflater.inflate(R.layout.list_item_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int i;
        // The check box ID is set before its lookup, so a missing check box is reported and the
        // icon is never searched.
        i = R.id.app_checkbox;
        CheckBox appCheckbox = (CheckBox) root.findViewById(R.id.app_checkbox);
        if (appCheckbox != null) {
            i = R.id.app_icon;
            ImageView appIcon = (ImageView) root.findViewById(R.id.app_icon);
            if (appIcon != null) {
                return new ItemCheckBinding((ConstraintLayout) root, appCheckbox, appIcon);
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
