package app.data.db;

import app.media.model.PremiumNoAds;

/**
 * Stores the no-ads entitlement in premium_no_ads; PremiumDaoImpl implements it.
 */
public interface PremiumDao {
    void insert(PremiumNoAds entitlement);
}
