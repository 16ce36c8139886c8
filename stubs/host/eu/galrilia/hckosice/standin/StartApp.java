package eu.galrilia.hckosice.standin;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import eu.galrilia.hckosice.R;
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
        MainActivity activity = AppHost.launch().get();
        View videoButton = activity.findViewById(R.id.video_button);
        AppHost.waitUntil("the splash's feeds", () -> videoButton.getVisibility() == View.VISIBLE);
        show(activity, "splash");

        videoButton.performClick();
        AppHost.waitUntil("Home", () -> activity.findViewById(R.id.header_view_pager) != null);
        Thread.sleep(1000);
        AppHost.waitUntil("Home's news", () -> true);
        show(activity, "home");
    }

    private static void show(MainActivity activity, String screen) throws Exception {
        System.out.println("== " + screen + " ==");
        for (String text : AppHost.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("  screenshot: " + AppHost.screenshot(activity, screen).getAbsolutePath());
    }
}
