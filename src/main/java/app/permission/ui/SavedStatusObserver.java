package app.permission.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.StatusListBinding;

import d.x.c.Intrinsics;

import j.i.j.OneShotPreDrawListener;

import j.q.Observer;

import j.u.b.v;

import java.util.List;

/**
 * Observes the saved status list. Unlike the unsaved observer, it never touches any empty-state
 * views.
 */
public final class SavedStatusObserver<T> implements Observer {
    public final StatusFragment fragment;

    @Override
    public void onChanged(Object it) {
        List statuses = (List) it;
        v adapter = this.fragment.savedAdapter;
        if (adapter != null) {
            // The adapter gets the list before the pre-draw action is queued.
            adapter.m(statuses);
            StatusListBinding statusListBinding = this.fragment.binding;
            Intrinsics.checkNotNull(statusListBinding);
            RecyclerView recyclerView = statusListBinding.recyclerViewSaved;
            Intrinsics.d(recyclerView, "binding.recyclerViewSaved");
            // The action runs once, before the saved list's next draw.
            Intrinsics.b(OneShotPreDrawListener.add(recyclerView, new SavedListPreDrawRunnable(recyclerView, this)), "OneShotPreDrawListener.add(this) { action(this) }");
            return;
        }
        // With no saved adapter assigned, this path never returns normally.
        Intrinsics.l("savedAdapter");
        throw null;
    }

    public SavedStatusObserver(StatusFragment $captured_local_variable$0) {
        this.fragment = $captured_local_variable$0;
    }
}
