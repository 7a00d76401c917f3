package app.permission.ui;

import androidx.lifecycle.Observer;

import app.media.model.Media;

import java.util.List;

/**
 * The media tab's observer of recovered files; ShowSheetRunnable reaches the fragment through it.
 */
public abstract class SheetListener implements Observer<List<Media>> {
    public final MediaFragment mediaFragment;

    public SheetListener(MediaFragment mediaFragment) {
        this.mediaFragment = mediaFragment;
    }
}
