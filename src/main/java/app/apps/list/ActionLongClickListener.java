/*
 * Turns a Kotlin function into a long-click listener. The function's Boolean result tells Android
 * whether the press was consumed.
 */
package app.apps.list;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ActionLongClickListener implements View.OnLongClickListener {

    public final Function1<? super View, ?> callback;

    public ActionLongClickListener(Function1<? super View, ?> callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onLongClick(View view) {
        Object result = this.callback.invoke(view);
        // A result that is not a Boolean throws ClassCastException, and a null result fails on
        // unboxing.
        return (Boolean) result;
    }

}
