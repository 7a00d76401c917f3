/*
 * Runs once just before the saved statuses list next draws. It starts the parent fragment's
 * postponed enter transition, so the transition plays over laid-out items, and it is skipped when
 * there is no parent fragment.
 */
package app.permission.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class SavedListPreDrawRunnable implements Runnable {
    public final View $view;
    public final SavedStatusObserver this$0;

    @Override
    public final void run() {
        Fragment parentFragment = this.this$0.fragment.getParentFragment();
        if (parentFragment != null) {
            parentFragment.startPostponedEnterTransition();
        }
    }

    public SavedListPreDrawRunnable(View $receiver, SavedStatusObserver $receiver$iv) {
        this.$view = $receiver;
        this.this$0 = $receiver$iv;
    }
}
