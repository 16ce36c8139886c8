/*
 * Backs a two-tab pager for the betting section: the first tab shows the bet game fragment and the
 * second the bet history, both built from the same bets list passed to the constructor. Tab titles
 * come from string resources looked up through the stored context.
 */
package eu.galrilia.hckosice.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.datamodel.barn_model.BetListItemDto;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BetGameFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BetHistoryFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

import java.util.ArrayList;

public class BetHomePagerAdapter extends FragmentPagerAdapter {

    private Context context;

    private ArrayList<BetListItemDto> bets;

    public BetHomePagerAdapter(Context context, FragmentManager fm, ArrayList<BetListItemDto> bets) {
        super(fm);
        this.context = context;
        this.bets = bets;
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;

        // getCount limits the pager to positions 0 and 1, so only these two cases are asked for
        // pages.
        switch (position){
            case 0:
                fragment = BetGameFragment.newInstance(null, bets);
                break;
            case 1:
                fragment = BetHistoryFragment.newInstance(null, bets);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title stays empty for any position that no case matches.
        CharSequence title = "";

        switch (position) {
            case 0:
                title = context.getResources().getString(R.string.bet_match);
                break;
            case 1:
                title = context.getResources().getString(R.string.bet_history);
                break;
            case 2:
                title = context.getResources().getString(R.string.bet_ladder);
                break;
        }

        return title;
    }
}
