package app.permission.ui;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Watches a folder and every folder below it that exists when watching starts, and hands each
 * event with the full file to the listener.
 */
public final class RecursiveFileObserver extends FileObserver {
    public interface FileEventListener {
        void onFileEvent(int event, File file);
    }

    public final String path;
    public final int mask;
    public final FileEventListener listener;
    private final List<FileObserver> observers = new ArrayList<>();

    public RecursiveFileObserver(String path, int mask, FileEventListener listener) {
        super(path, mask);
        this.path = path;
        this.mask = mask;
        this.listener = listener;
    }

    @Override
    public void startWatching() {
        stopWatching();
        Deque<File> folders = new ArrayDeque<>();
        folders.push(new File(path));
        while (!folders.isEmpty()) {
            File folder = folders.pop();
            // A folder missing at start is not watched, as a plain FileObserver would not be.
            if (!folder.isDirectory()) {
                continue;
            }
            observers.add(new FolderObserver(folder.getAbsolutePath()));
            File[] children = folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        folders.push(child);
                    }
                }
            }
        }
        for (FileObserver observer : observers) {
            observer.startWatching();
        }
    }

    @Override
    public void stopWatching() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }

    /**
     * Takes the full path of the file the event is about.
     */
    @Override
    public void onEvent(int event, String filePath) {
        if (filePath != null) {
            listener.onFileEvent(event & FileObserver.ALL_EVENTS, new File(filePath));
        }
    }

    private final class FolderObserver extends FileObserver {
        private final String folder;

        FolderObserver(String folder) {
            super(folder, mask);
            this.folder = folder;
        }

        @Override
        public void onEvent(int event, String name) {
            if (name != null) {
                RecursiveFileObserver.this.onEvent(event, folder + File.separator + name);
            }
        }
    }
}
