/*
 * Fallback for the up action of an app bar configuration. Its false result tells navigation that
 * nothing here handled the up press.
 */
package app.permission.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.ui.AppBarConfiguration;

public final class FalseFlagSupplierThree implements AppBarConfiguration.OnNavigateUpListener {

    // Always answers false; the supplied function is not consulted.
    @Override
    public final boolean onNavigateUp() {
        Boolean result = Boolean.FALSE;
        // This check runs on a fixed non-null value, so it never throws.
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return result;
    }

    public FalseFlagSupplierThree(Function0 function) {
    }
}
