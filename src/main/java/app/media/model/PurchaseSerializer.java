package app.media.model;

import app.permission.ui.FileUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * serialize joins the two fields with '|' and parse reads back only list elements 0 and 1. A field
 * containing '|' therefore does not survive the round trip.
 */
public final class PurchaseSerializer {
    public final Purchase parse(String data) throws JSONException {
        List list;
        d.x.c.j_2.e(data, "data");
        char[] cArr = {'|'};
        d.x.c.j_2.e(data, "$this$split");
        d.x.c.j_2.e(cArr, "delimiters");
        String str = String.valueOf(cArr[0]);
        int index = d.c0.h.f(data, str, 0, false);
        if (index != -1) {
            ArrayList arrayList = new ArrayList(10);
            int i = 0;
            do {
                arrayList.add(data.subSequence(i, index).toString());
                i = str.length() + index;
                index = d.c0.h.f(data, str, i, false);
            } while (index != -1);
            arrayList.add(data.subSequence(i, data.length()).toString());
            list = arrayList;
        } else {
            list = FileUtils.listOf(data.toString());
        }
        // Any piece after the second is dropped.
        return new Purchase((String) list.get(0), (String) list.get(1));
    }

    public final String serialize(Purchase purchase) {
        d.x.c.j_2.e(purchase, "purchase");
        StringBuilder sb = new StringBuilder();
        sb.append(purchase.a);
        sb.append('|');
        sb.append(purchase.b);
        return sb.toString();
    }
}
