// Stand-in for the Google Play Billing library (com.android.billingclient, not served here).
// It answers as for a user who has not paid, at once and on the caller's thread:
//   - startConnection: setup finished with OK.
//   - querySkuDetailsAsync: OK, one SkuDetails per requested product id, of the requested type,
//     with a placeholder title, description and price.
//   - queryPurchases: OK with the owned purchases; none until a test hands some over.
//   - launchBillingFlow: USER_CANCELED, returned and passed to the PurchasesUpdatedListener with
//     no purchase. It never completes a purchase by itself.
//   - acknowledgePurchase: answers acknowledgeResponseCode (OK unless a test sets another code).
// Test hooks (only a test calls them):
//   - public void deliverPurchases(List<Purchase> purchases): passes the purchases to the app's
//     PurchasesUpdatedListener with response OK, and from then on queryPurchases lists them as owned.
//   - public int acknowledgeResponseCode: the response code acknowledgePurchase answers (default OK),
//     e.g. 6 (ERROR in the real library) to make acknowledging fail.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> ownedPurchases = new ArrayList<>();
    public int acknowledgeResponseCode = BillingResponseCode.OK;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                json.put("title", sku);
                json.put("description", sku);
                json.put("price", "0.00");
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(ownedPurchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "stand-in: no purchase");
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(acknowledgeResponseCode, "stand-in: acknowledge"));
    }

    /**
     * Test hook: hands the purchases to the app's PurchasesUpdatedListener with response OK and
     * keeps them as owned.
     */
    public void deliverPurchases(List<Purchase> purchases) {
        ownedPurchases.addAll(purchases);
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
