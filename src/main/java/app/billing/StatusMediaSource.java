package app.billing;

import android.content.Context;

import java.io.File;

/**
 * Where the messenger keeps the statuses it has shown, relative to external storage: the older
 * folder first, the newer one under Android/media as the fallback.
 */
public final class StatusMediaSource {
    public final Context context;
    public final String primaryPath = "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses";
    public final String fallbackPath = "Android" + File.separator + "media" + File.separator + "com.whatsapp"
            + File.separator + primaryPath;

    public StatusMediaSource(Context context) {
        this.context = context;
    }
}
