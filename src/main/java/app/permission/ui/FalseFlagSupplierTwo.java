package app.permission.ui;

import d.x.b.Function0;

import d.x.c.Intrinsics;

import j.t.a0.b.b_2;

/**
 * The constructor drops its function, so every instance answers the same way.
 */
public final class FalseFlagSupplierTwo implements b_2 {

    // Always answers false; the supplied function is not consulted.
    @Override
    public final boolean a() {
        Boolean result = Boolean.FALSE;
        Intrinsics.b(result, "invoke(...)");
        return result;
    }

    /**
     * The argument is accepted only to match the caller's shape; nothing keeps it.
     */
    public FalseFlagSupplierTwo(Function0 function) {
    }
}
