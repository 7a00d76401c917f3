package unnamed;

import androidx.lifecycle.LiveData;

import app.billing.BillingRepository;
import app.media.model.AugmentedSkuDetails;
import app.data.db.BillingDaoImpl;
import app.data.db.SelectionAdapter;
import app.data.db.SubsSkuCallable;

import com.telvonor.deleted.messages.status.restoremessages.database.LocalBillingDb;

import d.x.b.Function0;
import d.x.c.Lambda;

import j.v.r;

import java.util.List;
import java.util.Objects;

public final class AugmentedSkuDetailsSupplier extends Lambda implements Function0<LiveData<List<? extends AugmentedSkuDetails>>> {
    public final int mode;

    public final Object target;

    public AugmentedSkuDetailsSupplier(int mode, Object target) {
        super(0);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final LiveData<List<? extends AugmentedSkuDetails>> invoke() {
        int mode = this.mode;
        if (mode == 0) {
            BillingRepository billingRepository = (BillingRepository) this.target;
            // Open the local billing database on first use
            if (!(billingRepository.database != null)) {
                // getInstance is called only while database is null, so later calls reuse the
                // stored instance.
                billingRepository.database = LocalBillingDb.Companion.getInstance(billingRepository.context);
            }
            BillingDaoImpl dao = (BillingDaoImpl) BillingRepository.getDatabase(billingRepository).historyDao();
            // Fails with a NullPointerException here if historyDao() returned null, before any
            // query is prepared.
            Objects.requireNonNull(dao);
            // Mode 0 lists only in-app SKUs; mode 1 repeats these steps with type 'subs' and a
            // SubsSkuCallable.
            r query = r.m("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
            return dao.db.e.b(new String[]{"AugmentedSkuDetails"}, false, new SelectionAdapter(dao, query));
        }
        // Modes other than 0 and 1 end in a NullPointerException from throw null.
        if (mode != 1) {
            throw null;
        }
        BillingRepository billingRepository2 = (BillingRepository) this.target;
        if (!(billingRepository2.database != null)) {
            billingRepository2.database = LocalBillingDb.Companion.getInstance(billingRepository2.context);
        }
        BillingDaoImpl dao2 = (BillingDaoImpl) BillingRepository.getDatabase(billingRepository2).historyDao();
        Objects.requireNonNull(dao2);
        r query2 = r.m("SELECT * FROM AugmentedSkuDetails WHERE type = 'subs'", 0);
        return dao2.db.e.b(new String[]{"AugmentedSkuDetails"}, false, new SubsSkuCallable(dao2, query2));
    }
}
