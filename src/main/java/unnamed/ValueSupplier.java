package unnamed;

import d.a.a.a.v0.c.h0;
import d.a.a.a.v0.c.n0;
import d.x.b.Function0;
import d.x.c.Lambda;

public final class ValueSupplier extends Lambda implements Function0<h0> {
    public final int mode;

    public final Object target;

    public ValueSupplier(int mode, Object target) {
        super(0);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final h0 invoke() {
        int mode = this.mode;
        if (mode == 0) {
            return (n0) this.target;
        }
        // Modes 0 and 1 both return target cast to n0; any other mode throws a
        // NullPointerException.
        if (mode != 1) {
            throw null;
        }
        return (n0) this.target;
    }
}
