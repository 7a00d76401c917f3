/*
 * Observer for the unsaved statuses list. It hands each new list to the fragment's adapter, shows
 * or hides the two empty-state texts, and on the RecyclerView's next pre-draw starts the parent
 * fragment's postponed enter transition through FragmentPreDrawRunnable. The fragment's adapter
 * and binding must be set before the first update arrives.
 */
package app.permission.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.binding.StatusListBinding;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.OneShotPreDrawListener;

import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.ListAdapter;

import java.util.List;

public final class UnsavedStatusObserver<T> implements Observer {
    public final StatusFragment fragment;

    @Override
    public void onChanged(Object it) {
        List statuses = (List) it;
        ListAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            // submitList diffs the new list against the current one, and a null list clears the
            // adapter.
            adapter.submitList(statuses);
            // Despite its name, empty ends up true only when the list has items. A non-empty list
            // hides both titles (GONE), while an empty or null list shows them.
            boolean empty = true;
            if (!(statuses != null && !statuses.isEmpty())) {
                empty = false;
            }
            int textVisibility = empty ? View.GONE : View.VISIBLE;
            StatusListBinding statusListBinding = this.fragment.binding;
            Intrinsics.checkNotNull(statusListBinding);
            TextView textView = statusListBinding.getNoStatusTitle();
            Intrinsics.checkNotNullExpressionValue(textView, "binding.noStatusTitle");
            // Both texts share one visibility value, so they always appear or disappear together.
            textView.setVisibility(textVisibility);
            StatusListBinding statusListBinding2 = this.fragment.binding;
            Intrinsics.checkNotNull(statusListBinding2);
            TextView textView2 = statusListBinding2.getNoStatusSubtitle();
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.noStatusSubtitle");
            textView2.setVisibility(textVisibility);
            StatusListBinding statusListBinding3 = this.fragment.binding;
            Intrinsics.checkNotNull(statusListBinding3);
            RecyclerView recyclerView = statusListBinding3.getRecyclerView();
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
            // Each update registers a one-shot listener, which removes itself after its first
            // pre-draw.
            Intrinsics.checkNotNullExpressionValue(OneShotPreDrawListener.add(recyclerView, new FragmentPreDrawRunnable(recyclerView, this)), "OneShotPreDrawListener.add(this) { action(this) }");
            return;
        }
        // Reached only when adapter was never assigned, and it throws Kotlin's
        // uninitialized-property error.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public UnsavedStatusObserver(StatusFragment $captured_local_variable$0) {
        this.fragment = $captured_local_variable$0;
    }
}
