/*
 * Immutable record of one media file: its path, its kind from MediaType and a timestamp.
 * Comparison and hashing use all three.
 */
package app.media.model;

public final class Media {
    public final String path;
    public final long timestamp;
    public final MediaType type;

    /**
     * Kinds a media file can be classed as. MediaTransferCallback passes whether an entry is IMAGE
     * to its notification call.
     */
    public enum MediaType {
        IMAGE,
        DOCUMENT,
        GIF,
        AUDIO,
        VOICE,
        VIDEO,
        STICKER
    }

    public Media(String path, MediaType type, long timestamp) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        this.path = path;
        this.type = type;
        this.timestamp = timestamp;
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Media) {
            Media other = (Media) obj;
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.path, other.path) && kotlin.jvm.internal.Intrinsics.areEqual(this.type, other.type) && this.timestamp == other.timestamp) {
                z = true;
            }
        }
        return z;
    }

    /**
     * The enum's hashCode is identity-based, so this value can differ between process runs even
     * for equal records.
     */
    public int hashCode() {
        String str = this.path;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        MediaType mediaType = this.type;
        if (mediaType != null) {
            i = mediaType.hashCode();
        }
        return ((hashCode + i) * 31) + Long.valueOf(this.timestamp).hashCode();
    }

    /**
     * Prints the timestamp under the label ts.
     */
    public String toString() {
        StringBuilder q = new StringBuilder("Media(path=");
        q.append(this.path);
        q.append(", type=");
        q.append(this.type);
        q.append(", ts=");
        q.append(this.timestamp);
        q.append(")");
        return q.toString();
    }
}
