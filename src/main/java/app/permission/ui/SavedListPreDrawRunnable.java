package app.permission.ui;

import android.view.View;

import j.n.c.Fragment;

/**
 * Queued as a one-shot pre-draw action on the saved list.
 */
public final class SavedListPreDrawRunnable implements Runnable {
    public final View $view;
    public final SavedStatusObserver this$0;

    @Override
    public final void run() {
        // Nothing happens when z is null at draw time.
        Fragment parentFragment = this.this$0.fragment.z;
        if (parentFragment != null) {
            parentFragment.D0();
        }
    }

    public SavedListPreDrawRunnable(View $receiver, SavedStatusObserver $receiver$iv) {
        this.$view = $receiver;
        this.this$0 = $receiver$iv;
    }
}
