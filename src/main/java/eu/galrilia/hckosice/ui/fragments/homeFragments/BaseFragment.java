/*
 * Base class for the app's fragments, shared by FlashScreenFragment and GalleryPagerFragment.
 * Subclasses implement setActionBar, setViews and setViewContents; the subclasses shown call them
 * in that order from onCreateView. setActionBar runs again whenever the fragment is unhidden. Most
 * other methods cast the host activity to MainActivity and forward to it, so the fragment must be
 * attached to a MainActivity when they run. One static Snackbar is shared by every instance:
 * showing a new error dismisses the previous one, and any ACTION_DOWN passed to dispatchTouchEvent
 * hides it.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.snackbar.Snackbar;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.core.FragmentsManager;
import eu.galrilia.hckosice.core.PicassoSingleton;
import eu.galrilia.hckosice.listeners.ConnectionListener;
import eu.galrilia.hckosice.listeners.DialogOkClickListener;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.listeners.LoadNextPageListener;
import eu.galrilia.hckosice.listeners.NavigationSelectListener;
import eu.galrilia.hckosice.network.FeedManager;
import eu.galrilia.hckosice.ui.MainActivity;

/**
 * Implements the switcher and navigation interfaces. Most methods are forwarders to MainActivity,
 * and selectNavigationItem is a no-op that subclasses may replace.
 */
public abstract class BaseFragment extends Fragment implements FragmentSwitcherInterface, NavigationSelectListener {

    /**
     * Subclasses assign this in onCreateView. showErrorSnackBar anchors its bar to this view, so
     * it must be set before an error is shown.
     */
    protected View rootView;

    /**
     * Bundle keys used by whoever builds the arguments and by the fragment that reads them, as
     * GalleryPagerFragment does with the image index and list, so the two sides must use the same
     * constants.
     */
    public static final String ARGS_TABLE_FRAG_TYPE = "tableFragmentType";
    public static final String ARGS_SELECTED_IMAGE_INDEX = "selectedImgID";
    public static final String ARGS_SELECTED_ARTICLE_INDEX = "selectedArtID";
    public static final String ARGS_GALLERY_IMAGES = "galleryImages";
    public static final String ARGS_ARTICLE = "article";
    public static final String ARGS_FORCE_FRAGMENT_ID = "forceFragmentId";

    public static final String ARGS_IMAGE_LINK = "imageLink";

    /**
     * Static, so it is shared by all fragments of every subclass, and at most one error bar
     * created here is kept referenced at a time.
     */
    protected static Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lifecycle hooks each subclass supplies. setActionBar is also re-run from onHiddenChanged, so
     * it must give the same result when called repeatedly.
     */
    protected abstract void setActionBar();
    protected abstract void setViews();
    protected abstract void setViewContents();

    public View getRootView() {
        return rootView;
    }

    /**
     * Resolves the string resource and passes a duration of 0, which keeps the bar up until it is
     * dismissed.
     */
    public void showErrorSnackBar(int resId) {
        showErrorSnackBar(getResources().getString(resId), 0);
    }

    public void showErrorSnackBar(String message) {
        showErrorSnackBar(message, 0);
    }

