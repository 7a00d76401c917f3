package app.permission.ui;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;

import app.media.model.Media;
import app.media.model.MediaTransferCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Where recovered media comes from and goes to: the messenger's media folders under external
 * storage, a cache copy of each arriving file, and filesDir/Recovered for deleted ones.
 */
public final class FileUtils {
    /**
     * The messenger's media folder, relative to external storage.
     */
    public static final String MEDIA_PATH = "WhatsApp" + File.separator + "Media";

    /**
     * Folder name under MEDIA_PATH mapped to the type of the files it holds, in a fixed order.
     */
    public static Map<String, Media.MediaType> recoveredTypes() {
        Map<String, Media.MediaType> types = new LinkedHashMap<>();
        types.put("WhatsApp Images", Media.MediaType.IMAGE);
        types.put("WhatsApp Documents", Media.MediaType.DOCUMENT);
        types.put("WhatsApp Animated Gifs", Media.MediaType.GIF);
        types.put("WhatsApp Audio", Media.MediaType.AUDIO);
        types.put("WhatsApp Voice Notes", Media.MediaType.VOICE);
        types.put("WhatsApp Video", Media.MediaType.VIDEO);
        types.put("WhatsApp Stickers", Media.MediaType.STICKER);
        return types;
    }

    /**
     * The folder name of a type, or null when no folder holds that type.
     */
    public static String getParentName(Media.MediaType type) {
        for (Map.Entry<String, Media.MediaType> entry : recoveredTypes().entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * One started observer per media folder, watching its subfolders too. A file moved in is
     * copied to the type's cache folder; when it is deleted the copy goes to filesDir/Recovered.
     */
    public static List<FileObserver> createFileObservers(Context context) {
        List<FileObserver> observers = new ArrayList<>();
        for (Map.Entry<String, Media.MediaType> entry : recoveredTypes().entrySet()) {
            File watched = new File(Environment.getExternalStorageDirectory(), MEDIA_PATH + File.separator + entry.getKey());
            File cacheDir = new File(context.getCacheDir(), entry.getKey());
            File savedDir = new File(context.getFilesDir(), "Recovered" + File.separator + entry.getKey());
            cacheDir.mkdirs();
            savedDir.mkdirs();
            RecursiveFileObserver observer = new RecursiveFileObserver(watched.getAbsolutePath(),
                    FileObserver.MOVED_TO | FileObserver.DELETE,
                    new MediaTransferCallback(cacheDir, savedDir, entry, context));
            observer.startWatching();
            observers.add(observer);
        }
        return observers;
    }

    /**
     * Stores one offered product. A new SKU is stored as purchasable; a known one takes the fresh
     * details and keeps its canPurchase. Runs inside the caller's transaction.
     */
    public static void saveSkuDetails(app.data.db.BillingDaoImpl dao, com.android.billingclient.api.SkuDetails details) {
        app.media.model.AugmentedSkuDetails stored = dao.getById(details.getSku());
        boolean canPurchase = stored == null || stored.canPurchase;
        dao.insertOrReplace(new app.media.model.AugmentedSkuDetails(canPurchase, details.getSku(), details.getType(),
                details.getPrice(), details.getTitle(), details.getDescription(), details.getOriginalJson()));
    }
}
