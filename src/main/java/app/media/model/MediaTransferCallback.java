/*
 * Reacts to file events from a watched media folder. A file that arrives is copied into a cache
 * folder. When a watched file is deleted, its cached copy is moved into the saved folder and a
 * notification points at the result. Recovery needs the cache copy to exist before the delete
 * event; otherwise copyTo fails and the event is dropped in the catch.
 */
package app.media.model;

import android.content.Context;

import app.permission.ui.MediaFileObserver;
import app.permission.ui.RecursiveFileObserver;
import app.util.PrefsUtils;

import com.telvonor.deleted.messages.status.restoremessages.R;

import java.io.File;
import java.util.Map;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaTransferCallback implements RecursiveFileObserver.FileEventListener {
    public final File cacheDir;
    public final Context context;
    /**
     * Its value is read as the entry's Media.MediaType, and the key is not used here.
     */
    public final Map.Entry mediaEntry;
    public final File savedDir;

    public MediaTransferCallback(File cacheDir, File savedDir, Map.Entry mediaEntry, Context context) {
        this.cacheDir = cacheDir;
        this.savedDir = savedDir;
        this.mediaEntry = mediaEntry;
        this.context = context;
    }

    @Override
    public void onFileEvent(int event, File srcFile) {
        Intrinsics.checkNotNullParameter(srcFile, "srcFile");
        try {
            // 128: a file was moved in, 512: a file was deleted
            if (event != 128) {
                // Events other than 128 and 512 do nothing.
                if (event == 512) {
                    // Files are matched by name alone. Copies use overwrite false, so if the name
                    // already exists in the target folder, copyTo throws and the event ends in the
                    // catch.
                    File cachedFile = new File(this.cacheDir, srcFile.getName());
                    File destFile = new File(this.savedDir, srcFile.getName());
                    FilesKt.copyTo(cachedFile, destFile, false, 8192);
                    // The cache copy is removed only after the copy to the saved folder succeeds.
                    // If copyTo throws, the cache copy stays.
                    cachedFile.delete();
                    Context context = this.context;
                    String title = context.getString(R.string.media_deleted_notification_title);
                    Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.stri…leted_notification_title)");
                    String subtitle = this.context.getString(R.string.media_deleted_notification_subtitle);
                    Intrinsics.checkNotNullExpressionValue(subtitle, "context.getString(R.stri…ed_notification_subtitle)");
                    String absolutePath = destFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "destFile.absolutePath");
                    // The last argument is true only when the entry's media type is IMAGE.
                    PrefsUtils.showMediaNotification(context, title, subtitle, absolutePath, (Media.MediaType) this.mediaEntry.getValue() == Media.MediaType.IMAGE);
                }
            } else {
                FilesKt.copyTo(srcFile, new File(this.cacheDir, srcFile.getName()), false, 8192);
                // Runs only after a successful copy, because a failed copy jumps to the catch
                // first.
                MediaFileObserver.deleteOldFiles(this.cacheDir);
            }
        } catch (Exception e) {
            // Failed copies are ignored
        }
    }
}
