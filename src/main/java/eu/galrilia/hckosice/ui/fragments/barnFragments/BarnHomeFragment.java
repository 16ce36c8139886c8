/*
 * Shows the logged-in user's first name, last name and loyalty points above a RecyclerView fed by
 * BarnItemsAdaper, and offers a menu entry that opens the profile. onCreateView inflates the
 * layout and then calls setActionBar, setViews and setViewContents in that order, because
 * setViewContents writes into the views that setViews looks up. The name and points are read from
 * AccountManager's logged user. onResume reads the points again, so the count is refreshed each
 * time the fragment comes back to the foreground. When Utility.shouldForceBeaconCheckin accepts
 * the fragment's arguments, a CheckInDialog is shown after the view is built.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.BarnItemsAdaper;
import eu.galrilia.hckosice.core.AccountManager;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPBarnHome;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.utils.Utility;

public class BarnHomeFragment extends BaseFragment implements MVPBarnHome.RequiredViewOps {
    private static final String TAG = "[BarnHomeFragment]";

    private RecyclerView barnCycler;
    private BarnItemsAdaper barnAdapter;
    private TextView firstName;
    private TextView lastName;
    private TextView pointsText;

    /**
     * The bundle is attached with setArguments so onCreateView can later pass it to the check-in
     * test.
     */
    public static BarnHomeFragment newInstance(Bundle arguments){
        BarnHomeFragment instance = new BarnHomeFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
           // If reading the user throws, for example when no user info is available, the exception
           // is swallowed and the points text keeps whatever setViewContents last wrote.
           setPoints(AccountManager.getInstance().getLoggedUserInfo().getLoyaltyPoints());
        }catch (Exception e){
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_barn_home, container, false);
        setActionBar();
        setViews();
        setViewContents();
        // The dialog is shown on every view creation for which the arguments request it.
        if (Utility.shouldForceBeaconCheckin(getArguments())) {
            CheckInDialog dialog = new CheckInDialog();
            dialog.show(getSupportFragmentManager());
        }
        return rootView;
    }

    @Override
    protected void setActionBar() {
        setHasOptionsMenu(true);
        showToolbarTitle();
        setToolbarTitle(getResources().getString(R.string.barn_button_text_barn));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_barn, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This screen hides the calendar and home-as-up items that other screens may show.
        hideCalendarMenuItem();
        hideHomeAsUpMenuItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The profile item switches fragments, but the call still falls through to super, and
        // super's result is returned.
        if (item.getItemId() == R.id.show_profile){
            switchToFragment(FRAGMENT_PROFILE, null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setViews() {
        firstName = (TextView) rootView.findViewById(R.id.barn_header_first_name);
        lastName = (TextView) rootView.findViewById(R.id.barn_header_last_name);
        pointsText = (TextView) rootView.findViewById(R.id.barn_header_points);
        barnCycler = (RecyclerView) rootView.findViewById(R.id.barncycler);
    }

    @Override
    protected void setViewContents() {
        // The adapter gets the activity context, not the application context.
        barnAdapter = new BarnItemsAdaper(getActivityContext());
        barnCycler.setAdapter(barnAdapter);
        barnCycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The three values are read one after another. If any read throws, the catch overwrites
        // all three, so a partial result is never left on screen. For example, if the given name
        // was set and reading the family name fails, both names end up empty and the points become
        // 0.
        try{
            setFirstName(AccountManager.getInstance().getLoggedUserInfo().getGivenName());
            setLastName(AccountManager.getInstance().getLoggedUserInfo().getFamilyName());
            setPoints(AccountManager.getInstance().getLoggedUserInfo().getLoyaltyPoints());
        }catch (Exception e){
            setFirstName("");
            setLastName("");
            setPoints(0);
        }

    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void setFirstName(String name) {
        // The view fields are null until setViews runs. A call made before that does nothing
        // instead of failing.
        if (firstName != null){
        firstName.setText(name);
        }
    }

    @Override
    public void setLastName(String name) {
        if (lastName != null) {
            lastName.setText(name);
        }
    }

    @Override
    public void setPoints(int pointsCount) {
        if (pointsText != null) {
            // The plural string is picked by pointsCount and then used as a format pattern, with
            // the same count as its only argument. A count of 0 therefore goes through the
            // resource's plural rules like any other number.
            pointsText.setText( String.format(getResources().getQuantityString(R.plurals.barn_points, pointsCount), pointsCount));
        }
    }

    private void setupMVP() {

    }

}
