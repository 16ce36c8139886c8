package eu.galrilia.hckosice.standin;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;

import eu.galrilia.hckosice.core.MainApplication;

/**
 * MainApplication as a device starts it: Robolectric does not run the manifest's content
 * providers, so Firebase's init provider's work (FirebaseApp from the resource settings) is done
 * here before the app's own onCreate, and the device's calendar provider is registered.
 */
public class DeviceApplication extends MainApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        Robolectric.setupContentProvider(CalendarStandIn.class, CalendarStandIn.AUTHORITY);
        super.onCreate();
    }
}
