/*
 * Handles the Play Billing reply to a purchase acknowledgement. A non-zero response code, meaning
 * anything other than OK, is only logged with its debug message. On OK, the stored purchase and
 * repository are handed to PurchaseAcknowledgedCoroutine, launched on the IO dispatcher.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;
    public final BillingRepository repository;
    
    @java.lang.Override()
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() != 0) {
            Log.d("BillingRepository", "acknowledgeNonConsumablePurchasesAsync response is " + billingResult.getDebugMessage());
        } else {
            BillingRepository repository = this.repository;
            Purchase purchase = this.purchase;
            // Launch the follow-up work for the acknowledged purchase on a new job with the background dispatcher.
            CompletableJob job = JobKt.Job(null);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            // The job and scope are not stored, so nothing in this class can cancel the launched
            // work. The callback returns without waiting for that work to finish.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(job.plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new PurchaseAcknowledgedCoroutine(repository, purchase, null));
        }
    }
    
    public PurchaseAcknowledgeListener(Purchase purchase, BillingRepository repository) {
        this.purchase = purchase;
        this.repository = repository;
    }
}
