package app.data.db;

/**
 * Declares no methods; GroupDaoImpl implements it. Callers cast it to GroupDaoImpl.
 */
public interface ChatDao {
}
