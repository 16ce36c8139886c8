/*
 * Downloads the user's bets each time the view is created and, on success, shows them through a
 * BetHomePagerAdapter in a ViewPager. A loading dialog covers the download. On failure the dialog
 * shows a no-connection message and showTopFragmentInMainBS is called. The pager gets its adapter
 * only after a successful download, so until then it is empty. The toolbar shows a title and
 * home-as-up, and the barn menu's profile item switches to the profile fragment.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.BetHomePagerAdapter;
import eu.galrilia.hckosice.datamodel.barn_model.BetListItemDto;
import eu.galrilia.hckosice.listeners.DownloadBetsListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

import java.util.ArrayList;

public class BetHomeFragment extends BaseFragment {
    private static final String TAG = "[BetHomeFragment]";
    private ViewPager viewPager;
    private TabLayout tabs;
    private ArrayList<BetListItemDto> bets;
    private LoadingWithResultDialog dialog;

    public static final int BET_HOME_FRAGMENT_DATA_BETS = 0;

    public static BetHomeFragment newInstance(Bundle arguments) {
        BetHomeFragment instance = new BetHomeFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not be called and the barn menu would be
        // missing.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bet_home, container, false);
        setActionBar();
        setViews();
        // The download starts on every view creation, so returning to this screen fetches the bets
        // again rather than reusing the old list.
        downloadBets();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_barn, menu);
        // Unlike the barn home screen, this one shows the home-as-up item and hides only the
        // calendar item.
        showHomeAsUpMenuItem();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideCalendarMenuItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The profile item switches fragments, and the event is still passed on to super.
        if (item.getItemId() == R.id.show_profile){
            switchToFragment(FRAGMENT_PROFILE, null);
        }

        return super.onOptionsItemSelected(item);
    }

    private void downloadBets() {
        dialog = new LoadingWithResultDialog(getActivity());
        dialog.show();
        RetrofitController.getInstance().downloadBets(new DownloadBetsListener() {
            @Override
            public void onDownloaded(ArrayList<BetListItemDto> list) {
                // A response that comes after the fragment has gone is dropped.
                if (isFragmentDead()) {
                    return;
                }
                dialog.dismiss();
                // The list is stored before setPager, because setPager reads it from this field.
                bets = list;
                setPager();
            }

            @Override
            public void onFail() {
                if (isFragmentDead()) {
                    return;
                }
                // The dialog stays open with a no-connection message, and the pager is left
                // without an adapter.
                dialog.setFail(getString(R.string.no_connection));
                showTopFragmentInMainBS();

            }
        });
    }

    @Override
    protected void setActionBar() {
        showToolbarTitle();
        showHomeAsUpMenuItem();
        setToolbarTitle("TIPOVAČKA");
    }

    @Override
    protected void setViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.bet_home_pager);
        tabs = (TabLayout) rootView.findViewById(R.id.tabs);
    }

    private void setPager() {
        // The child fragment manager ties the pager's pages to this fragment. Each successful
        // download builds a fresh adapter around the new list.
        BetHomePagerAdapter adapter = new BetHomePagerAdapter(getContext(), getChildFragmentManager(), bets);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void setViewContents() {

    }

}
