package app.data.db;

/**
 * Declares no methods; PurchaseDaoImpl implements it.
 */
public interface PurchaseDao {
}
