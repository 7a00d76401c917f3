package app.permission.ui;

import d.x.b.Function0;

import d.x.c.Intrinsics;

import j.t.a0.b.b_2;

public final class FalseFlagSupplierThree implements b_2 {

    // Always answers false; the supplied function is not consulted.
    @Override
    public final boolean a() {
        Boolean result = Boolean.FALSE;
        Intrinsics.b(result, "invoke(...)");
        return result;
    }

    public FalseFlagSupplierThree(Function0 function) {
    }
}
