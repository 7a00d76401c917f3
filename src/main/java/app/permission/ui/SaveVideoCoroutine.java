package app.permission.ui;

import c.e.b.b.a.b0.InterstitialAd;

import com.telvonor.deleted.messages.status.restoremessages.DetailStatusVideoFragment;

import d.Unit;

import d.u.Continuation;

import d.u.j.a.DebugMetadata;

import d.u.j.a.SuspendLambda;

import d.x.b.Function2;

import d.x.c.Intrinsics;

import g.a.CoroutineScope;

import j.n.c.Fragment;

/* compiled from: DetailStatusVideoFragment.kt */
@DebugMetadata(c = "com.telvonor.deleted.messages.status.restoremessages.DetailStatusVideoFragment$showInterstitialAndSaveVideo$2", f = "DetailStatusVideoFragment.kt", l = {}, m = "invokeSuspend")
public final class SaveVideoCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The interstitial to show; it is captured when the coroutine is created.
    public final InterstitialAd $callback;
    public final DetailStatusVideoFragment this$0;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start builds a new instance bound to the given completion.
        Intrinsics.e(continuation, "completion");
        return (Continuation) new SaveVideoCoroutine(this.this$0, this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        Intrinsics.e(completion, "completion");
        // Unlike the image version, the body runs inline on this instance instead of on a new one.
        Fragment fragment = this.this$0;
        InterstitialAd callback = this.$callback;
        // The returned context is discarded.
        completion.getContext();
        Unit result = Unit.INSTANCE;
        // Unit is never a failure, so this check always passes.
        FileUtils.throwOnFailure(result);
        // Same effect as invokeSuspend: show the ad with q0() and finish with Unit.
        callback.show(fragment.q0());
        return result;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the incoming result carries a failure, before the ad is shown.
        FileUtils.throwOnFailure($result);
        this.$callback.show(this.this$0.q0());
        return Unit.INSTANCE;
    }

    public SaveVideoCoroutine(DetailStatusVideoFragment $captured_local_variable$0, InterstitialAd $captured_local_variable$1, Continuation completion) {
        super(2, completion);
        this.this$0 = $captured_local_variable$0;
        this.$callback = $captured_local_variable$1;
    }
}
