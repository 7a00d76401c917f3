package app.permission.ui;

import c.e.b.b.a.b0.InterstitialAd;

import com.telvonor.deleted.messages.status.restoremessages.DetailStatusImageFragment;

import d.Unit;

import d.u.Continuation;

import d.u.j.a.DebugMetadata;

import d.u.j.a.SuspendLambda;

import d.x.b.Function2;

import d.x.c.Intrinsics;

import g.a.CoroutineScope;

/* compiled from: DetailStatusImageFragment.kt */
@DebugMetadata(c = "com.telvonor.deleted.messages.status.restoremessages.DetailStatusImageFragment$showInterstitialAndSaveImage$2", f = "DetailStatusImageFragment.kt", l = {}, m = "invokeSuspend")
public final class SaveImageCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The interstitial to show; it is captured when the coroutine is created.
    public final InterstitialAd $callback;
    public final DetailStatusImageFragment this$0;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start builds a new instance bound to the given completion, so captured state is
        // never shared between runs.
        Intrinsics.e(continuation, "completion");
        return (Continuation) new SaveImageCoroutine(this.this$0, this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        Intrinsics.e(completion, "completion");
        // Starts a new instance at once, with Unit as the resumed result.
        return new SaveImageCoroutine(this.this$0, this.$callback, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the incoming result carries a failure, before the ad is shown.
        FileUtils.throwOnFailure($result);
        // The body never suspends: it shows the ad with q0() and finishes with Unit.
        this.$callback.show(this.this$0.q0());
        return Unit.INSTANCE;
    }

    public SaveImageCoroutine(DetailStatusImageFragment $captured_local_variable$0, InterstitialAd $captured_local_variable$1, Continuation completion) {
        super(2, completion);
        this.this$0 = $captured_local_variable$0;
        this.$callback = $captured_local_variable$1;
    }
}
