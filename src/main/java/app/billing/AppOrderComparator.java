/*
 * Ranks two AppInfo values by package name and compares the ranks in ascending order, so lower
 * ranks sort first. Five listed package names get fixed ranks 0 to 4. Every other app gets 5 when
 * enabled and 6 when not.
 */
package app.billing;

import app.media.model.AppInfo;

import app.permission.ui.FileUtils;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Known messengers come first in a fixed order; other apps follow, those with the flag set first.
public final class AppOrderComparator<T> implements Comparator<T> {
    @java.lang.Override()
    public final int compare(T a, T b) {
        java.lang.Integer valueA;
        // Both arguments must be AppInfo with a non-null packageName. The cast fails otherwise,
        // and a Java string switch throws NullPointerException on null.
        switch (((AppInfo) a).packageName) {
            case "com.instagram.android":
                {
                    valueA = 1;
                    break;
                }
            case "com.facebook.orca":
                {
                    valueA = 3;
                    break;
                }
            case "org.telegram.messenger":
                {
                    valueA = 4;
                    break;
                }
            case "com.whatsapp":
                {
                    valueA = 0;
                    break;
                }
            case "com.facebook.katana":
                {
                    valueA = 2;
                    break;
                }
            default:
                {
                    // Ranks 5 and 6 keep every unlisted app after the listed ones, with enabled
                    // apps ahead of disabled ones.
                    valueA = ((AppInfo) a).enabled ? 5 : 6;
                }
        }
        java.lang.Integer valueB;
        switch (((AppInfo) b).packageName) {
            case "com.instagram.android":
                {
                    valueB = 1;
                    break;
                }
            case "com.facebook.orca":
                {
                    valueB = 3;
                    break;
                }
            case "org.telegram.messenger":
                {
                    valueB = 4;
                    break;
                }
            case "com.whatsapp":
                {
                    valueB = 0;
                    break;
                }
            case "com.facebook.katana":
                {
                    valueB = 2;
                    break;
                }
            default:
                {
                    // Same mapping as for a, written with the condition negated: enabled gives 5,
                    // disabled gives 6.
                    valueB = !((AppInfo) b).enabled ? 6 : 5;
                }
        }
        // Example: a listed app with rank 3 against an enabled unlisted app (rank 5) gives a
        // negative result, so the listed app sorts first. Two enabled unlisted apps both rank 5
        // and compare equal.
        return ComparisonsKt.compareValues(valueA, valueB);
    }
}
