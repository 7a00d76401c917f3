/*
 * Coroutine body that shows a given interstitial ad over the image detail fragment's activity.
 * create and invoke each build a fresh instance bound to the same fragment and ad. invokeSuspend
 * does all the work in one step with no suspension point, so the coroutine completes on its first
 * resume.
 */
package app.permission.ui;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.telvonor.deleted.messages.status.restoremessages.DetailStatusImageFragment;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/* compiled from: DetailStatusImageFragment.kt */
@DebugMetadata(c = "com.telvonor.deleted.messages.status.restoremessages.DetailStatusImageFragment$showInterstitialAndSaveImage$2", f = "DetailStatusImageFragment.kt", l = {}, m = "invokeSuspend")
public final class SaveImageCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final InterstitialAd $callback;
    public final DetailStatusImageFragment this$0;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Each run gets its own instance and continuation, while the captured fragment and ad are
        // shared between runs.
        return (Continuation) new SaveImageCoroutine(this.this$0, this.$callback, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        Continuation completion = (Continuation) p2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // invoke starts the new instance with Unit as the result, which throwOnFailure lets pass,
        // so the ad is shown at once.
        return new SaveImageCoroutine(this.this$0, this.$callback, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A coroutine resumed with a failure rethrows it here, before anything is shown.
        ResultKt.throwOnFailure($result);
        // requireActivity throws IllegalStateException when the fragment has no activity, so the
        // ad is only shown over an attached host.
        this.$callback.show(this.this$0.requireActivity());
        return Unit.INSTANCE;
    }

    public SaveImageCoroutine(DetailStatusImageFragment $captured_local_variable$0, InterstitialAd $captured_local_variable$1, Continuation completion) {
        // Arity 2 matches invoke's two parameters, the scope and the continuation.
        super(2, completion);
        this.this$0 = $captured_local_variable$0;
        this.$callback = $captured_local_variable$1;
    }
}
