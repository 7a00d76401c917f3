package app.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telvonor.deleted.messages.status.restoremessages.MainActivity;
import com.telvonor.deleted.messages.status.restoremessages.R;

/**
 * Boolean preferences by file and key, the notification-access screen, and the notification for a
 * recovered media file.
 */
public final class PrefsUtils {

    // A key never written reads as false.
    public static boolean getBoolean(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String prefsName, String key, boolean value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Opens the system list of notification listeners; the result comes back to the fragment under
     * requestCode.
     */
    public static void requestNotificationAccess(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
    }

    /**
     * Posts on channel_media_id; a tap opens MainActivity on the media tab (recover_type 1). An
     * image also shows as the big picture.
     */
    public static void showMediaNotification(Context context, String title, String subtitle, String path, boolean isImage) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("recover_type", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_media_id")
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(ContextCompat.getColor(context, R.color.titleColor))
                .setContentTitle(title)
                .setContentText(subtitle)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (isImage) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                builder.setLargeIcon(bitmap).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            }
        }
        Notification notification = builder.build();
        NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), notification);
    }
}
