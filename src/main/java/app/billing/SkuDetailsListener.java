package app.billing;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import g.a.e1;
import g.a.h0;
import g.a.q;
import g.a.y;

import java.util.List;

public final class SkuDetailsListener implements c.b.a.a.i_2 {
    public final BillingRepository repository;
    
    @java.lang.Override()
    public final void a(c.b.a.a.g_2 billingResult, List<SkuDetails> skuDetails) {
        // Code 0 with a non-empty list saves each SKU in its own coroutine. A null or empty list
        // stores nothing, and any other code is only logged.
        if (billingResult.a != 0) {
            Log.e("BillingRepository", billingResult.b);
        } else if (!(skuDetails != null ? skuDetails : d.t.n_2.f).isEmpty() && skuDetails != null) {
            // Store each returned SKU in the local database on a background coroutine.
            for (SkuDetails details : skuDetails) {
                // A new job is created for each SKU rather than one shared job.
                q job = d.a.a.a.v0.m.k1.c_2.c(null, 1, null);
                y dispatcher = h0.b_4;
                d.a.a.a.v0.m.k1.c_2.M(d.a.a.a.v0.m.k1.c_2.b(d.u.f.a.a_2.d((e1) job, dispatcher)), null, null,
                        new SkuDetailsSaveCoroutine(details, null, this), 3, null);
            }
        }
    }
    
    public SkuDetailsListener(BillingRepository repository) {
        this.repository = repository;
    }
}
