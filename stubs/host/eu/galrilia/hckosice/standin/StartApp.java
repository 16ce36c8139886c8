package eu.galrilia.hckosice.standin;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.services.MyFirebaseMessagingService;
import eu.galrilia.hckosice.ui.MainActivity;

/**
 * The README's start: the splash loads the feeds from the stand-in server, then the video button
 * opens Home. Prints each screen's texts and writes its screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> app = AppHost.launch();
        MainActivity activity = app.get();
        View videoButton = activity.findViewById(R.id.video_button);
        AppHost.waitUntil("the splash's feeds", () -> videoButton.getVisibility() == View.VISIBLE);
        show(activity, "splash");

        videoButton.performClick();
        AppHost.waitUntil("Home", () -> activity.findViewById(R.id.header_view_pager) != null);
        Thread.sleep(1000);
        AppHost.waitUntil("Home's news", () -> true);
        show(activity, "home");

        // The drawer's screens, each opened from its item.
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        String[] screens = {"matches", "team", "table", "steel_arena", "links", "flash_screen"};
        int[] items = {R.id.matches, R.id.team, R.id.table, R.id.steel_arena, R.id.links, R.id.flash_screen};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            Thread.sleep(1000);
            AppHost.waitUntil(screens[i], () -> activity.getFragmentsManager().getTopFragmentInMainBackstack().isResumed());
            show(activity, screens[i]);
        }

        // A push notice, handed to the messaging service as Google's service would; its tap opens
        // the app again (CLEAR_TOP: the running one ends) on that article, whose gallery opens
        // from its first thumbnail.
        app.pause().stop().destroy();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("club@fcm.googleapis.com").addData("id", "501")
                        .addData("title", "Nová správa").addData("body", "Správa číslo 2 z klubu").build());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = Shadows.shadowOf(manager).getNotification(501);
        System.out.println("== notification ==\n  " + notice.extras.get(Notification.EXTRA_TITLE)
                + "\n  " + notice.extras.get(Notification.EXTRA_TEXT));
        MainActivity opened = AppHost.openHome(Shadows.shadowOf(notice.contentIntent).getSavedIntent());
        AppHost.waitUntil("the article", () -> opened.findViewById(R.id.webView) != null);
        Thread.sleep(1000);
        AppHost.waitUntil("the article's images", () -> true);
        show(opened, "article");
        ViewGroup gallery = opened.findViewById(R.id.gallery);
        gallery.getChildAt(0).performClick();
        AppHost.waitUntil("the gallery's image", () -> {
            View page = opened.getFragmentsManager().getTopFragmentInMainBackstack().getView();
            ImageView image = page == null ? null : page.findViewById(R.id.image);
            return image != null && image.getDrawable() != null;
        });
        show(opened, "gallery");
    }

    private static void show(MainActivity activity, String screen) throws Exception {
        // Picasso fades loaded images in over 200 ms of the looper's clock.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("== " + screen + " ==");
        for (String text : AppHost.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("  screenshot: " + AppHost.screenshot(activity, screen).getAbsolutePath());
    }
}
