/*
 * Supplies LiveData for the single premium_no_ads row of the local billing database. On invoke it
 * opens the repository's database if needed and takes its purchase DAO. It then builds a Room
 * LiveData that reruns the query through PremiumQueryCallable whenever premium_no_ads changes.
 */
package app.billing;

import androidx.lifecycle.LiveData;

import app.data.db.PremiumDaoImpl;
import app.data.db.PremiumQueryCallable;

import app.media.model.PremiumNoAds;

import com.telvonor.deleted.messages.status.restoremessages.database.LocalBillingDb;

import androidx.room.RoomSQLiteQuery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GroupLiveDataProvider extends Lambda<LiveData<PremiumNoAds>> implements Function0<LiveData<PremiumNoAds>> {
    public final BillingRepository repository;
    
    public GroupLiveDataProvider(BillingRepository $this) {
        super(0);
        this.repository = $this;
    }
    
    @java.lang.Override()
    public LiveData<PremiumNoAds> invoke() {
        BillingRepository repository = this.repository;
        // Open the local billing database on first use.
        if (repository.localBillingDb == null) {
            repository.localBillingDb = LocalBillingDb.Companion.getInstance(repository.context);
        }
        // The cast requires purchaseDao to return a PremiumDaoImpl. The null check above has
        // already set localBillingDb before this accessor reads it.
        PremiumDaoImpl dao = (PremiumDaoImpl) BillingRepository.getLocalBillingDb(this.repository).purchaseDao();
        // LIMIT 1 caps the result at one row; the query has no arguments to bind.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM premium_no_ads LIMIT 1", 0);
        return dao.db.getInvalidationTracker().createLiveData(new String[]{"premium_no_ads"}, false, new PremiumQueryCallable(dao, query));
    }
}
