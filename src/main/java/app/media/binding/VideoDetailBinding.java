/*
 * Binds the status video detail screen: an AppCompat Toolbar and a VideoView under a
 * ConstraintLayout root, produced by inflate once both children are found.
 */
package app.media.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvonor.deleted.messages.status.restoremessages.R;

public final class VideoDetailBinding {
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final VideoView videoView;

    public VideoDetailBinding(ConstraintLayout rootView, Toolbar toolbar, VideoView videoView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.videoView = videoView;
    }

    public static VideoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent provides layout params only; the explicit addView does the attach and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_video_detail_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup order is toolbar, then video; i follows the view being sought, so a missing
        // toolbar is reported before the video is checked, and a missing video names video.
        int i = R.id.toolbar;
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        if (toolbar != null) {
            i = R.id.video;
            VideoView videoView = (VideoView) root.findViewById(R.id.video);
            if (videoView != null) {
                return new VideoDetailBinding((ConstraintLayout) root, toolbar, videoView);
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
