/*
 * Handles a tap on a document row in the media list. While the owning adapter is in selection
 * mode, the tap only toggles the item's selection. Otherwise it builds a content URI for the
 * item's file through a FileProvider and guesses a MIME type from the path text. It then fires an
 * ACTION_VIEW intent so another app can open the file. If no installed app accepts the intent, a
 * short toast is shown instead.
 */
package app.apps.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.media.model.Media;
import app.permission.ui.StatusFilesKt;

import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FileOpenListener implements View.OnClickListener {

    /**
     * The row this listener is attached to; its adapter field supplies the shared selection-mode
     * flag.
     */
    public final MediaAdapter.DocumentHolder holder;
    /**
     * The item whose file is opened or whose selection is toggled.
     */
    public final app.media.model.Media mediaItem;
    public final Function1<?, ?> callback;

    public FileOpenListener(MediaAdapter.DocumentHolder holder, Media mediaItem, Function1<?, ?> callback) {
        this.holder = holder;
        this.mediaItem = mediaItem;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        MediaAdapter.DocumentHolder holder = this.holder;
        // Selection mode takes priority over opening: while an action mode is active, taps only
        // change which items are selected.
        if (holder.adapter.actionModeActive) {
            holder.toggleSelection(this.mediaItem);
        } else {
            // Assigned in exactly one branch of the chain below, so it always has a value before
            // the intent uses it.
            String mimeType;
            View itemView = holder.itemView;
            // The row's context is used both to start the viewer and to show the failure toast.
            Context context = itemView.getContext();
            // The stored media path is treated as a plain file path; nothing here checks that the
            // file exists.
            File file = new File(this.mediaItem.path);
            String statusDirectory = StatusFilesKt.statusDirectory;
            try {
                Context applicationContext = context.getApplicationContext();
                // The authority is the application package name plus ".provider", so a package
                // app.x gives app.x.provider, and it has to match a declared FileProvider.
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths, and only ActivityNotFoundException is caught below.
                Uri uri = FileProvider.getUriForFile(context, Intrinsics.stringPlus(applicationContext.getPackageName(), ".provider"), file);
                // "android.intent.action.VIEW" is the value of Intent.ACTION_VIEW.
                Intent intent = new Intent("android.intent.action.VIEW");

                // Pick the MIME type from the extension found in the file path.
                String fileUrl = file.toString();
                if (StringsKt.contains(fileUrl, ".doc", false)) {
                    mimeType = "application/msword";
                } else {
                    // The path string is read again before each test, but the file never changes,
                    // so every test sees the same text.
                    fileUrl = file.toString();
                    // Both Word extensions map to the same type, so the order between .doc and
                    // .docx does not change the result.
                    if (StringsKt.contains(fileUrl, ".docx", false)) {
                        mimeType = "application/msword";
                    } else {
                        fileUrl = file.toString();
                        // Example: /storage/Files/a.pdf fails the two Word tests and stops here
                        // with application/pdf.
                        if (StringsKt.contains(fileUrl, ".pdf", false)) {
                            mimeType = "application/pdf";
                        } else {
                            fileUrl = file.toString();
                            // A .pptx path already contains .ppt, and both forms get the
                            // PowerPoint type.
                            if (StringsKt.contains(fileUrl, ".ppt", false)) {
                                mimeType = "application/vnd.ms-powerpoint";
                            } else {
                                fileUrl = file.toString();
                                if (StringsKt.contains(fileUrl, ".pptx", false)) {
                                    mimeType = "application/vnd.ms-powerpoint";
                                } else {
                                    fileUrl = file.toString();
                                    // The same holds for spreadsheets: .xlsx contains .xls, and
                                    // both get the Excel type.
                                    if (StringsKt.contains(fileUrl, ".xls", false)) {
                                        mimeType = "application/vnd.ms-excel";
                                    } else {
                                        fileUrl = file.toString();
                                        if (StringsKt.contains(fileUrl, ".xlsx", false)) {
                                            mimeType = "application/vnd.ms-excel";
                                        } else {
                                            fileUrl = file.toString();
                                            // Zip and rar archives each get their own type, so
                                            // only apps registered for that archive type resolve
                                            // the intent.
                                            if (StringsKt.contains(fileUrl, ".zip", false)) {
                                                mimeType = "application/zip";
                                            } else {
                                                fileUrl = file.toString();
                                                if (StringsKt.contains(fileUrl, ".rar", false)) {
                                                    mimeType = "application/x-rar-compressed";
                                                } else {
                                                    fileUrl = file.toString();
                                                    if (StringsKt.contains(fileUrl, ".rtf", false)) {
                                                        mimeType = "application/rtf";
                                                    } else {
                                                        fileUrl = file.toString();
                                                        // Audio files get specific types: wav maps to
                                                        // audio/x-wav and mp3 to audio/mpeg.
                                                        if (StringsKt.contains(fileUrl, ".wav", false)) {
                                                            mimeType = "audio/x-wav";
                                                        } else {
                                                            fileUrl = file.toString();
                                                            if (StringsKt.contains(fileUrl, ".mp3", false)) {
                                                                mimeType = "audio/mpeg";
                                                            } else {
                                                                fileUrl = file.toString();
                                                                if (StringsKt.contains(fileUrl, ".gif", false)) {
                                                                    mimeType = "image/gif";
                                                                } else {
                                                                    fileUrl = file.toString();
                                                                    // Both .jpg and .jpeg map to image/jpeg.
                                                                    if (StringsKt.contains(fileUrl, ".jpg", false)) {
                                                                        mimeType = "image/jpeg";
                                                                    } else {
                                                                        fileUrl = file.toString();
                                                                        if (StringsKt.contains(fileUrl, ".jpeg", false)) {
                                                                            mimeType = "image/jpeg";
                                                                        } else {
                                                                            fileUrl = file.toString();
                                                                            if (StringsKt.contains(fileUrl, ".png", false)) {
                                                                                mimeType = "image/png";
                                                                            } else {
                                                                                fileUrl = file.toString();
                                                                                if (StringsKt.contains(fileUrl, ".txt", false)) {
                                                                                    mimeType = "text/plain";
                                                                                } else {
                                                                                    fileUrl = file.toString();
                                                                                    if (StringsKt.contains(fileUrl, ".3gp", false)) {
                                                                                        mimeType = "video/*";
                                                                                    } else {
                                                                                        fileUrl = file.toString();
                                                                                        if (StringsKt.contains(fileUrl, ".mpg", false)) {
                                                                                            mimeType = "video/*";
                                                                                        } else {
                                                                                            fileUrl = file.toString();
                                                                                            if (StringsKt.contains(fileUrl, ".mpeg", false)) {
                                                                                                mimeType = "video/*";
                                                                                            } else {
                                                                                                fileUrl = file.toString();
                                                                                                if (StringsKt.contains(fileUrl, ".mpe", false)) {
                                                                                                    mimeType = "video/*";
                                                                                                } else {
                                                                                                    fileUrl = file.toString();
                                                                                                    if (StringsKt.contains(fileUrl, ".mp4", false)) {
                                                                                                        mimeType = "video/*";
                                                                                                    } else {
                                                                                                        fileUrl = file.toString();
                                                                                                        if (StringsKt.contains(fileUrl, ".avi", false)) {
                                                                                                            mimeType = "video/*";
                                                                                                        } else {
                                                                                                            mimeType = "*/*";
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Data and type are set in one call because setData and setType each clear the
                // other. The type chosen above narrows which apps can resolve the intent.
                intent.setDataAndType(uri, mimeType);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), which allows the viewer
                // to be started from a non-activity context.
                intent.addFlags(268435456);
                // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which gives the receiving app
                // temporary read access to the content URI. Without it the viewer cannot read the
                // file.
                intent.addFlags(1);
                // Throws ActivityNotFoundException when no app handles this data and type
                // combination, which the catch below handles.
                context.startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // The failure is reported with a short toast instead of crashing; the tap has no
                // other effect.
                Toast.makeText(context, "No application found which can open the file", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
