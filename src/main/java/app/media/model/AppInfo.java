/*
 * Holds one installed app's package name and on/off flag, with its label and icon loaded only when
 * first read, through the loader functions passed in.
 */
package app.media.model;

import android.graphics.drawable.Drawable;

import app.permission.ui.FileUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    public final String packageName;
    public boolean enabled;

    /**
     * Each loader runs at most once, on the first access to the value, and later reads return the
     * cached result.
     */
    public final Lazy<String> label;
    public final Lazy<Drawable> icon;

    public AppInfo(Function0<String> loadLabel, Function0<? extends Drawable> loadIcon, String packageName, boolean enabled) {
        Intrinsics.checkNotNullParameter(loadLabel, "loadLabel");
        Intrinsics.checkNotNullParameter(loadIcon, "loadIcon");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.enabled = enabled;
        this.label = LazyKt.lazy(loadLabel);
        this.icon = LazyKt.lazy(loadIcon);
    }
}
