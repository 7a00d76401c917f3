package app.media.model;

import android.graphics.drawable.Drawable;

import app.permission.ui.FileUtils;

/**
 * label and icon hold the given loaders wrapped by FileUtils.lazy. packageName is fixed, but
 * enabled may change after construction.
 */
public final class AppInfo {
    public final String packageName;
    public boolean enabled;

    public final d.f label;
    public final d.f icon;

    public AppInfo(d.x.b.a<String> loadLabel, d.x.b.a<? extends Drawable> loadIcon, String packageName, boolean enabled) {
        d.x.c.j_2.e(loadLabel, "loadLabel");
        d.x.c.j_2.e(loadIcon, "loadIcon");
        d.x.c.j_2.e(packageName, "packageName");
        this.packageName = packageName;
        this.enabled = enabled;
        this.label = FileUtils.lazy(loadLabel);
        this.icon = FileUtils.lazy(loadIcon);
    }
}
