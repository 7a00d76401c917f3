/*
 * Binds a chat row laid out in a RelativeLayout: last message, profile picture, timestamp and
 * title. inflate looks up all four children in a fixed order and passes them to the constructor,
 * which keeps the root and the three TextViews.
 */
package app.media.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.telvonor.deleted.messages.status.restoremessages.R;

public final class ItemTextBinding {
    public final RelativeLayout rootView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * Arguments map by position: inflate passes last message, profile picture, timestamp and
     * title, so firstText is the last message, secondText the timestamp and thirdText the title.
     */
    public ItemTextBinding(RelativeLayout rootView, TextView firstText, ImageView menuImage, TextView secondText, TextView textView) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = textView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a chat row, or throws NullPointerException naming the first required view not found.
     */
    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // i is updated before each lookup; if last_msg and profile_pic are found but timestamp is
        // not, the exception names timestamp and title is never searched.
        int i;
        i = R.id.last_msg;
        TextView lastMsg = (TextView) root.findViewById(R.id.last_msg);
        if (lastMsg != null) {
            i = R.id.profile_pic;
            ImageView profilePic = (ImageView) root.findViewById(R.id.profile_pic);
            if (profilePic != null) {
                i = R.id.timestamp;
                TextView timestamp = (TextView) root.findViewById(R.id.timestamp);
                if (timestamp != null) {
                    i = R.id.title;
                    TextView title = (TextView) root.findViewById(R.id.title);
                    if (title != null) {
                        // The cast expects the layout root to be a RelativeLayout; any other root
                        // type throws ClassCastException here.
                        return new ItemTextBinding((RelativeLayout) root, lastMsg, profilePic, timestamp, title);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
