/*
 * Builds and posts local notifications, either at once through sendNotification or later through
 * an AlarmManager alarm that fires NotificationPublisher. Both paths go through
 * getNotificationManager, which on Android O and later registers the channel before anything is
 * posted. Both identify a notification by an integer id, so a new one with the same id replaces
 * the old. scheduleNotification packs the built notification and the channel details into intent
 * extras, and NotificationPublisher reads them back under the same keys.
 */
package eu.galrilia.hckosice.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;

public class LocalNotificationManager implements Constants {
    private static final String TAG = "[LocalNotificationManager] ";

    /**
     * tickerText becomes the title and longText the body; the channel is set up before the
     * notification is built and posted under id.
     */
    public static void sendNotification(Context context, PendingIntent contentIntent,
                                        String channelId, String channelName,
                                        String channelDesc, String longText,
                                        String tickerText, int id){
        Logger.e(TAG, "sendNotification");
        NotificationManager notificationManager = getNotificationManager(context, channelId,
                channelName, channelDesc);

        Notification notification = getNotification(context, contentIntent, channelId, longText, tickerText);
        notificationManager.notify(id, notification);
    }

    public static Notification getNotification(Context context, PendingIntent contentIntent,
                                               String channelId, String longText, String tickerText){
        Notification notification;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification when it is tapped, which also fires contentIntent;
        // the sound set here applies before O, since from O on the channel decides the sound.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,  channelId)
                .setContentTitle(tickerText)
                .setContentText(longText)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_HIGH)// this is deprecated in API 26 but you can still use for below 26.
                .setSmallIcon(getNotificationIcon())
                .setColor(context.getResources().getColor(R.color.blue_steel));
        notification = mBuilder.build();
        return notification;
    }

    public static NotificationManager getNotificationManager(Context context, String channelId,
                                                             String channelName, String channelDesc){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O on, and older versions get the manager unchanged. Creating a
        // channel again with an existing id does not change its importance, so the importance set
        // here takes effect only the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            mChannel.setDescription(channelDesc);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            // Pattern in milliseconds: no delay, vibrate 1000, pause 500, vibrate 1000.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        return notificationManager;
    }


    private static int getNotificationIcon() {
        // From Lollipop on, the white transparent logo is the small icon; older versions get the
        // launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        Logger.e(TAG,String.valueOf(useWhiteIcon));
        return useWhiteIcon ? R.drawable.logo_transparent_white : R.mipmap.ic_launcher;
    }

    /**
     * Reads back the extras written by scheduleNotification, so the key strings must stay
     * identical on both sides.
     */
    public static class NotificationPublisher extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager notificationManager = getNotificationManager(context,
                    intent.getStringExtra("notificationChannelId"), intent.getStringExtra("channelName"),
                    intent.getStringExtra("channelDesc"));
            Notification notification = intent.getParcelableExtra("notification");
            // A missing id falls back to 0.
            int id = intent.getIntExtra("notification_id", 0);
            notificationManager.notify(id, notification);
        }
    }

    public static void scheduleNotification(Context context, Notification notification,
                                            String channelId, String channelName, String channelDesc,
                                            int notificationId, Long time) {
        Intent notificationIntent = new Intent(context, NotificationPublisher.class);
        notificationIntent.putExtra("notification_id", notificationId);
        notificationIntent.putExtra("notification", notification);
        notificationIntent.putExtra("notificationChannelId", channelId);
        notificationIntent.putExtra("channelName", channelName);
        notificationIntent.putExtra("channelDesc", channelDesc);
        // The notification id doubles as the request code, so each id gets its own PendingIntent.
        // FLAG_CANCEL_CURRENT replaces any earlier one for that id, so scheduling the same id
        // again replaces the alarm still pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // time is wall-clock milliseconds since the epoch, and RTC_WAKEUP wakes the device to
        // deliver the alarm; from KitKat on, set lets the system deliver it inexactly.
        alarmManager.set(AlarmManager.RTC_WAKEUP,time , pendingIntent);
    }
}
