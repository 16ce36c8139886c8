package eu.galrilia.hckosice.standin;

import com.google.firebase.FirebaseApp;

import eu.galrilia.hckosice.core.MainApplication;

/**
 * MainApplication as a device starts it: Robolectric does not run the manifest's content
 * providers, so Firebase's init provider's work (FirebaseApp from the resource settings) is done
 * here before the app's own onCreate.
 */
public class DeviceApplication extends MainApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
