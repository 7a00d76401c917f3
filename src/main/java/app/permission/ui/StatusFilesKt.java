/*
 * Storage helpers for statuses: they request storage permissions, share a status file through a
 * FileProvider chooser, open the support and store pages, and save images or videos to shared
 * storage. Saves branch on API level. From API 29 the bytes are streamed into a MediaStore entry
 * that stays pending until the write finishes. Below that, the file is copied under external
 * storage and handed to the media scanner. Save failures, checked ones included, reach the caller
 * unchanged through sneakyThrow.
 */
package app.permission.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.media.model.Status;

import c.b.b.a.Strings;

import com.telvonor.deleted.messages.status.restoremessages.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Objects;

public final class StatusFilesKt {
    /**
     * The folder name joins "RecoverPlus" and "Status" with the platform file separator between
     * them.
     */
    public static final String statusDirectory = Strings.appendAndBuild(Strings.newBuilder("RecoverPlus"), File.separator, "Status");

    public static final void requestStoragePermissions(Fragment context, int action) {
        Intrinsics.checkNotNullParameter(context, "context");
        // checkSelfPermission returns 0 when access is granted, so the request goes out only when
        // neither write nor read access is held. Holding either one skips the request.
        if (ContextCompat.checkSelfPermission(context.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(context.requireContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
            String[] permissions = {writePermission, "android.permission.READ_EXTERNAL_STORAGE"};
            // getHost is null for a detached fragment. In that case the method throws
            // IllegalStateException naming the fragment, instead of asking.
            if (context.getHost() != null) {
                // The result comes back to this fragment's onRequestPermissionsResult under action.
                context.requestPermissions(permissions, action);
                return;
            }
            throw new IllegalStateException(Strings.concat("Fragment ", context, " not attached to Activity"));
        }
    }

    public static final void shareStatusFile(FragmentActivity fragment, File url) {
        String mimeType;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(url, "url");
        Context applicationContext = fragment.getApplicationContext();
        // With no application context, nothing is copied or shared and no error is raised.
        if (applicationContext != null) {
            // The source is copied into app-private files under shareStatus, overwriting any
            // earlier copy with the same name. The shared URI therefore points at this copy, not
            // at the source path.
            File shareFile = new File(applicationContext.getFilesDir(),
                    Strings.newBuilder("shareStatus").append(File.separator).append(url.getName()).toString());
            FilesKt.copyTo(url, shareFile, true, 8192);
            Context appContext = applicationContext.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
            // The authority is the package name plus ".provider" and must match the provider
            // declared for the app. getUriForFile throws IllegalArgumentException when the
            // authority or the file location does not match.
            Uri uri = FileProvider.getUriForFile(applicationContext, appContext.getPackageName().toString() + ".provider", shareFile);
            // The MIME type is guessed from the source path's name first. Only when that guess is
            // null does the extension switch below decide.
            mimeType = URLConnection.guessContentTypeFromName(url.getPath());
            if (mimeType == null) {
                String extension = FilesKt.getExtension(url).toLowerCase();
                Intrinsics.checkNotNullExpressionValue(extension, "(this as java.lang.String).toLowerCase()");
                switch (extension) {
                    case "avi":
                    case "bmp":
                    case "jpg":
                    case "mp4":
                    case "mov":
                    case "mpg":
                    case "ogg":
                    case "png":
                    case "jpeg":
                    case "webm":
                        mimeType = extension.matches("bmp|jpg|png|jpeg") ? "image/*" : "video/*";
                        break;
                    default:
                        mimeType = "video/*";
                        break;
                }
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType(mimeType);
            // The chooser starts for a result under request code 3588, and the activity receives
            // that code when the chooser returns.
            fragment.startActivityForResult(Intent.createChooser(intent, applicationContext.getText(R.string.share)), 3588);
        }
    }

    public static final void openSupportPage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // With no app to handle VIEW for this URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://support.example/"));
        context.startActivity(intent);
    }

    public static final void openPlayStorePage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent("android.intent.action.VIEW");
        // The market scheme opens this package's store listing. If no app handles the scheme,
        // startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse("market://details?id=com.telvonor.deleted.messages.status.restoremessages"));
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public static final void saveImage(Context context, File origin, String path) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(origin, "origin");
            Intrinsics.checkNotNullParameter(path, "path");
            // API 29 and up write through MediaStore, where shared storage is scoped. Older
            // versions copy straight to a file path.
            if (Build.VERSION.SDK_INT >= 29) {
                String name = origin.getName();
                Intrinsics.checkNotNullExpressionValue(name, "origin.name");
                // The FileInputStream opened here is closed by saveToMediaStore, whether or not
                // the copy succeeds.
                saveToMediaStore(context, path, name, new FileInputStream(origin), Status.StatusType.IMAGE);
                return;
            }
            // Below API 29 the target is external storage, then path, then the file name. For
            // example, path RecoverPlus/Status with a.jpg gives
            // <external>/RecoverPlus/Status/a.jpg.
            copyAndScan(context, origin, new File(Environment.getExternalStorageDirectory(),
                    Strings.newBuilder(path).append(File.separator).append(origin.getName()).toString()));
        } catch (Throwable thrown) {
            // Every failure, the Kotlin null checks included, leaves unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final void saveVideo(Context context, File origin, String path) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(origin, "origin");
            Intrinsics.checkNotNullParameter(path, "path");
            // Same two paths as saveImage, except that the video type is passed to
            // saveToMediaStore.
            if (Build.VERSION.SDK_INT >= 29) {
                String name = origin.getName();
                Intrinsics.checkNotNullExpressionValue(name, "origin.name");
                saveToMediaStore(context, path, name, new FileInputStream(origin), Status.StatusType.VIDEO);
                return;
            }
            copyAndScan(context, origin, new File(Environment.getExternalStorageDirectory(),
                    Strings.newBuilder(path).append(File.separator).append(origin.getName()).toString()));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void saveToMediaStore(Context context, String path, String name, InputStream stream, Status.StatusType type) {
        int ordinal = type.ordinal();
        List columns;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // Each list holds the MIME type and the top folder, then four MediaStore column names,
            // which are read back by index below.
            columns = CollectionsKt.listOf(new String[]{"image/*", "Pictures", "_display_name", "relative_path", "mime_type",
                    "is_pending"});
        } else {
            columns = CollectionsKt.listOf(new String[]{"video/*", "Movies", "_display_name", "relative_path", "mime_type",
                    "is_pending"});
        }
        String mimeType = (String) columns.get(0);
        String directory = (String) columns.get(1);
        String displayNameColumn = (String) columns.get(2);
        String relativePathColumn = (String) columns.get(3);
        String mimeTypeColumn = (String) columns.get(4);
        Intrinsics.checkNotNullParameter(columns, "$this$component6");
        String pendingColumn = (String) columns.get(5);
        ContentValues contentValues = new ContentValues();
        contentValues.put(displayNameColumn, name);
        // The relative path is the top folder plus the caller's path. For example, Pictures with
        // RecoverPlus/Status gives Pictures/RecoverPlus/Status.
        contentValues.put(relativePathColumn, Strings.newBuilder(directory).append(File.separator).append(path).toString());
        contentValues.put(mimeTypeColumn, mimeType);
        // is_pending = 1 keeps the new entry hidden from other apps while its bytes are being
        // written.
        contentValues.put(pendingColumn, Integer.valueOf(1));
        ContentResolver resolver = context.getContentResolver();
        int typeOrdinal = type.ordinal();
        Uri contentUri;
        if (typeOrdinal != 0) {
            if (typeOrdinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // Both types insert into the primary external volume.
            contentUri = MediaStore.Images.Media.getContentUri("external_primary");
        } else {
            contentUri = MediaStore.Video.Media.getContentUri("external_primary");
        }
        Uri uri = resolver.insert(contentUri, contentValues);
        try {
            // insert returns null when no row was created. The check then throws
            // NullPointerException, which the IOException handler does not catch, and the finally
            // block still closes the stream.
            Intrinsics.checkNotNull(uri);
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "w", null);
            try {
                // The bytes are copied in 8192-byte chunks. closeFinally closes the descriptor on
                // both the success and failure paths, and a close error raised during a failed
                // copy is attached to the copy error.
                ByteStreamsKt.copyTo(stream, new ParcelFileDescriptor.AutoCloseOutputStream(descriptor), 8192);
            } catch (Throwable error) {
                CloseableKt.closeFinally(descriptor, error);
                throw error;
            }
            CloseableKt.closeFinally(descriptor, null);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write publishes nothing: the entry goes, and the caller gets the error.
            resolver.delete(uri, null, null);
            throw sneakyThrow(e);
        } finally {
            // The stream on the source file is closed whether or not the copy worked.
            CloseableKt.closeFinally(stream, null);
        }
        // This is reached only after a full copy. Clearing the values and setting is_pending to 0
        // publishes the entry and leaves its name, path and type as inserted.
        contentValues.clear();
        contentValues.put("is_pending", Integer.valueOf(0));
        Intrinsics.checkNotNull(uri);
        resolver.update(uri, contentValues, null, null);
    }

    public static final void copyAndScan(Context context, File origin, File path) {
        // The copy overwrites any existing file at path, and Kotlin's copyTo creates missing
        // parent folders.
        FilesKt.copyTo(origin, path, true, 8192);
        // Scanning adds the new file to the media index, so media queries can find it.
        MediaScannerConnection.scanFile(context, new String[]{path.getAbsolutePath()}, null, null);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This method never returns normally. The RuntimeException return type only lets call
        // sites write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
