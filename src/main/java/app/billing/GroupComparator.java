/*
 * Comparator for Media values that negates each timestamp before an ascending compare.
 */
package app.billing;

import app.media.model.Media;

import app.permission.ui.FileUtils;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders by timestamp, newest first.
public final class GroupComparator<T> implements Comparator<T> {
    @java.lang.Override()
    public final int compare(T a, T b) {
        // Example: timestamps 200 and 100 become -200 and -100, so the item with 200 comes first.
        return ComparisonsKt.compareValues(-((Media) a).timestamp, -((Media) b).timestamp);
    }
}
