package app.data.db;

import app.media.model.PurchaseSerializer;
import app.media.model.PurchaseWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseDaoImpl implements PurchaseDao {
    public final PurchaseSerializer purchaseSerializer = new PurchaseSerializer();
    public final j.v.j_2 db;
    public final j.v.e<PurchaseWrapper> purchaseInsertAdapter;
    public final j.v.u deleteByDataStatement;

    public PurchaseDaoImpl(j.v.j_2 db) {
        this.db = db;
        purchaseInsertAdapter = new j.v.e<PurchaseWrapper>(db) {
            @Override
            public void d(j.x.a.f.f stmt, PurchaseWrapper value) {
                long id = value.id;
                stmt.f.bindLong(1, id);
                // The purchase is stored as the serializer's string, and a null result is written
                // as NULL.
                String data = PurchaseDaoImpl.this.purchaseSerializer.serialize(value.data);
                if (data == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, data);
                }
            }

            @Override
            public String b() {
                // An id of 0 becomes NULL, so the table assigns it. An existing non-zero id aborts
                // the insert.
                return "INSERT OR ABORT INTO `purchase_table` (`id`,`data`) VALUES (nullif(?, 0),?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        deleteByDataStatement = new j.v.u(db) {
            @Override
            public String b() {
                // Matches the stored text exactly, so the bound value must be serialized the same
                // way as on insert.
                return "DELETE FROM purchase_table WHERE data = ?";
            }
        };
    }
}
