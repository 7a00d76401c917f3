/*
 * Holds one Android Context, fixed at construction, in a public final field.
 */
package app.billing;

import android.content.Context;

public final class BillingContextHolder {
    public final Context context;
    
    public BillingContextHolder(Context context) {
        this.context = context;
    }
}
