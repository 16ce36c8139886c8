/*
 * Posts a notification when the scanner's broadcast arrives. createIntent packs the notification,
 * its id and its tag into an explicit intent aimed at this receiver, and onReceive unpacks them
 * and hands them to NotificationManager. Packing and unpacking must use the same companion keys.
 */
package com.estimote.proximity_sdk.trigger

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class TriggerBroadcastReceiver : BroadcastReceiver() {

    companion object {
        val ACTION = "com.estimote.proximity_trigger"
        val NOTIFICATION_INTENT_KEY = "NOTIFICATION"
        val NOTIFICATION_ID_KEY = "NOTIFICATION_ID"
        val NOTIFICATION_TAG_KEY = "NOTIFICATION_TAG"
        val DEFAULT_NOTIFICATION_ID = 13412412

        fun createIntent(
            context: Context,
            notification: Notification,
            notificationId: Int,
            notificationTag: String
        ): Intent {

            // This is an explicit component intent, so the broadcast is delivered to this receiver
            // class; the action is set as well.
            val intent = Intent(context, TriggerBroadcastReceiver::class.java)

            intent.putExtra(NOTIFICATION_INTENT_KEY, notification)
            intent.putExtra(NOTIFICATION_ID_KEY, notificationId)
            intent.putExtra(NOTIFICATION_TAG_KEY, notificationTag)

            intent.action = ACTION
            return intent
        }


        private fun extractNotification(intent: Intent?): Notification? {

            intent?.let { nonNullIntent ->
                nonNullIntent.extras?.let { bundle ->
                    return bundle.getParcelable(NOTIFICATION_INTENT_KEY)
                }
            }
            return null
        }

        /**
         * DEFAULT_NOTIFICATION_ID is returned only when the intent or its extras are null; if
         * extras exist but lack the key, getInt yields 0.
         */
        private fun extractNotificationId(intent: Intent?): Int {

            intent?.let { nonNullIntent ->
                nonNullIntent.extras?.let { bundle ->
                    return bundle.getInt(NOTIFICATION_ID_KEY)
                }
            }
            return DEFAULT_NOTIFICATION_ID
        }

        /**
         * notify accepts a null tag and then identifies the notification by its id alone.
         */
        private fun extractNotificationTag(intent: Intent?): String? {

            intent?.let { nonNullIntent ->
                nonNullIntent.extras?.let { bundle ->
                    return bundle.getString(NOTIFICATION_TAG_KEY)
                }
            }
            return null
        }
    }

    /**
     * If the context is null, nothing is posted.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            it.postNotification(intent)
        }
    }

    private fun Context.postNotification(intent: Intent?) {

        val notification = extractNotification(intent)
        // If there is no notification extra, nothing is posted. Posting again with the same tag
        // and id replaces the notification already shown, so repeated detections update one
        // notification instead of stacking new ones.
        if (null != notification) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                extractNotificationTag(intent),
                extractNotificationId(intent),
                notification
            )
        }
    }
}
