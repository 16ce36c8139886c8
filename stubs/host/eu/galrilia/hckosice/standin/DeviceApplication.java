package eu.galrilia.hckosice.standin;

import android.provider.Settings;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;

import eu.galrilia.hckosice.core.MainApplication;

/**
 * MainApplication as a device starts it: Robolectric does not run the manifest's content
 * providers, so Firebase's init provider's work (FirebaseApp from the resource settings) is done
 * here before the app's own onCreate, and the device's calendar provider and key store are registered.
 */
public class DeviceApplication extends MainApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        answerRetrofitCallsOnTheMainThread();
        AndroidKeyStoreStandIn.install();
        // a device has its ANDROID_ID from the first boot
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0a7c93e2b486");
        Robolectric.setupContentProvider(CalendarStandIn.class, CalendarStandIn.AUTHORITY);
        super.onCreate();
    }

    /**
     * Retrofit picks its platform once, by the VM's name: on Android (Dalvik) its callbacks run on
     * the main thread, as the app's presenters expect, elsewhere on OkHttp's threads.
     */
    private static void answerRetrofitCallsOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, DeviceApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
