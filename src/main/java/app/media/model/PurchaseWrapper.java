/*
 * Wraps a billing Purchase with a mutable state field, and hands equality and hashing to the
 * wrapped purchase.
 */
package app.media.model;

import com.android.billingclient.api.Purchase;

public final class PurchaseWrapper {
    public final Purchase data;
    public int state;

    public PurchaseWrapper(Purchase data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        // Construction fails if the purchase reports a null token or sku.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data.getPurchaseToken(), "data.purchaseToken");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data.getSku(), "data.sku");
    }

    /**
     * Matches either another wrapper or a bare Purchase whose purchase equals the wrapped one.
     */
    public boolean equals(Object obj) {
        if (obj instanceof PurchaseWrapper) {
            return this.data.equals(((PurchaseWrapper) obj).data);
        }
        if (!(obj instanceof Purchase)) {
            return false;
        }
        return this.data.equals((Purchase) obj);
    }

    public int hashCode() {
        return this.data.hashCode();
    }
}
