package app.data.db;

import app.media.model.PurchaseWrapper;

import com.android.billingclient.api.Purchase;

/**
 * Caches purchases in purchase_table; PurchaseDaoImpl implements it.
 */
public interface PurchaseDao {
    void insert(PurchaseWrapper purchase);

    void delete(Purchase purchase);
}
