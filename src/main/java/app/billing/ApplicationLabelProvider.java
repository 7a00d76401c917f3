package app.billing;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ApplicationLabelProvider extends d.x.c.k_2 implements d.x.b.a<String> {
    public final ApplicationInfo applicationInfo;
    public final PackageManager packageManager;

    public ApplicationLabelProvider(ApplicationInfo applicationInfo, BillingContextHolder $context, PackageManager packageManager) {
        super(0);
        this.applicationInfo = applicationInfo;
        this.packageManager = packageManager;
    }
    
    /**
     * Each call asks the package manager again. The label is not cached, and the CharSequence is
     * turned into a String.
     */
    @java.lang.Override()
    public String a() {
        return applicationInfo.loadLabel(packageManager).toString();
    }
}
