package eu.galrilia.hckosice.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.ui.fragments.homeFragments.home.Header.MatchFragment;

import java.util.List;

/**
 * Adapter for Viewpager with fragments match item.
 */
public class HomeHeaderViewPagerAdapter extends FragmentStatePagerAdapter {

    /** List of matches. */
    private final List<Match> matches;

    /**
     * Constructor of {@link HomeHeaderViewPagerAdapter}
     *
     * @param fm Fragment manager
     * @param data List of matches
     */
    public HomeHeaderViewPagerAdapter(FragmentManager fm, List<Match> data) {
        super(fm);
        matches = data;
    }

    /**
     * Create instance of {@link MatchFragment} from match at position.
     *
     * @param position Position of match in adapter
     *
     * @return {@link MatchFragment}
     */
    @Override
    public Fragment getItem(int position) {
        // Each page is a new MatchFragment for the match at that position. Pages off screen keep
        // only their saved state.
        return MatchFragment.newInstance(matches.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is not called.
        return matches != null ? matches.size() : 0;
    }
}
