/*
 * Describes one status file by its path and whether it was saved, and classes the file as video or
 * image. detectType first asks URLConnection for a MIME type guessed from the file name. If there
 * is none, it checks a fixed list of video extensions, and anything else counts as an image.
 */
package app.media.model;

import java.io.File;
import java.net.URLConnection;

public final class Status {
    public final String path;
    public final boolean saved;

    public enum StatusType {
        VIDEO,
        IMAGE
    }

    public Status(String path, boolean saved) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        this.saved = saved;
    }

    /**
     * Bit 2 of i forces saved to false, so new Status(p, true, 2) has saved false. Other bits are
     * ignored.
     */
    public Status(String path, boolean saved, int i) {
        saved = (i & 2) != 0 ? false : saved;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        this.saved = saved;
    }

    public final StatusType detectType() {
        StatusType videoType = StatusType.VIDEO;
        StatusType imageType = StatusType.IMAGE;
        // The guess uses the name only, and the file is never opened.
        String contentTypeFromName = URLConnection.guessContentTypeFromName(this.path);
        if (contentTypeFromName == null) {
            // No known MIME type: decide by the file extension
            String extension = kotlin.io.FilesKt.getExtension(new File(this.path)).toLowerCase();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(extension, "(this as java.lang.String).toLowerCase()");
            // For example, clip.MP4 with no guessed type lowercases to mp4 and returns VIDEO. Any
            // extension not listed falls through to IMAGE.
            switch (extension) {
                case "avi":
                case "mp4":
                case "mov":
                case "mpg":
                case "ogg":
                case "webm":
                    return videoType;
                default:
                    break;
            }
        } else if (kotlin.text.StringsKt.startsWith(contentTypeFromName, "video", false)) {
            return videoType;
        }
        return imageType;
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Status) {
            Status other = (Status) obj;
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.path, other.path) && this.saved == other.saved) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Multiplies the path's hash by 31 and adds 1 when saved, 0 otherwise.
     */
    public int hashCode() {
        String str = this.path;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean z = this.saved;
        if (z) {
            z = true;
        }
        int i2 = z ? 1 : 0;
        if (z) {
            i2 = 1;
        }
        return hashCode + i2;
    }

    public String toString() {
        StringBuilder q = new StringBuilder("Status(path=");
        q.append(this.path);
        q.append(", saved=");
        q.append(this.saved);
        q.append(")");
        return q.toString();
    }
}
