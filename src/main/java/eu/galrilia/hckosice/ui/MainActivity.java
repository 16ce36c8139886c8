/*
 * Every screen lives in the content frame and is switched by one FragmentsManager. Drawer items,
 * back presses and the barn button all reach it through switchToFragment or
 * switchToFragmentAndClear, which hide the keyboard first. Screens drive the surrounding chrome
 * through public methods: toolbar colour and titles, the hamburger or back arrow with the drawer
 * lock, the status bar, the top margin, the barn button and the calendar menu item. Connectivity
 * and Bluetooth broadcasts are forwarded to a screen's listener or to the EventBus, and a
 * notification's article id is kept until the news can be searched for it.
 */
package eu.galrilia.hckosice.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.core.FragmentsManager;
import eu.galrilia.hckosice.core.PicassoSingleton;
import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.datamodel.Article;
import eu.galrilia.hckosice.events.BluetoothStateChangedEvent;
import eu.galrilia.hckosice.events.StopObservationEvent;
import eu.galrilia.hckosice.listeners.ConnectionListener;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.listeners.ImportToCalendarResultListener;
import eu.galrilia.hckosice.listeners.LoadNextPageListener;
import eu.galrilia.hckosice.network.FeedManager;
import eu.galrilia.hckosice.security.RSAGenerator;
import eu.galrilia.hckosice.tasks.CalendarInsertAsyncTask;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.home.ImportCalendarDialog;
import eu.galrilia.hckosice.utils.EstimoteBeaconChecker;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import java.util.List;

/**
 * The app's one activity: toolbar, side drawer and the barn button around the screens that
 * FragmentsManager switches. It starts on the splash, which loads the feeds.
 */
public class MainActivity extends BaseActivity implements FragmentSwitcherInterface {

    /**
     * Request code matched in onRequestPermissionsResult to recognise the calendar request.
     */
    private static final int REQUEST_CALENDAR = 1;
    /**
     * Both permissions are requested together; the result is accepted only if both come back
     * granted, in this order.
     */
    private static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private FrameLayout content;
    private Button barnButton;
    /**
     * False at start, so the calendar item stays hidden until a screen asks for it;
     * onPrepareOptionsMenu reads it.
     */
    private boolean calendarMenuItemVisible;

    private FragmentsManager fragmentsManager;
    /**
     * The next three are only stored here for the screens; of them, the activity itself uses only
     * connectionListener, in connectivityReceiver.
     */
    private LoadNextPageListener loadNextPageListener;
    private PagerAdapter articlePagerAdapter;
    private ConnectionListener connectionListener;
    /**
     * Set by checkIfActivityIsTriggeredFromNotification and read by openNotifiedArticle; null when
     * the launch came without an "id" extra.
     */
    private String notifiedArticleId;

