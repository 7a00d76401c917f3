/*
 * Immutable value holding one billing product's details plus whether it can be bought. Equality,
 * hashing and the text form cover all seven fields, so two instances with matching contents
 * compare equal and fall in the same hash bucket.
 */
package app.media.model;

public final class AugmentedSkuDetails {
    public final boolean canPurchase;
    public final String description;
    public final String originalJson;
    public final String price;
    public final String sku;
    public final String title;
    public final String type;

    /**
     * Only sku is checked for null. The other strings may be null, and equals, hashCode and
     * toString all handle that.
     */
    public AugmentedSkuDetails(boolean canPurchase, String sku, String type, String price, String title, String description, String originalJson) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sku, "sku");
        this.canPurchase = canPurchase;
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
        this.originalJson = originalJson;
    }

    /**
     * Compares every field. Intrinsics.areEqual treats two nulls as equal, so a null type or price
     * on both sides still matches.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AugmentedSkuDetails) {
                AugmentedSkuDetails other = (AugmentedSkuDetails) obj;
                if (this.canPurchase == other.canPurchase && kotlin.jvm.internal.Intrinsics.areEqual(this.sku, other.sku) && kotlin.jvm.internal.Intrinsics.areEqual(this.type, other.type) && kotlin.jvm.internal.Intrinsics.areEqual(this.price, other.price) && kotlin.jvm.internal.Intrinsics.areEqual(this.title, other.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.description, other.description) && kotlin.jvm.internal.Intrinsics.areEqual(this.originalJson, other.originalJson)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the flag and the six strings with the usual multiply-by-31 chain, and a null string
     * adds 0. For example, canPurchase true with all strings null gives 1*31^6 = 887503681.
     */
    public int hashCode() {
        boolean z = this.canPurchase;
        if (z) {
            z = true;
        }
        // The flag contributes 1 when true and 0 when false.
        int i = z ? 1 : 0;
        int i2 = i * 31;
        String str = this.sku;
        int i3 = 0;
        int hashCode = (i2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.type;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.price;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.title;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.description;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.originalJson;
        if (str6 != null) {
            i3 = str6.hashCode();
        }
        return hashCode5 + i3;
    }

    /**
     * Prints null for any absent string, for example sku=x, type=null.
     */
    public String toString() {
        StringBuilder q = new StringBuilder("AugmentedSkuDetails(canPurchase=");
        q.append(this.canPurchase);
        q.append(", sku=");
        q.append(this.sku);
        q.append(", type=");
        q.append(this.type);
        q.append(", price=");
        q.append(this.price);
        q.append(", title=");
        q.append(this.title);
        q.append(", description=");
        q.append(this.description);
        q.append(", originalJson=");
        q.append(this.originalJson);
        q.append(")");
        return q.toString();
    }
}
