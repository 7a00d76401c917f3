// Stand-in for the Google Play Billing library (com.android.billingclient, not served here).
// A purchase, read from its JSON and signature. JSON keys read: "productId" (getSku),
// "purchaseToken" (getPurchaseToken), "acknowledged" (isAcknowledged, false when missing).
// A test builds one with e.g.
//   new Purchase("{\"productId\":\"chatsave_no_ads\",\"purchaseToken\":\"token-1\"}", "signature")
// and hands it to the app with BillingClient.deliverPurchases(list).
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getSku() {
        return json.optString("productId");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }

    /**
     * The answer of BillingClient.queryPurchases: a result and the owned purchases.
     */
    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
