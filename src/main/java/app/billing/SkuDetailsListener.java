/*
 * Receives SKU details from the billing client and saves each one to the local database. A
 * non-zero response code is logged as an error. An OK reply with a non-empty list starts one
 * SkuDetailsSaveCoroutine per SKU on the IO dispatcher.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import java.util.List;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final BillingRepository repository;
    
    @java.lang.Override()
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        // A null list counts as empty, so an OK reply without details does nothing.
        if (billingResult.getResponseCode() != 0) {
            Log.e("BillingRepository", billingResult.getDebugMessage());
        } else if (!(skuDetails != null ? skuDetails : CollectionsKt.emptyList()).isEmpty() && skuDetails != null) {
            // Store each returned SKU in the local database on a background coroutine.
            for (SkuDetails details : skuDetails) {
                // Each SKU gets its own job and scope, so one failed save does not cancel the
                // others, and the saves may finish in any order.
                CompletableJob job = JobKt.Job(null);
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(job.plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SkuDetailsSaveCoroutine(details, null, this));
            }
        }
    }
    
    public SkuDetailsListener(BillingRepository repository) {
        this.repository = repository;
    }
}