    /**
     * Each connectivity change goes to the one registered ConnectionListener, as lost or restored
     * depending on Utility.isOnline.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no screen listening, the change is dropped.
            if (connectionListener == null) {
                return;
            }
            if (Utility.isOnline(context)) {
                connectionListener.onReconnection();
            } else {
                connectionListener.onConnectionLost();
            }
        }
    };

    /** Bluetooth switched on or off reaches an open check-in dialog. */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to ERROR, which posts nothing, as do the TURNING_ON and
            // TURNING_OFF steps; only the final on and off states post an event.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                EventBus.getDefault().post(new BluetoothStateChangedEvent(state == BluetoothAdapter.STATE_ON));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null in place of savedInstanceState means the fragment manager restores no
        // earlier screens, so every start builds its stack from the splash below.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        content = findViewById(R.id.content);
        barnButton = findViewById(R.id.barn_button);
        // Makes getSupportActionBar non-null, which hideActionBar, showActionBar,
        // setActionBarTitle and toggleDrawerButtonArrow rely on.
        setSupportActionBar(toolbar);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // While the drawer indicator is off (the back-arrow mode), the toggle hands toolbar
        // navigation clicks here, so the arrow acts as back.
        drawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);

        // Registered for the activity's whole life and released in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        EventBus.getDefault().register(this);

        RSAGenerator.getInstance().createNewKeys(this);
        // every start loads the feeds anew on the splash
        getContentProvider().releaseLoadedData();
        // The manager puts every screen into the content frame, so it must exist before the first
        // switch below.
        fragmentsManager = new FragmentsManager(getSupportFragmentManager(), R.id.content);
        // The launch intent's extras, including a notification's "id", reach the splash as its
        // arguments.
        switchToFragmentAndClear(FRAGMENT_SPLASH, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws, so these calls must stay paired
        // with the ones in onCreate.
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(bluetoothReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The check-in dialog closes: its beacon observation ends. The dialog also closes when no
     * check-in was started, and then there is none to stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopObservationEvent(StopObservationEvent event) {
        try {
            EstimoteBeaconChecker.stopCheckIn();
        } catch (NullPointerException noCheckInStarted) {
            Logger.d("[MainActivity] no check-in to stop");
        }
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes for any item picked, even one that no branch below matches.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.home) {
            // Home clears the stack; every other item is pushed on top of the current screen.
            switchToFragmentAndClear(FRAGMENT_HOME, null);
        } else if (id == R.id.matches) {
            switchToFragment(FRAGMENT_MATCHES, null);
        } else if (id == R.id.team) {
            switchToFragment(FRAGMENT_ROSTERS, null);
        } else if (id == R.id.table) {
            Bundle args = new Bundle();
            // The drawer always passes 0 under this key.
            args.putInt(BaseFragment.ARGS_TABLE_FRAG_TYPE, 0);
            switchToFragment(FRAGMENT_TABLE, args);
        } else if (id == R.id.steel_arena) {
            switchToFragment(FRAGMENT_STEEL_ARENA, null);
        } else if (id == R.id.flash_screen) {
            switchToFragment(FRAGMENT_FLASH_SCREEN, null);
        } else if (id == R.id.links) {
            switchToFragment(FRAGMENT_LINKS, null);
        }
        // Returning true shows the item as selected, including for ids that no branch handles.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu_main must include R.id.calendar, since findItem returns null otherwise.
        menu.findItem(R.id.calendar).setVisible(calendarMenuItemVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.calendar) {
            // With write access already granted, the dialog opens at once; otherwise the system
            // prompt runs first and onRequestPermissionsResult opens it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                showImportCalendarDialog();
            } else {
                ActivityCompat.requestPermissions(this, CALENDAR_PERMISSIONS, REQUEST_CALENDAR);
            }
            // The calendar click is consumed either way, so neither the toggle nor the superclass
            // sees it.
            return true;
        }
        // The toggle gets the first look, so a hamburger click opens the drawer; other items fall
        // through to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check comes before the two index reads, so an empty result from a cancelled
        // prompt cannot go out of range; any denial opens nothing.
        if (requestCode == REQUEST_CALENDAR && grantResults.length == CALENDAR_PERMISSIONS.length
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            showImportCalendarDialog();
        }
    }

    /**
     * The dialog asks first; its import button inserts the coming matches into the first calendar.
     */
    private void showImportCalendarDialog() {
        final ImportCalendarDialog dialog = new ImportCalendarDialog(this);
        dialog.setOnImportButtonClickListener(v -> {
            // The dialog is told the import has started before the task is launched; the task's
            // listener later calls its success or failure method.
            dialog.startImportingToCalendar();
            new CalendarInsertAsyncTask(getContentProvider().getAllMatches(), getContentResolver(),
                    new ImportToCalendarResultListener() {
                        @Override
                        public void onImportToCalendarSuccessful() {
                            dialog.importToCalendarSuccessful();
                        }

                        @Override
                        public void importToCalendarFailed() {
                            dialog.importToCalendarFailed();
                        }
                    }).execute();
        });
        // Nothing is imported until the import button is pressed.
        dialog.show();
    }

    /**
     * Back goes to the screen's own handling first; when it lets back go on, the screen below
     * comes back, and the last screen closes the app.
     */
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press on its own.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // May be null, which skips the screen's own back handling.
        BaseFragment top = fragmentsManager.getTopFragmentInMainBackstack();
        // A top screen that returns false from customOnBackPressed has handled back itself, and
        // nothing more happens.
        if (top != null && !top.customOnBackPressed()) {
            return;
        }
        // With more than one screen in the main back stack, the manager shows its top one and that
        // screen re-marks its drawer item; with one or none, the default back handling runs.
        if (fragmentsManager.getMainBackStackSize() > 1) {
            fragmentsManager.showTopFragmentInMainBS();
            fragmentsManager.getTopFragmentInMainBackstack().selectNavigationItem();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void switchToFragment(int fragmentID, Bundle data) {
        // The keyboard is hidden first, so it does not stay open over the next screen.
        hideKeyboard();
        fragmentsManager.switchToFragment(fragmentID, data);
    }

    @Override
    public void switchToFragmentAndClear(int fragmentID, Bundle data) {
        hideKeyboard();
        fragmentsManager.switchToFragmentAndClear(fragmentID, data);
    }

    public void showTopFragmentInMainBS() {
        fragmentsManager.showTopFragmentInMainBS();
    }

    public FragmentsManager getFragmentsManager() {
        return fragmentsManager;
    }

    /**
     * Each of these three getters calls its class's getInstance with this activity; nothing is
     * cached in the activity.
     */
    public ContentProvider getContentProvider() {
        return ContentProvider.getInstance(this);
    }

    public FeedManager getFeedManager() {
        return FeedManager.getInstance(this);
    }

    public PicassoSingleton getPicasso() {
        return PicassoSingleton.getInstance(this);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideActionBar() {
        // Works only after onCreate has set the support action bar; before that,
        // getSupportActionBar is null.
        getSupportActionBar().hide();
    }

    public void showActionBar() {
        getSupportActionBar().show();
    }

    /**
     * Content below the toolbar (on) or under it (off), as Home has it.
     */
    public void setContentMarginOn() {
        // If toolbar_height were 56dp, a 3x-density screen would get a 168-pixel margin here.
        setContentTopMargin(getResources().getDimensionPixelSize(R.dimen.toolbar_height));
    }

    public void setContentMarginOff() {
        setContentTopMargin(0);
    }

    private void setContentTopMargin(int margin) {
        // The cast needs the content frame's parent to supply margin layout params;
        // setLayoutParams then makes the new margin take effect.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.topMargin = margin;
        content.setLayoutParams(params);
    }

    public void changeToolbarColor(int color) {
        // Takes a colour value, while changeToolbarBackground takes a resource id.
        toolbar.setBackgroundColor(color);
    }

    public void changeToolbarBackground(int resId) {
        toolbar.setBackgroundResource(resId);
    }

    public void changeToolbarIconsColor(int color) {
        drawerToggle.getDrawerArrowDrawable().setColor(color);
        // Guarded because the toolbar may have no overflow icon to tint.
        if (toolbar.getOverflowIcon() != null) {
            toolbar.getOverflowIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        toolbarTitle.setTextColor(color);
    }

    public void setActionBarTitle(String title) {
        // There are two titles: this one on the support action bar, and the separate toolbar_title
        // text view set by setToolbarTitle.
        getSupportActionBar().setTitle(title);
    }

    public void setToolbarTitle(String text) {
        toolbarTitle.setText(text);
    }

    /**
     * The loyalty screens show a title on a solid bar, their content below it.
     */
    public void showToolbarTitle() {
        toolbarTitle.setVisibility(View.VISIBLE);
        setContentMarginOn();
    }

    public void hideToolbarTitle() {
        // Leaves the content margin as it is; callers that want it off call setContentMarginOff.
        toolbarTitle.setVisibility(View.GONE);
    }

    public void toggleDrawerButtonHamburger() {
        drawerToggle.setDrawerIndicatorEnabled(true);
        // the action bar's home-as-up option puts its own arrow on the toolbar: the toggle's again
        drawerToggle.syncState();
        enableGestures();
    }

    public void toggleDrawerButtonArrow() {
        // Turning the indicator off and home-as-up on shows the back arrow, whose clicks reach
        // onBackPressed through the listener set in onCreate. The drawer is also locked shut, so
        // it cannot be swiped open.
        drawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        disableGestures();
    }

    public void disableGestures() {
        // The user cannot swipe the drawer open until enableGestures unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void enableGestures() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void hideStatusBar() {
        // FLAG_FULLSCREEN hides the status bar, and showStatusBar clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void changeStatusbarColor(int colorRes) {
        // Expects a colour resource id, resolved here, unlike changeToolbarColor, which takes a
        // ready colour value.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * 0: the barn's entry, opening the login; 1: inside the barn, back to Home.
     */
    public void changeBarnButton(int imageId) {
        barnButton.setVisibility(View.VISIBLE);
        // Any imageId other than 0 gets the Home text and colour, the same as 1.
        barnButton.setText(imageId == 0 ? R.string.barn_button_text_barn : R.string.drawer_home);
        barnButton.setBackgroundResource(imageId == 0 ? R.color.colorAccent : R.color.colorPrimaryDark);
        // The listener captures imageId, so each call replaces the previous click action.
        barnButton.setOnClickListener(v -> {
            if (imageId == 0) {
                switchToFragment(FRAGMENT_LOGIN, null);
            } else {
                switchToFragmentAndClear(FRAGMENT_HOME, null);
            }
        });
    }

    public void hideBarnButton() {
        barnButton.setVisibility(View.GONE);
    }

    public void showCalendarMenuItem() {
        setCalendarMenuItemVisible(true);
    }

    public void hideCalendarMenuItem() {
        setCalendarMenuItemVisible(false);
    }

    // Screens call these from onPrepareOptionsMenu, so the menu is only rebuilt on a change.
    private void setCalendarMenuItemVisible(boolean visible) {
        if (calendarMenuItemVisible != visible) {
            calendarMenuItemVisible = visible;
            // invalidateOptionsMenu leads to onPrepareOptionsMenu, which applies the new flag.
            invalidateOptionsMenu();
        }
    }

    public void setCheckedSideNavigationItem(int itemId) {
        navigationView.setCheckedItem(itemId);
    }

    public LoadNextPageListener getLoadNextPageListener() {
        return loadNextPageListener;
    }

    public void setLoadNextPageListener(LoadNextPageListener listener) {
        // A new listener replaces the previous one; there is one slot shared by all screens.
        loadNextPageListener = listener;
    }

    public PagerAdapter getArticlePagerAdapter() {
        return articlePagerAdapter;
    }

    public void setArticlePagerAdapter(PagerAdapter adapter) {
        articlePagerAdapter = adapter;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        // There is one slot: the last screen to set it gets all connectivity callbacks, and
        // setting null stops them.
        connectionListener = listener;
    }

    /**
     * A notification's intent carries the article's id under "id".
     */
    public void checkIfActivityIsTriggeredFromNotification() {
        // getStringExtra returns null when there is no "id", so a plain launch leaves the field
        // null and the flag unset.
        notifiedArticleId = getIntent().getStringExtra("id");
        if (notifiedArticleId != null) {
            getContentProvider().setTriggeredFromNotification(true);
            // Because the extra is removed, a second call finds nothing and resets the field to
            // null, so the same notification is not handled twice.
            getIntent().removeExtra("id");
        }
    }

    public void openNotifiedArticle() {
        // Needs the news already loaded; an empty list or no matching id opens nothing.
        List<Article> news = getContentProvider().getNews();
        for (int i = 0; i < news.size(); i++) {
            // Ids are compared as strings: an article id of 1234 matches an "id" extra of "1234",
            // and a null notifiedArticleId matches none.
            if (String.valueOf(news.get(i).getId()).equals(notifiedArticleId)) {
                Bundle args = new Bundle();
                // The pager receives the article's position in the news list, not its id.
                args.putInt(BaseFragment.ARGS_SELECTED_ARTICLE_INDEX, i);
                switchToFragment(FRAGMENT_ARTICLE_PAGER, args);
                // The first match wins, and the loop stops there.
                return;
            }
        }
    }

    public void actionDone() {
        // The keyboard's done action only hides the keyboard here.
        hideKeyboard();
    }

    public void onFocusScroll() {
        View focused = getCurrentFocus();
        if (focused != null) {
            // The rectangle is the view's own bounds in its own coordinates, so scrolling parents
            // bring the whole focused field into view.
            focused.requestRectangleOnScreen(new Rect(0, 0, focused.getWidth(), focused.getHeight()));
        }
    }

    /**
     * The screens with edit texts validate their own fields.
     */
    /**
     * The forms' own versions check their fields on the keyboard's "done"; here the focused field
     * is checked at once: an empty one is marked.
     */
    public void isValidEditText() {
        View focused = getCurrentFocus();
        // Only a focused VerifiedEditText is checked; a field of spaces counts as filled, and a
        // filled field is left untouched.
        if (focused instanceof VerifiedEditText && ((VerifiedEditText) focused).getText().toString().isEmpty()) {
            ((VerifiedEditText) focused).setFail();
        }
    }
}
