/*
 * Connects the app to Play Billing and copies what it reports into the local database.
 * startDataSourceConnections builds the client, opens LocalBillingDb and starts the connection.
 * Once setup succeeds, the repository asks for the details of the no-ads in-app product only, and
 * for the purchases already owned. Purchases from that query and from onPurchasesUpdated both go
 * through processPurchases, which stores each one on a background coroutine. For the no-ads
 * product it then disburses the entitlement, or first asks Play to acknowledge the purchase. The
 * billing and database methods all rely on startDataSourceConnections having set the two lateinit
 * fields first.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import app.media.model.AugmentedSkuDetails
import app.media.model.PremiumNoAds
import app.media.model.PurchaseWrapper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.telvonor.deleted.messages.status.restoremessages.database.LocalBillingDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AugmentedSkuDetailsSupplier

/**
 * Talks to Play Billing and keeps what it learns in LocalBillingDb: the offered products
 * (AugmentedSkuDetails), the purchases not yet handed out (purchase_table) and the no-ads
 * entitlement (premium_no_ads). One instance per process.
 */
class BillingRepository private constructor(@JvmField val context: Application) : PurchasesUpdatedListener,
    BillingClientStateListener {

    /**
     * Set only in startDataSourceConnections; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient
    lateinit var localBillingDb: LocalBillingDb

    /**
     * Built once, on first read, by the given initializer, which receives this repository.
     */
    val entitlements: LiveData<PremiumNoAds> by lazy(GroupLiveDataProvider(this))
    /**
     * skuDetails and purchases use the same supplier class; the integer first argument is the only
     * thing that differs between them.
     */
    val skuDetails: LiveData<List<AugmentedSkuDetails>> by lazy(AugmentedSkuDetailsSupplier(0, this))
    val purchases: LiveData<List<AugmentedSkuDetails>> by lazy(AugmentedSkuDetailsSupplier(1, this))

    fun startDataSourceConnections() {
        Log.d(LOG_TAG, "startDataSourceConnections")
        // The billing library requires enablePendingPurchases before build, and setListener(this)
        // sends purchase-flow results to onPurchasesUpdated.
        playStoreBillingClient = BillingClient.newBuilder(context.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // The database is opened before the connection starts because the setup callback leads
        // straight into processPurchases, which writes through localBillingDb.
        localBillingDb = LocalBillingDb.getInstance(context)
        // The outcome arrives later, in onBillingSetupFinished or onBillingServiceDisconnected.
        playStoreBillingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only an OK setup goes on to the queries; any other code is logged and nothing is
        // retried.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(NO_ADS_SKU))
                .setType(BillingClient.SkuType.INAPP)
                .build()
            // The product details go to SkuDetailsListener, which is handed this repository.
            playStoreBillingClient.querySkuDetailsAsync(params, SkuDetailsListener(this))
            // Owned purchases are queried straight away, without waiting for the product details
            // to come back.
            queryPurchasesAsync()
        } else {
            Log.d(LOG_TAG, billingResult.debugMessage)
        }
    }

    /**
     * Only logged; nothing here calls startConnection again.
     */
    override fun onBillingServiceDisconnected() {
        Log.d(LOG_TAG, "onBillingServiceDisconnected")
    }

    private fun queryPurchasesAsync() {
        // queryPurchases returns its result directly rather than through a callback.
        val result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A null purchase list becomes empty, so processPurchases launches but loops over
            // nothing.
            processPurchases(result.purchasesList.orEmpty())
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An OK result can still carry a null list, in which case nothing is processed;
            // cancellations and errors only reach the log.
            purchases?.let { processPurchases(it) }
        } else {
            Log.d(LOG_TAG, billingResult.debugMessage)
        }
    }

    // Caches each purchase, then hands out the no-ads entitlement: an acknowledged purchase at once,
    // an unacknowledged one after Play confirms the acknowledgement (PurchaseAcknowledgeListener).
    private fun processPurchases(purchases: List<Purchase>) =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // processPurchases returns the launched Job, and both callers here ignore it.
            for (purchase in purchases) {
                // Every purchase is stored, whatever its SKU, before the SKU check below.
                localBillingDb.subscriptionDao().insert(PurchaseWrapper(purchase))
                // Purchases of any other SKU are only cached.
                if (purchase.sku == NO_ADS_SKU) {
                    if (purchase.isAcknowledged) {
                        disburseNonConsumableEntitlement(purchase)
                    } else {
                        val params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        // The acknowledgement finishes asynchronously, and the listener receives
                        // the purchase together with this repository.
                        playStoreBillingClient.acknowledgePurchase(params, PurchaseAcknowledgeListener(purchase, this@BillingRepository))
                    }
                }
            }
        }

    /**
     * Runs the blocking insert on the IO dispatcher and suspends the caller until it completes.
     */
    suspend fun saveNoAdsState(entitlement: PremiumNoAds) = withContext(Dispatchers.IO) {
        localBillingDb.purchaseDao().insert(entitlement)
    }

    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        // Rebuilds the Play object from the JSON stored in the row, so the flow is given the
        // details exactly as Play sent them.
        val skuDetails = SkuDetails(augmentedSkuDetails.originalJson)
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        // The returned result is not used; the outcome of the purchase arrives in
        // onPurchasesUpdated.
        playStoreBillingClient.launchBillingFlow(activity, params)
    }

    companion object {
        private const val LOG_TAG = "BillingRepository"
        private const val NO_ADS_SKU = "chatsave_no_ads"

        @Volatile
        private var INSTANCE: BillingRepository? = null

        fun getInstance(application: Application): BillingRepository = INSTANCE ?: synchronized(this) {
            INSTANCE ?: BillingRepository(application).also { INSTANCE = it }
        }

        /**
         * Lets Java callers reach the lateinit database; it throws if startDataSourceConnections
         * has not run yet.
         */
        @JvmStatic
        fun getLocalBillingDb(repository: BillingRepository): LocalBillingDb = repository.localBillingDb
    }
}
