package app.billing;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders saved statuses by modification time, newest first.
public final class PublicMediaComparator<T> implements Comparator<T> {
    @java.lang.Override()
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((File) b).lastModified(), ((File) a).lastModified());
    }
}
