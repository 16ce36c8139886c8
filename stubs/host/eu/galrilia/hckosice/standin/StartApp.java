package eu.galrilia.hckosice.standin;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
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
import eu.galrilia.hckosice.ui.fragments.barnFragments.BarnHomeFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BetHomeFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.CheckInDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoginFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.ProfileFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.HomeFragment;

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
        AppHost.waitUntil("Home's news with its image", () -> {
            ImageView image = activity.findViewById(R.id.recyclerView).findViewById(R.id.image);
            // Picasso's own drawable replaces the placeholder once the image is loaded
            return image != null && image.getDrawable() != null
                    && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        show(activity, "home");

        // The drawer's screens, each opened from its item.
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        String[] screens = {"matches", "team", "table", "steel_arena", "links", "flash_screen"};
        int[] items = {R.id.matches, R.id.team, R.id.table, R.id.steel_arena, R.id.links, R.id.flash_screen};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            Thread.sleep(1000);
            AppHost.waitUntil(screens[i], () -> activity.getFragmentsManager().getTopFragmentInMainBackstack().isResumed());
            if (items[i] == R.id.steel_arena) {
                // the plan and the price list load their tiles when drawn, as on a screen
                View arena = top(activity).getView();
                AppHost.waitUntil("the arena's plan and price list", () -> {
                    arena.draw(new Canvas(Bitmap.createBitmap(arena.getWidth(), arena.getHeight(), Bitmap.Config.ARGB_8888)));
                    return ((SubsamplingScaleImageView) arena.findViewById(R.id.steelArenaView)).isImageLoaded()
                            && ((SubsamplingScaleImageView) arena.findViewById(R.id.steelArenaPriceListView)).isImageLoaded();
                });
            }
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

        // The loyalty section: back on Home, the barn button, a login, the barn home, the profile,
        // the bets and, with the radio hearing the office beacon, the check-in.
        opened.onBackPressed();
        opened.onBackPressed();
        AppHost.waitUntil("Home", () -> top(opened) instanceof HomeFragment && top(opened).isVisible());
        opened.findViewById(R.id.barn_button).performClick();
        AppHost.waitUntil("the login", () -> top(opened) instanceof LoginFragment && top(opened).isResumed());
        show(opened, "login");
        ((TextView) top(opened).getView().findViewById(R.id.email)).setText("jana.fanusikova@mail.example");
        ((TextView) top(opened).getView().findViewById(R.id.password)).setText("Hokej2026");
        top(opened).getView().findViewById(R.id.email_login_button).performClick();
        AppHost.waitUntil("the barn home", () -> top(opened) instanceof BarnHomeFragment && top(opened).isResumed());
        show(opened, "barn_home");
        Shadows.shadowOf(opened).clickMenuItem(R.id.show_profile);
        AppHost.waitUntil("the profile", () -> top(opened) instanceof ProfileFragment && top(opened).isResumed());
        show(opened, "profile");
        // the barn button leads home from the barn, and back in with the session kept
        opened.findViewById(R.id.barn_button).performClick();
        AppHost.waitUntil("Home", () -> top(opened) instanceof HomeFragment && top(opened).isResumed());
        opened.findViewById(R.id.barn_button).performClick();
        AppHost.waitUntil("the barn home", () -> top(opened) instanceof BarnHomeFragment && top(opened).isResumed());
        top(opened).getView().findViewById(R.id.barn_action_button).performClick();
        AppHost.waitUntil("the bets", () -> top(opened) instanceof BetHomeFragment
                && top(opened).getView().findViewById(R.id.confirm_button) != null);
        show(opened, "bets");
        opened.onBackPressed();
        AppHost.waitUntil("the barn home", () -> top(opened) instanceof BarnHomeFragment && top(opened).isVisible());

        System.setProperty("estimote.radio", "3fa7c2d1e8b94c0a9f61d2b7e5a80c14:-62:-60");
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CheckInDialog checkIn = new CheckInDialog();
        checkIn.show(opened.getSupportFragmentManager());
        AppHost.waitUntil("the check-in", () -> checkIn.getDialog() != null && checkIn.getDialog().isShowing());
        View dialog = checkIn.getDialog().getWindow().getDecorView();
        System.out.println("== check-in ==\n  " + String.join("\n  ", AppHost.texts(dialog)));
        dialog.findViewById(R.id.button_ok).performClick();
        String success = opened.getString(R.string.checkin_intro_success);
        AppHost.waitUntil("the check-in's success", () -> AppHost.texts(dialog).contains(success));
        System.out.println("== check-in, near the office beacon ==\n  " + String.join("\n  ", AppHost.texts(dialog)));
        System.clearProperty("estimote.radio");
    }

    private static BaseFragment top(MainActivity activity) {
        return activity.getFragmentsManager().getTopFragmentInMainBackstack();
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
