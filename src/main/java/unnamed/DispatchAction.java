/*
 * Runs a deferred navigation held in a SplashFragment.PendingCall, sending its NavController to
 * its stored directions and returning Unit. Modes 0 and 1 behave identically; any other mode
 * throws.
 */
package unnamed;

import com.telvonor.deleted.messages.status.restoremessages.SplashFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DispatchAction extends Lambda<Unit> implements Function0<Unit> {
    public final int mode;

    /**
     * Must be a SplashFragment.PendingCall for mode 0 or 1, since both branches cast it.
     */
    public final Object target;

    public DispatchAction(int mode, Object target) {
        super(0);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        int mode = this.mode;
        if (mode == 0) {
            SplashFragment.PendingCall pendingCall = (SplashFragment.PendingCall) this.target;
            // Navigation happens only when invoke is called, not when this object is built.
            pendingCall.navController.navigate(pendingCall.directions);
            return Unit.INSTANCE;
        }
        if (mode != 1) {
            throw null;
        }
        SplashFragment.PendingCall pendingCall2 = (SplashFragment.PendingCall) this.target;
        pendingCall2.navController.navigate(pendingCall2.directions);
        return Unit.INSTANCE;
    }
}
