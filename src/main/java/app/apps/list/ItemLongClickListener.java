/*
 * Wraps a Kotlin function as a long-click listener. The function receives the pressed view, and
 * its Boolean result is returned as the consumed flag.
 */
package app.apps.list;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ItemLongClickListener implements View.OnLongClickListener{

    public final Function1<? super View, ?> callback;

    public ItemLongClickListener(Function1<? super View, ?> callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onLongClick(View view) {
        Object result = this.callback.invoke(view);
        // A null or non-Boolean result throws here.
        return (Boolean) result;
    }

}
