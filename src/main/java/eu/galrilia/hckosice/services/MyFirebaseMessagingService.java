/*
 * Turns each incoming FCM data message into a local notification that opens MainActivity. The
 * payload's "id", "title" and "body" values are passed on. The "id" value also becomes the request
 * code and the notification id.
 */
package eu.galrilia.hckosice.services;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.utils.LocalNotificationManager;
import eu.galrilia.hckosice.utils.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements Constants {

    private static final String TAG = "[" + MyFirebaseMessagingService.class.getSimpleName() + "] ";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.d(TAG + "FROM: " + remoteMessage.getFrom());

        Logger.e(TAG + "onMessageReceived: " + remoteMessage.getData().get("id"));

        sendNotification(remoteMessage.getData().get("body"),
                remoteMessage.getData().get("title"),
                remoteMessage.getData().get("id"));
    }

    /**
     * A missing or non-numeric id makes Integer.valueOf throw NumberFormatException, so articleId
     * stays -1; for "42" it becomes 42.
     */
    private void sendNotification(String messageBody, String messageTitle, String messageId) {
        int articleId = -1;
        try {
            articleId = Integer.valueOf(messageId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("id", messageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using articleId as the request code keeps one PendingIntent per article.
        // FLAG_UPDATE_CURRENT puts the new extras in place when an article repeats. Every
        // non-numeric id shares code -1.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, articleId /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        LocalNotificationManager.sendNotification(getApplicationContext(), pendingIntent,
                "articles_notification_channel", "ArticleNotification",
                "ArticlesChannel", messageBody, messageTitle, articleId);
    }
}
