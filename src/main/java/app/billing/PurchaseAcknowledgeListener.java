package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import g.a.e1;
import g.a.h0;
import g.a.q;
import g.a.y;

public final class PurchaseAcknowledgeListener implements c.b.a.a.b {
    public final Purchase purchase;
    public final BillingRepository repository;
    
    @java.lang.Override()
    public final void a(c.b.a.a.g_2 billingResult) {
        // Only code 0 goes on. Any other code is just logged with billingResult.b, and no
        // follow-up work starts.
        if (billingResult.a != 0) {
            Log.d("BillingRepository", "acknowledgeNonConsumablePurchasesAsync response is " + billingResult.b);
        } else {
            BillingRepository repository = this.repository;
            Purchase purchase = this.purchase;
            // Launch the follow-up work for the acknowledged purchase on a new job with the background dispatcher.
            q job = d.a.a.a.v0.m.k1.c_2.c(null, 1, null);
            y dispatcher = h0.b_4;
            d.a.a.a.v0.m.k1.c_2.M(d.a.a.a.v0.m.k1.c_2.b(d.u.f.a.a_2.d((e1) job, dispatcher)), null, null,
                    new PurchaseAcknowledgedCoroutine(repository, purchase, null), 3, null);
        }
    }
    
    /**
     * Both fields are final, so one listener always acts on the same purchase and repository.
     */
    public PurchaseAcknowledgeListener(Purchase purchase, BillingRepository repository) {
        this.purchase = purchase;
        this.repository = repository;
    }
}
