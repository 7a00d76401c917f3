package app.billing;

import androidx.lifecycle.LiveData;

import app.data.db.PremiumDaoImpl;
import app.data.db.PremiumQueryCallable;

import app.media.model.PremiumNoAds;

import com.telvonor.deleted.messages.status.restoremessages.database.LocalBillingDb;

import j.v.r;

public final class GroupLiveDataProvider extends d.x.c.k_2 implements d.x.b.a<LiveData<PremiumNoAds>> {
    public final BillingRepository repository;
    
    public GroupLiveDataProvider(BillingRepository $this) {
        super(0);
        this.repository = $this;
    }
    
    @java.lang.Override()
    public LiveData<PremiumNoAds> a() {
        BillingRepository repository = this.repository;
        // Open the local billing database on first use.
        if (repository.localBillingDb == null) {
            repository.localBillingDb = LocalBillingDb.Companion.getInstance(repository.context);
        }
        // The cast throws ClassCastException if premiumDao() returns another implementation.
        PremiumDaoImpl dao = (PremiumDaoImpl) BillingRepository.getLocalBillingDb(this.repository).premiumDao();
        // LIMIT 1 feeds at most one row to the LiveData, even if the table holds more.
        r query = r.m("SELECT * FROM premium_no_ads LIMIT 1", 0);
        return dao.db.e.b(new String[]{"premium_no_ads"}, false, new PremiumQueryCallable(dao, query));
    }
}
