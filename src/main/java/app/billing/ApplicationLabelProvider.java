/*
 * Defers reading an application's display label: invoke calls ApplicationInfo.loadLabel with the
 * kept PackageManager and turns the CharSequence into a String.
 */
package app.billing;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ApplicationLabelProvider extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    public final ApplicationInfo applicationInfo;
    public final PackageManager packageManager;

    public ApplicationLabelProvider(ApplicationInfo applicationInfo, BillingContextHolder $context, PackageManager packageManager) {
        super(0);
        this.applicationInfo = applicationInfo;
        this.packageManager = packageManager;
    }
    
    @java.lang.Override()
    public String invoke() {
        // Each call reads the label anew; nothing is cached.
        return applicationInfo.loadLabel(packageManager).toString();
    }
}
