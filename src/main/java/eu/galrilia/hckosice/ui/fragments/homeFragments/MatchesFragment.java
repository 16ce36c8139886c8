/*
 * Lists every match in a RecyclerView through MatchesAdapter and scrolls to the match that
 * getActualMatchPosition picks as current. onCreateView keeps the usual order of action bar setup,
 * view lookup, then content, since the content step uses the list view found by setViews.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.MatchesAdapter;
import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.utils.Utility;

import java.util.List;

public class MatchesFragment extends BaseFragment {

	public MatchesFragment(){}

	RecyclerView matchesList;

	public static MatchesFragment newInstance(Bundle fragmentArguments) {
		MatchesFragment matchesFragment = new MatchesFragment();
		matchesFragment.setArguments(fragmentArguments);
		return matchesFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_matches, container, false);


		setActionBar();
		setViews();
		setViewContents();

		return rootView;
	}


	@Override
	protected void setActionBar() {
		// Setup actionbar
		showActionBar();
		setContentMarginOff();
		changeToolbarBackground(R.color.transparent);
		changeToolbarIconsColor(ContextCompat.getColor(getContext(), R.color.white));
	}

	@Override
	protected void setViews() {
		matchesList = rootView.findViewById(R.id.matches_list);
	}

	@Override
	protected void setViewContents() {

		List<Match> matches = getContentProvider().getAllMatches();
		matchesList.setAdapter(new MatchesAdapter(getContext(), matches));
		// The position is taken from the same list the adapter received, so it indexes that
		// adapter's rows.
		int currentMatch = Utility.getActualMatchPosition(matches);


		// Scrolls only when there are at least three matches; with fewer, or none, the list stays
		// at the top.
		if ((matches != null)  && (matches.size() >= 3)) {
			matchesList.scrollToPosition(currentMatch);
		}

	}

	@Override
	public void selectNavigationItem() {
		// Marks the matches entry as checked in the side navigation.
		setCheckedSideNavigationItem(R.id.matches);
	}

}
