/*
 * Coroutine body that shows a given interstitial ad over the video detail fragment's activity.
 * create builds a fresh instance bound to the same fragment and ad. invoke runs the same steps
 * inline on the current instance, and invokeSuspend shows the ad in a single step without
 * suspending.
 */
package app.permission.ui;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.telvonor.deleted.messages.status.restoremessages.DetailStatusVideoFragment;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import androidx.fragment.app.Fragment;

/* compiled from: DetailStatusVideoFragment.kt */
@DebugMetadata(c = "com.telvonor.deleted.messages.status.restoremessages.DetailStatusVideoFragment$showInterstitialAndSaveVideo$2", f = "DetailStatusVideoFragment.kt", l = {}, m = "invokeSuspend")
public final class SaveVideoCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final InterstitialAd $callback;
    public final DetailStatusVideoFragment this$0;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // A new instance is built per start, so every run has its own continuation while sharing
        // the fragment and ad.
        return (Continuation) new SaveVideoCoroutine(this.this$0, this.$callback, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        Continuation completion = (Continuation) p2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // invoke does the work itself instead of building a new instance. It reads the
        // completion's context without using it, checks a Unit result that cannot be a failure,
        // then shows the ad.
        Fragment fragment = this.this$0;
        InterstitialAd callback = this.$callback;
        completion.getContext();
        Unit result = Unit.INSTANCE;
        ResultKt.throwOnFailure(result);
        // requireActivity throws IllegalStateException if the fragment is detached, and then the
        // ad is not shown.
        callback.show(fragment.requireActivity());
        return result;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Resuming with a failure rethrows it before the ad is touched.
        ResultKt.throwOnFailure($result);
        this.$callback.show(this.this$0.requireActivity());
        return Unit.INSTANCE;
    }

    public SaveVideoCoroutine(DetailStatusVideoFragment $captured_local_variable$0, InterstitialAd $captured_local_variable$1, Continuation completion) {
        // Arity 2 matches the scope and continuation that invoke takes.
        super(2, completion);
        this.this$0 = $captured_local_variable$0;
        this.$callback = $captured_local_variable$1;
    }
}
