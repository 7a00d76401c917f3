/*
 * Saves one SkuDetails through the history DAO of the repository's local billing database, inside
 * a transaction. The listener supplies the repository. create makes a fresh instance with the same
 * SKU and listener for each start. Both invokeSuspend and the direct invoke do the same save and
 * return Unit without suspending.
 */
package app.billing;

import app.data.db.BillingDao;
import app.data.db.BillingDaoImpl;

import app.permission.ui.FileUtils;

import com.android.billingclient.api.SkuDetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telvonor.deleted.messages.status.restoremessages.repository.BillingRepository$querySkuDetailsAsync$1$1$1", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class SkuDetailsSaveCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SkuDetails skuDetails;
    public final SkuDetailsListener listener;
    
    @java.lang.Override()
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure, before any database work.
        ResultKt.throwOnFailure($result);
        BillingDao billingDao = BillingRepository.getLocalBillingDb(listener.repository).historyDao();
        SkuDetails details = skuDetails;
        BillingDaoImpl dao = (BillingDaoImpl) billingDao;
        // endTransaction commits only after setTransactionSuccessful. If saveSkuDetails throws,
        // the finally block ends the transaction without that call, so the save is rolled back and
        // the exception propagates.
        dao.db.beginTransaction();
        try {
            FileUtils.saveSkuDetails(dao, details);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
        return Unit.INSTANCE;
    }

    @java.lang.Override()
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        SkuDetails details = skuDetails;
        SkuDetailsListener listener = this.listener;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // Same steps as invokeSuspend. historyDao must return a BillingDaoImpl, or the cast fails.
        BillingDao billingDao = BillingRepository.getLocalBillingDb(listener.repository).historyDao();
        BillingDaoImpl dao = (BillingDaoImpl) billingDao;
        dao.db.beginTransaction();
        try {
            FileUtils.saveSkuDetails(dao, details);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
        return unit;
    }
    
    public SkuDetailsSaveCoroutine(SkuDetails skuDetails, Continuation $completion, SkuDetailsListener listener) {
        // Arity 2 matches the scope and continuation arguments of invoke.
        super(2, $completion);
        this.skuDetails = skuDetails;
        this.listener = listener;
    }

    @java.lang.Override()
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SkuDetailsSaveCoroutine(skuDetails, completion, listener);
    }
}
