/*
 * Application entry point that, on each process start, flushes pending crash reports and
 * subscribes the device to the "articles" messaging topic.
 */
package eu.galrilia.hckosice.core;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainApplication extends MultiDexApplication {

    /**
     * Firebase init
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Sends crash reports that were queued but not yet uploaded.
        FirebaseCrashlytics.getInstance().sendUnsentReports();
        // force subscribe to articles topic
        FirebaseMessaging.getInstance().subscribeToTopic("articles");
    }
}
