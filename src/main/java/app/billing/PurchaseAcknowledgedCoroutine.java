/*
 * A one-step suspending block that calls disburseNonConsumableEntitlement for the purchase it
 * holds and finishes when that call returns. invoke makes a fresh copy through create and starts
 * it, so each launch tracks its own progress in label. A run that suspends is later resumed
 * through invokeSuspend with the outcome of that call.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs after Play acknowledged a purchase: hands out what the purchase entitles to
 * (disburseNonConsumableEntitlement, which may suspend).
 */
@DebugMetadata(c = "com.telvonor.deleted.messages.status.restoremessages.repository.BillingRepository$acknowledgeNonConsumablePurchasesAsync$1$1$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class PurchaseAcknowledgedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Captured when the block is constructed and passed on unchanged to every copy made by create.
    public final BillingRepository repository;
    public final Purchase purchase;
    // 0 before the disbursement starts, 1 once it was started (and resumes here if it suspended).
    public int label;

    @java.lang.Override()
    public final Object invokeSuspend(Object $result) {
        // The marker value a suspending call returns when it will finish later.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                // Rethrows if the coroutine was started with a failure instead of a value.
                ResultKt.throwOnFailure($result);
                // label is set before the call, so a resumption after a suspension lands in case 1
                // instead of disbursing a second time.
                label = 1;
                if (DisburseEntitlementJobKt.disburseNonConsumableEntitlement(repository, purchase, this) == suspended) {
                    // Returning the marker tells the caller that this coroutine will be resumed
                    // later.
                    return suspended;
                }
                break;
            case 1:
                // The resumed value is the disbursement's outcome; if it is a failure, its
                // exception propagates from here.
                ResultKt.throwOnFailure($result);
                break;
            default:
                // Reached only when label holds a value other than 0 or 1.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    @java.lang.Override()
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Each invoke works on a new copy whose label starts at 0, started with Unit as its
        // initial result.
        return ((PurchaseAcknowledgedCoroutine) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    public PurchaseAcknowledgedCoroutine(BillingRepository repository, Purchase purchase, Continuation $completion) {
        // The arity of 2 matches the two parameters of Function2.
        super(2, $completion);
        this.repository = repository;
        this.purchase = purchase;
    }

    @java.lang.Override()
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope passed as value is not kept; the copy carries only the repository, the
        // purchase and the completion.
        return (Continuation<Unit>) (Continuation) new PurchaseAcknowledgedCoroutine(repository, purchase, completion);
    }
}