    /**
     * A durationInMs of 0 leaves the bar indefinite. Any other value replaces that duration; for
     * example, 3000 hides the bar after three seconds.
     */
    protected void showErrorSnackBar(String message, int durationInMs) {
        // Dismisses the previous bar, possibly one shown by another fragment, so error bars never
        // stack.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE);
        if (durationInMs != 0) {
            snackbar.setDuration(durationInMs);
        }
        View snackBarView = snackbar.getView();
        // Gives the bar a red background and white text of at most five lines, with focus tied to
        // dismissal.
        snackBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red));
        TextView tv = (TextView)snackBarView.findViewById(R.id.snackbar_text);
        // Focus is requested so that a later loss of focus triggers the listener below and
        // dismisses the bar.
        tv.requestFocus();
        tv.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    // This reads the static field, so it dismisses whichever bar is current when
                    // focus leaves, which may be newer than the one owning this text view.
                    snackbar.dismiss();
                }
            }
        });
        tv.setMaxLines(5);
        snackbar.show();
    }

    /**
     * Clears the reference only when the bar is visible. A bar that has already timed out stays
     * referenced until the next showErrorSnackBar dismisses it.
     */
    public void hideErrorSnackBar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * This is not a Fragment override and only acts on ACTION_DOWN, so a new touch clears the
     * error while moves and releases are ignored.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideErrorSnackBar();
        }
    }

    /**
     * Fragments switched by show/hide share the activity's action bar, so a fragment coming back
     * into view reapplies its own bar setup.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setActionBar();
        }
    }

    /**
     * From here on, methods cast getActivity() to MainActivity. They throw if the fragment is
     * detached, where getActivity() is null, or if it is hosted elsewhere; isFragmentDead reports
     * the detached case.
     */
    protected void showErrorDialog(int messageID) {
        ((MainActivity) getActivity()).showErrorDialog(messageID);
    }

    protected void showErrorDialog(String message) {
        ((MainActivity) getActivity()).showErrorDialog(message);
    }

    protected void hideKeyboard() {
        ((MainActivity) getActivity()).hideKeyboard();
    }

    public void switchToFragment(int fragmentId, Bundle data) {
        ((MainActivity) getActivity()).switchToFragment(fragmentId, data);
    }

    public void switchToFragmentAndClear(int fragmentId, Bundle data) {
        ((MainActivity) getActivity()).switchToFragmentAndClear(fragmentId, data);
    }

    public ContentProvider getContentProvider() {
         return ((MainActivity) getActivity()).getContentProvider();
    }

    public FragmentsManager getFragmentsManager() {
        return ((MainActivity) getActivity()).getFragmentsManager();
    }

    public FeedManager getFeedManager() {
        return ((MainActivity) getActivity()).getFeedManager();
    }

    public PicassoSingleton getPicasso() {
        return ((MainActivity) getActivity()).getPicasso();
    }

    public void showProgressBar(int title, int description) {
        ((MainActivity) getActivity()).showProgressDialog(title, description);
    }

    public void showProgressBar(String description) {
        ((MainActivity) getActivity()).showProgressDialog(description);
    }

    public void hideProgressBar() {
        ((MainActivity) getActivity()).hideProgressDialog();
    }

    public void showDialogWindow(int description){
        ((MainActivity) getActivity()).showDialogWindow(description);
    }

    public void showDialogWithAction(int description, DialogOkClickListener listener, boolean isForUserFavourites) {
        ((MainActivity) getActivity()).showDialogWithAction(description, listener, isForUserFavourites);
    }

    protected void disableGestures() {
        ((MainActivity) getActivity()).disableGestures();
    }

    protected void enableGestures() {
        ((MainActivity) getActivity()).enableGestures();
    }

    /**
     * Goes through FragmentsManager rather than MainActivity, so it shares the activity's single
     * manager instance.
     */
    public void showTopFragmentInMainBS() {
        getFragmentsManager().showTopFragmentInMainBS();
    }

    public void showKeyboard(final View view) {
        ((MainActivity) getActivity()).showKeyboard(view);
    }

    public void hideKeyboard(View view) {
        ((MainActivity) getActivity()).hideKeyboard(view);
    }

    public FragmentManager getSupportFragmentManager() {
        return ((MainActivity) getActivity()).getSupportFragmentManager();
    }

    public ActionBar getSupportActionBar() {
        return ((MainActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void selectNavigationItem() {}

    /**
     * Returns true when there is no activity, the fragment is not added, or the activity is
     * finishing. Callbacks can check it before touching views or forwarding to MainActivity.
     */
    protected boolean isFragmentDead() {
        return getActivity() == null
                || !isAdded()
                || (getActivity() != null && getActivity().isFinishing());
    }

    public void hideActionBar() {
        ((MainActivity) getActivity()).hideActionBar();
    }

    public void showActionBar() {
        ((MainActivity) getActivity()).showActionBar();
    }

    public void setContentMarginOn() {
        ((MainActivity) getActivity()).setContentMarginOn();
    }

    public void setContentMarginOff() {
        ((MainActivity) getActivity()).setContentMarginOff();
    }

    public void changeToolbarColor(int color) {
        ((MainActivity) getActivity()).changeToolbarColor(color);
    }

    public void changeToolbarBackground(int color) {
        ((MainActivity) getActivity()).changeToolbarBackground(color);
    }

    public void changeToolbarIconsColor(int color) {
        ((MainActivity) getActivity()).changeToolbarIconsColor(color);
    }

    public void setActionBarTitle(String title) {
        ((MainActivity) getActivity()).setActionBarTitle(title);
    }

    public void onBackPressed() {
        ((MainActivity) getActivity()).onBackPressed();
    }

    public void toggleDrawerButtonHamburger() {
        ((MainActivity) getActivity()).toggleDrawerButtonHamburger();
    }

    public void toggleDrawerButtonArrow() {
        ((MainActivity) getActivity()).toggleDrawerButtonArrow();
    }

    public void setTheme(int theme) {
        ((MainActivity) getActivity()).setTheme(theme);
    }

    public LoadNextPageListener getLoadNextPageListener() {
        return ((MainActivity) getActivity()).getLoadNextPageListener();
    }

    public void setLoadNextPageListener(LoadNextPageListener listener) {
        ((MainActivity) getActivity()).setLoadNextPageListener(listener);
    }

    public PagerAdapter getArticlePagerAdapter() {
        return ((MainActivity) getActivity()).getArticlePagerAdapter();
    }

    public void setArticlePagerAdapter(PagerAdapter adapter) {
        ((MainActivity) getActivity()).setArticlePagerAdapter(adapter);
    }

    /**
     * Does nothing when MainActivity holds no article pager adapter; otherwise it refreshes the
     * pages with the current data.
     */
    public void notifyArticlePagerAdapter() {
        PagerAdapter pa = getArticlePagerAdapter();
        if (pa != null) {
            pa.notifyDataSetChanged();
        }
    }

    public Toolbar getToolbar() {
        return ((MainActivity) getActivity()).getToolbar();
    }

    public WindowManager getWindowManager() {
        return ((MainActivity) getActivity()).getWindowManager();
    }

    public String getPackageName() {
        return ((MainActivity) getActivity()).getPackageName();
    }

    /**
     * These cast getContext() rather than getActivity(), so the context itself must be the
     * MainActivity instance.
     */
    public void hideStatusBar() {
        ((MainActivity) getContext()).hideStatusBar();
    }

    public void showStatusBar() {
        ((MainActivity) getContext()).showStatusBar();
    }

    public void changeBarnButton(int imageId) {
        ((MainActivity) getContext()).changeBarnButton(imageId);
    }

    public void hideBarnButton() {
        ((MainActivity) getActivity()).hideBarnButton();
    }

    public void showBarnButton() {
        // to override by fragment
    }

    /**
     * The default returns true. Subclasses can run their own back handling first and then return
     * this result, as GalleryPagerFragment does.
     */
    public boolean customOnBackPressed() {
        return true;
    }

    public ConnectionListener getConnectionListener() {
        return ((MainActivity) getActivity()).getConnectionListener();
    }

    public void setConnectionListener(ConnectionListener listener) {
        ((MainActivity) getActivity()).setConnectionListener(listener);
    }

    public void openNotifiedArticle() {
        ((MainActivity) getActivity()).openNotifiedArticle();
    }

    public void checkIfActivityIsTriggeredFromNotification() {
        ((MainActivity) getActivity()).checkIfActivityIsTriggeredFromNotification();
    }


    public void hideCalendarMenuItem() {
        ((MainActivity) getActivity()).hideCalendarMenuItem();
    }

    public void showCalendarMenuItem() {
        ((MainActivity) getActivity()).showCalendarMenuItem();
    }

    public void setCheckedSideNavigationItem(int itemIndex) {
        ((MainActivity) getActivity()).setCheckedSideNavigationItem(itemIndex);
    }

    public void changeStatusbarColor(int newColor) {
        ((MainActivity) getActivity()).changeStatusbarColor(newColor);
    }

    /**
     * Toggles the home/up affordance directly on MainActivity's support action bar instead of
     * through a MainActivity method.
     */
    public void hideHomeAsUpMenuItem() {
        ((MainActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public void showHomeAsUpMenuItem() {
        ((MainActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setToolbarTitle(String text) {
        ((MainActivity) getContext()).setToolbarTitle(text);
    }

    public void showToolbarTitle() {
        ((MainActivity) getContext()).showToolbarTitle();
    }

    public void hideToolbarTitle() {
        ((MainActivity) getContext()).hideToolbarTitle();
    }

    public void onFocusScroll() {
        ((MainActivity) getContext()).onFocusScroll();
    }

    public void isValidEditText() {
        ((MainActivity) getContext()).isValidEditText();
    }

    public void actionDone() {
        ((MainActivity) getContext()).actionDone();
    }

}
