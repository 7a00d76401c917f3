/*
 * Supplies a LiveData list of augmented SKU details read from the local billing database: mode 0
 * selects in-app rows and mode 1 selects subscription rows. The target is a BillingRepository
 * whose database field is filled lazily and then reused by later calls. Each call acquires a Room
 * query and registers it with the database's invalidation tracker, so the returned LiveData
 * re-runs the query whenever the AugmentedSkuDetails table changes.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import app.billing.BillingRepository;
import app.media.model.AugmentedSkuDetails;
import app.data.db.BillingDaoImpl;
import app.data.db.SelectionAdapter;
import app.data.db.SubsSkuCallable;

import com.telvonor.deleted.messages.status.restoremessages.database.LocalBillingDb;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.Objects;

public final class AugmentedSkuDetailsSupplier extends Lambda<LiveData<List<? extends AugmentedSkuDetails>>> implements Function0<LiveData<List<? extends AugmentedSkuDetails>>> {
    /**
     * Selects which query invoke builds: 0 for in-app items, 1 for subscriptions.
     */
    public final int mode;

    /**
     * Cast to BillingRepository in both branches, so it must be one for mode 0 or 1.
     */
    public final Object target;

    public AugmentedSkuDetailsSupplier(int mode, Object target) {
        // Arity 0 matches Function0, since invoke takes no arguments.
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
            if (!(billingRepository.localBillingDb != null)) {
                billingRepository.localBillingDb = LocalBillingDb.Companion.getInstance(billingRepository.context);
            }
            BillingDaoImpl dao = (BillingDaoImpl) BillingRepository.getLocalBillingDb(billingRepository).historyDao();
            Objects.requireNonNull(dao);
            // No bind arguments are needed because the type filter is a literal in the SQL.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
            // Observes only the AugmentedSkuDetails table outside a transaction; the
            // SelectionAdapter re-runs the query each time that table is invalidated while the
            // LiveData is observed.
            return dao.db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new SelectionAdapter(dao, query));
        }
        // Modes other than 0 and 1 reach the throw below instead of returning.
        if (mode != 1) {
            throw null;
        }
        BillingRepository billingRepository2 = (BillingRepository) this.target;
        // Same lazy open as mode 0, sharing the instance stored on the repository.
        if (!(billingRepository2.localBillingDb != null)) {
            billingRepository2.localBillingDb = LocalBillingDb.Companion.getInstance(billingRepository2.context);
        }
        BillingDaoImpl dao2 = (BillingDaoImpl) BillingRepository.getLocalBillingDb(billingRepository2).historyDao();
        Objects.requireNonNull(dao2);
        RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'subs'", 0);
        // Same table is observed, but SubsSkuCallable maps the results of the subscription query.
        return dao2.db.getInvalidationTracker().createLiveData(new String[]{"AugmentedSkuDetails"}, false, new SubsSkuCallable(dao2, query2));
    }
}
