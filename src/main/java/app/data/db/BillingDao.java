package app.data.db;

import app.media.model.AugmentedSkuDetails;

/**
 * Keeps the offered products in AugmentedSkuDetails; BillingDaoImpl implements it.
 */
public interface BillingDao {
    AugmentedSkuDetails getById(String sku);

    void insertOrReplace(AugmentedSkuDetails details);

    void setEntitled(String sku, boolean canPurchase);
}
