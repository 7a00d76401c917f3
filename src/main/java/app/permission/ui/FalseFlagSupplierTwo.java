/*
 * Up-navigation fallback for an app bar configuration. It reports false, meaning the up action was
 * left unhandled by this listener.
 */
package app.permission.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.ui.AppBarConfiguration;

public final class FalseFlagSupplierTwo implements AppBarConfiguration.OnNavigateUpListener {

    // Always answers false; the supplied function is not consulted.
    @Override
    public final boolean onNavigateUp() {
        Boolean result = Boolean.FALSE;
        // The check is made on a constant value and cannot throw.
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return result;
    }

    public FalseFlagSupplierTwo(Function0 function) {
    }
}
