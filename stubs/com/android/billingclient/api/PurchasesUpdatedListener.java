// Stand-in for the Google Play Billing library (com.android.billingclient, not served here).
// The stand-in calls it with OK only when a test hands purchases over (BillingClient.deliverPurchases).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
