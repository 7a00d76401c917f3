/*
 * Runs once before the unsaved statuses list next draws. It resumes the parent fragment's
 * postponed enter transition, so the transition starts after the new items are laid out, and it
 * does nothing when there is no parent.
 */
package app.permission.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentPreDrawRunnable implements Runnable {
    public final View $view;
    public final UnsavedStatusObserver $this_apply;

    @Override
    public final void run() {
        Fragment parentFragment = this.$this_apply.fragment.getParentFragment();
        if (parentFragment != null) {
            parentFragment.startPostponedEnterTransition();
        }
    }

    public FragmentPreDrawRunnable(View $receiver, UnsavedStatusObserver $receiver$iv) {
        this.$view = $receiver;
        this.$this_apply = $receiver$iv;
    }
}
