/*
 * Observer that hands each new saved-status list to the fragment's saved adapter. Then, on the
 * saved RecyclerView's next pre-draw, it starts the parent fragment's postponed enter transition
 * through SavedListPreDrawRunnable. savedAdapter and binding must be set before the first update
 * arrives.
 */
package app.permission.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.StatusListBinding;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.OneShotPreDrawListener;

import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

public final class SavedStatusObserver<T> implements Observer {
    public final StatusFragment fragment;

    @Override
    public void onChanged(Object it) {
        List statuses = (List) it;
        ListAdapter adapter = this.fragment.savedAdapter;
        if (adapter != null) {
            // submitList diffs the new list against the current one, and a null list clears the
            // adapter.
            adapter.submitList(statuses);
            StatusListBinding statusListBinding = this.fragment.binding;
            Intrinsics.checkNotNull(statusListBinding);
            RecyclerView recyclerView = statusListBinding.getRecyclerViewSaved();
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerViewSaved");
            // Each update registers a new one-shot listener, which removes itself after its first
            // pre-draw, so listeners do not pile up across updates.
            Intrinsics.checkNotNullExpressionValue(OneShotPreDrawListener.add(recyclerView, new SavedListPreDrawRunnable(recyclerView, this)), "OneShotPreDrawListener.add(this) { action(this) }");
            return;
        }
        // Reached only when savedAdapter was never assigned, and it throws Kotlin's
        // uninitialized-property error.
        Intrinsics.throwUninitializedPropertyAccessException("savedAdapter");
        throw null;
    }

    public SavedStatusObserver(StatusFragment $captured_local_variable$0) {
        this.fragment = $captured_local_variable$0;
    }
}
