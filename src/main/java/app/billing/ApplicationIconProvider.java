/*
 * Defers loading an application's icon: the provider keeps the ApplicationInfo and PackageManager,
 * and calls loadIcon only when invoked.
 */
package app.billing;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class ApplicationIconProvider extends kotlin.jvm.internal.Lambda<Drawable> implements kotlin.jvm.functions.Function0<Drawable> {
    public final ApplicationInfo applicationInfo;
    public final PackageManager packageManager;

    public ApplicationIconProvider(ApplicationInfo applicationInfo, BillingContextHolder $context, PackageManager packageManager) {
        super(0);
        this.applicationInfo = applicationInfo;
        this.packageManager = packageManager;
    }
    
    @java.lang.Override()
    public Drawable invoke() {
        // Each invoke loads the icon again; no result is kept between calls.
        Drawable drawable = applicationInfo.loadIcon(packageManager);
        return drawable;
    }
}
