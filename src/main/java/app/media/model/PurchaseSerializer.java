/*
 * Converts a billing Purchase to and from one string holding its original JSON and its signature,
 * joined by a vertical bar.
 */
package app.media.model;

import app.permission.ui.FileUtils;
import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class PurchaseSerializer {
    public final Purchase parse(String data) throws JSONException {
        List list;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        char[] cArr = {'|'};
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$this$split");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cArr, "delimiters");
        String str = String.valueOf(cArr[0]);
        // Splits on every bar and keeps empty pieces. For example, a|b gives [a, b] and a||b gives
        // [a, , b].
        int index = kotlin.text.StringsKt.indexOf(data, str, 0, false);
        if (index != -1) {
            ArrayList arrayList = new ArrayList(10);
            int i = 0;
            do {
                arrayList.add(data.subSequence(i, index).toString());
                i = str.length() + index;
                index = kotlin.text.StringsKt.indexOf(data, str, i, false);
            } while (index != -1);
            arrayList.add(data.subSequence(i, data.length()).toString());
            list = arrayList;
        } else {
            list = CollectionsKt.listOf(data.toString());
        }
        // Piece 0 is the JSON and piece 1 the signature. Input with no bar gives a one-element
        // list, so get(1) throws IndexOutOfBoundsException.
        return new Purchase((String) list.get(0), (String) list.get(1));
    }

    /**
     * Writes originalJson, a bar, then the signature, which is the layout parse reads back.
     */
    public final String serialize(Purchase purchase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchase, "purchase");
        StringBuilder sb = new StringBuilder();
        sb.append(purchase.getOriginalJson());
        sb.append('|');
        sb.append(purchase.getSignature());
        return sb.toString();
    }
}
