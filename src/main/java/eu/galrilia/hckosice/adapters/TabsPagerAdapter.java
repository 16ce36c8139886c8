/*
 * Supplies the two home tabs to a ViewPager: news at position 0 and the league table at position
 * 1, with any other position also giving news. The titles array only sets the count of 2, since
 * getPageTitle returns null.
 */
package eu.galrilia.hckosice.adapters;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.home.NewsFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.home.TableFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private String PAGE_TITLES[] = new String[]{"NEWS", "TABUĽKA"};

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {

        switch (position) {

            case 0:
                return NewsFragment.newInstance(null);

            case 1:
                Bundle bundle = new Bundle();
                // Passes table type 1 to TableFragment through its arguments bundle under
                // ARGS_TABLE_FRAG_TYPE.
                bundle.putInt(BaseFragment.ARGS_TABLE_FRAG_TYPE, 1);
                return TableFragment.newInstance(bundle);

            default:
                return NewsFragment.newInstance(null);
        }
    }

    @Override
    public int getCount() {
        return PAGE_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returning null gives the tabs no title text from this adapter.
        return null;
    }
}
