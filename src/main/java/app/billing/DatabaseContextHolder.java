/*
 * Keeps one Android Context, set once by the constructor, in a public final field.
 */
package app.billing;

import android.content.Context;

public final class DatabaseContextHolder {
    public final Context context;
    
    public DatabaseContextHolder(Context context) {
        this.context = context;
    }
}
