/*
 * Starts the parent fragment's postponed enter transition, reaching the MediaFragment through the
 * listener when the runnable runs.
 */
package app.permission.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class ShowSheetRunnable implements Runnable {
    public final View view;
    public final SheetListener listener;

    @Override
    public final void run() {
        MediaFragment mediaFragment = listener.mediaFragment;
        // The fragment and its parent are read at run time, not when the runnable was created, so
        // the parent present at that moment is used.
        Fragment fragment = mediaFragment.getParentFragment();
        // Does nothing if there is no parent at run time.
        if (fragment != null) {
            fragment.startPostponedEnterTransition();
        }
    }

    public ShowSheetRunnable(View view, SheetListener listener) {
        this.view = view;
        this.listener = listener;
    }
}
