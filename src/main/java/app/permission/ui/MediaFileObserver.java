package app.permission.ui;

import java.io.File;

/**
 * Keeps the media cache from growing without end: copies older than MAX_AGE_MS are removed.
 */
public final class MediaFileObserver {
    public static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public static void deleteOldFiles(File cacheDir) {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
