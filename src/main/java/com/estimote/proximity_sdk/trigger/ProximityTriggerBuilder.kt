/*
 * Public entry point that picks the trigger implementation. Callers choose a notification trigger
 * or a PendingIntent trigger, and on devices below API 26 both paths return DummyProximityTrigger
 * instead of starting a scan. The notification path goes through a nested builder, whose id, tag
 * and intent flag are fixed when build() is called.
 */
package com.estimote.proximity_sdk.trigger

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build

class ProximityTriggerBuilder(private val applicationContext: Context) {

    /**
     * Settings are read only in build(), so the setters must be called before it; a trigger that
     * is already built keeps the values it was given.
     */
    class NotificationProximityTriggerBuilder(
        private val applicationContext: Context,
        private val notification: Notification) {

        private val DEFAULT_NOTIFICATION_ID = 34411
        private val DEFAULT_NOTIFICATION_TAG = "TriggerServiceNotification"

        private var notificationId = DEFAULT_NOTIFICATION_ID
        private var notificationTag = DEFAULT_NOTIFICATION_TAG
        /**
         * FLAG_UPDATE_CURRENT lets a repeated build-and-start replace the extras of an existing
         * matching PendingIntent, so stale notification data is not kept.
         */
        private var pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT

        /**
         * Makes the trigger's pending intent usable only once (FLAG_ONE_SHOT).
         */
        fun triggerOnlyOnce(): NotificationProximityTriggerBuilder {
            // This assignment replaces the default flag rather than combining with it, so the
            // update-current behavior is lost once this method is called.
            pendingIntentFlag = PendingIntent.FLAG_ONE_SHOT
            return this
        }

        fun withNotificationId(notificationId: Int): NotificationProximityTriggerBuilder {
            this.notificationId = notificationId
            return this
        }

        fun withNotificationTag(notificationTag: String): NotificationProximityTriggerBuilder {
            this.notificationTag = notificationTag
            return this
        }

        fun build(): ProximityTrigger {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationProximityTrigger(
                    applicationContext,
                    notification,
                    notificationId,
                    notificationTag,
                    pendingIntentFlag
                )
            } else {
                DummyProximityTrigger()
            }
        }
    }

    fun displayNotificationWhenInProximity(notification: Notification): NotificationProximityTriggerBuilder {
            return NotificationProximityTriggerBuilder(applicationContext, notification)
    }

    fun triggerPendingIntentWhenInProximity(pendingIntent: PendingIntent): ProximityTrigger {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PendingIntentProximityTrigger(applicationContext, pendingIntent)
            } else {
                DummyProximityTrigger()
            }
    }
}
