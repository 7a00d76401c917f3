/*
 * Grants what a non-consumable purchase unlocks: one known SKU stores the no-ads state and updates
 * its history row, then the purchase is deleted.
 */
package app.billing

import app.media.model.PremiumNoAds
import com.android.billingclient.api.Purchase

internal suspend fun BillingRepository.disburseNonConsumableEntitlement(purchase: Purchase) {
    when (purchase.sku) {
        "chatsave_no_ads" -> {
            PremiumNoAds(true).run {
                saveNoAdsState(this)
                localBillingDb.historyDao().setEntitled(purchase.sku, !entitled)
            }
        }
    }

    // This runs for every purchase, including SKUs that the when leaves unmatched.
    localBillingDb.subscriptionDao().delete(purchase)
}
