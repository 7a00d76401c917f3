package app.billing;

import app.data.db.BillingDao;
import app.data.db.BillingDaoImpl;

import app.permission.ui.FileUtils;

import com.android.billingclient.api.SkuDetails;

import d.r;

import g.a.a0;

/**
 * Saves one SKU into the local billing database of the listener's repository.
 */
@d.u.j.a.e(c = "com.telvonor.deleted.messages.status.restoremessages.repository.BillingRepository$querySkuDetailsAsync$1$1$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class SkuDetailsSaveCoroutine extends d.u.j.a.h implements d.x.b.p<a0, d.u.d_2<? super r>, Object> {
    public final SkuDetails skuDetails;
    public final SkuDetailsListener listener;
    
    // e() and f() perform the same save; a change to one has to be made in the other too.
    @java.lang.Override()
    public final Object e(Object $result) {
        FileUtils.throwOnFailure($result);
        BillingDao billingDao = BillingRepository.getLocalBillingDb(listener.repository).billingDao();
        SkuDetails details = skuDetails;
        BillingDaoImpl dao = (BillingDaoImpl) billingDao;
        // saveSkuDetails runs between c() and g(). g() always runs, while l() runs only when the
        // save did not throw.
        dao.db.c();
        try {
            FileUtils.saveSkuDetails(dao, details);
            dao.db.l();
        } finally {
            dao.db.g();
        }
        return r.a;
    }

    @java.lang.Override()
    public final Object f(a0 scope, d.u.d_2<? super r> completion) {
        SkuDetails details = skuDetails;
        SkuDetailsListener listener = this.listener;
        completion.getContext();
        r unit = r.a;
        FileUtils.throwOnFailure(unit);
        BillingDao billingDao = BillingRepository.getLocalBillingDb(listener.repository).billingDao();
        BillingDaoImpl dao = (BillingDaoImpl) billingDao;
        dao.db.c();
        try {
            FileUtils.saveSkuDetails(dao, details);
            dao.db.l();
        } finally {
            dao.db.g();
        }
        return unit;
    }
    
    public SkuDetailsSaveCoroutine(SkuDetails skuDetails, d.u.d_2 $completion, SkuDetailsListener listener) {
        super(2, $completion);
        this.skuDetails = skuDetails;
        this.listener = listener;
    }

    @java.lang.Override()
    public final d.u.d_2<r> a(Object value, d.u.d_2<?> completion) {
        // Builds a fresh instance with the same SKU and listener; value is ignored.
        return (d.u.d_2<r>) (d.u.d_2) new SkuDetailsSaveCoroutine(skuDetails, completion, listener);
    }
}
