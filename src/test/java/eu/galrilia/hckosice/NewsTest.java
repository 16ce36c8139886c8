package eu.galrilia.hckosice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.services.MyFirebaseMessagingService;
import eu.galrilia.hckosice.standin.AppHost;
import eu.galrilia.hckosice.standin.StandInServer;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.homeFragments.ArticlePagerFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.GalleryPagerFragment;

/**
 * The news (list, paging, refresh, article pager, gallery) and the push notice.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @After
    public void resetServer() {
        // Also clears the failure this file sets on the news path, so it cannot reach another
        // test.
        StandInServer.reset();
    }

    @Test
    public void newsPageToTheEndRefreshAndOpenTheArticleAndItsGallery() throws Exception {
        MainActivity activity = AppHost.openHome(AppHost.launcherIntent());
        ContentProvider cp = activity.getContentProvider();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppHost.waitUntil("all 12 news and the end of the list", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return cp.isAllNewsLoaded();
        });
        assertEquals(12, cp.getNews().size());
        // While a page is loading the adapter counts one extra row, so the count only settles at
        // 12 once that row is removed.
        AppHost.waitUntil("the loading row gone", () -> list.getAdapter().getItemCount() == 12);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Reading it lets
        // the test call onRefresh as a swipe would, after turning the spinner on itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // With the news path answering 500, the refresh must still end by turning the spinner off.
        StandInServer.fail("/mobile/news", 500);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppHost.waitUntil("a failed refresh's spinner gone", () -> !swipe.isRefreshing());
        // The second refresh, after the failure setting is changed, must end with news loaded
        // again.
        StandInServer.fail("/mobile/news", 0);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppHost.waitUntil("the first page again", () -> !swipe.isRefreshing() && !cp.getNews().isEmpty());
        // A successful refresh restarts from the first page: at least five items, and not all
        // loaded. This shows the earlier twelve were dropped.
        assertTrue(cp.getNews().size() >= 5 && !cp.isAllNewsLoaded());

        RecyclerView fresh = activity.findViewById(R.id.recyclerView);
        AppHost.waitUntil("the rows", () -> fresh.findViewHolderForAdapterPosition(1) != null);
        // Clicking adapter position 1 must open the pager at item 1, the second article, whose
        // title then appears.
        fresh.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.waitUntil("the article pager", () -> top(activity) instanceof ArticlePagerFragment);
        ViewPager pager = top(activity).getView().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        AppHost.waitUntil("the article's title", () -> AppHost.texts(pager).contains("Správa číslo 2 z klubu"));

        // The article's gallery holds three thumbnails. Clicking the one at index 2 must open the
        // gallery pager at item 2.
        LinearLayout gallery = pageWithGallery(pager);
        assertEquals(3, gallery.getChildCount());
        gallery.getChildAt(2).performClick();
        AppHost.waitUntil("the gallery", () -> top(activity) instanceof GalleryPagerFragment);
        ViewPager images = top(activity).getView().findViewById(R.id.pager);
        assertEquals(2, images.getCurrentItem());
        AppHost.waitUntil("the image", () -> currentImage(images) != null);

        activity.onBackPressed();
        AppHost.waitUntil("back in the article pager", () -> top(activity) instanceof ArticlePagerFragment);
        // The size is saved before the pager jumps to its last page, so the wait that follows
        // passes only when a further page of news has been added.
        int loaded = cp.getNews().size();
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppHost.waitUntil("the next page from the pager's end", () -> cp.getNews().size() > loaded);
    }

    @Test
    public void aPushNoticeOpensItsArticle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Builds and creates the service through Robolectric so onMessageReceived runs on a
        // created instance.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("club@fcm.googleapis.com")
                .addData("id", "502").addData("title", "Nový článok").addData("body", "Prečítajte si ho").build());
        service.onMessageReceived(new RemoteMessage.Builder("club@fcm.googleapis.com")
                .addData("id", "503").addData("title", "Ďalší článok").addData("body", "Aj tento").build());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("articles_notification_channel"));
        // The notice is stored under the article id from the message data, 502. It can still be
        // fetched by that id after the 503 notice has been posted.
        Notification notification = shadowOf(manager).getNotification(502);
        assertEquals("Nový článok", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Prečítajte si ho", notification.extras.getString(Notification.EXTRA_TEXT));

        // The notice's content intent is read back from its shadow and used to start the activity,
        // as a tap on the notice would.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = AppHost.openHome(opened);
        AppHost.waitUntil("the notified article", () -> top(activity) instanceof ArticlePagerFragment);
        ViewPager pager = top(activity).getView().findViewById(R.id.pager);
        // The notified article is opened at pager position 2, and the provider's item at index 2
        // has the id 502 from the notice.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(502, activity.getContentProvider().getNews().get(2).getId());
    }

    private static Fragment top(MainActivity activity) {
        return activity.getFragmentsManager().getTopFragmentInMainBackstack();
    }

    /**
     * Searches only the pages the pager currently holds as views and returns the gallery of the
     * first page whose gallery bar is visible. It fails if none shows one.
     */
    private static LinearLayout pageWithGallery(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View bar = pager.getChildAt(i).findViewById(R.id.gallery_bar);
            if (bar.getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i).findViewById(R.id.gallery);
            }
        }
        throw new AssertionError("no page shows a gallery");
    }

    /**
     * Returns null until some page's PhotoView has a drawable, so waitUntil keeps polling until an
     * image has loaded.
     */
    private static PhotoView currentImage(ViewPager images) {
        for (int i = 0; i < images.getChildCount(); i++) {
            PhotoView image = images.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.getDrawable() != null) {
                return image;
            }
        }
        return null;
    }
}
