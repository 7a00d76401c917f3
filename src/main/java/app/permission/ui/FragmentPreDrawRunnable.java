package app.permission.ui;

import android.view.View;

import j.n.c.Fragment;

/**
 * Queued as a one-shot pre-draw action. It reads z from the host's this$0.
 */
public final class FragmentPreDrawRunnable implements Runnable {
    public final View $view;
    public final PreDrawHost $this_apply;

    @Override
    public final void run() {
        // Nothing happens when z is null at draw time.
        Fragment parentFragment = this.$this_apply.this$0.z;
        if (parentFragment != null) {
            parentFragment.D0();
        }
    }

    public FragmentPreDrawRunnable(View $receiver, PreDrawHost $receiver$iv) {
        this.$view = $receiver;
        this.$this_apply = $receiver$iv;
    }
}
