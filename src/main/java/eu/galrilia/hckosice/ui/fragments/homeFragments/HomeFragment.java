/*
 * Builds the home screen: a header pager of matches and a tabbed content pager with a triangle
 * indicator that follows the tabs. onCreateView calls setActionBar, setViews and setViewContents
 * in that order, because the content setup reads the views and the triangle's GradientDrawable
 * that setViews stores in fields. The content pager's scroll listener recomputes the triangle's
 * left margin from the per-tab width and recolours it, so the indicator stays in step with the
 * page offset. The arrow buttons step the header pager through the match list, which is sorted by
 * date before it reaches the adapter.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.HomeHeaderViewPagerAdapter;
import eu.galrilia.hckosice.adapters.TabsPagerAdapter;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.customViews.CustomViewPagerScroller;
import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 *
 * Defines home screen. Contains {@link ViewPager} for league table and news and {@link ViewPager} for latest matches.
 *
 * @see TabsPagerAdapter
 * @see Match
 */
public class HomeFragment extends BaseFragment implements Constants, View.OnClickListener {


	private ViewPager contentViewPager;
	private ViewPager headerViewPager;
	private ImageView headerViewPagerBackground;

	private TabLayout tabLayout;

	private ImageButton leftArrow;
	private ImageButton rightArrow;

	/**
	 * Triangle under the tab strip; its left margin and the colour held in tabIndicatorDrawable
	 * are rewritten on every scroll callback of the content pager.
	 */
	private View tabIndicatorView;
	private GradientDrawable tabIndicatorDrawable;

	private AppBarLayout appBarLayout;


    /**
     * Arguments go through setArguments so the framework can hand them back when it recreates the
     * fragment.
     */
    public static HomeFragment newInstance(Bundle fragmentArguments){
		HomeFragment homeFragment = new HomeFragment();
		homeFragment.setArguments(fragmentArguments);
		return homeFragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);

		// setViewContents dereferences fields assigned in setViews, so these three calls must stay
		// in this order.
		setActionBar();
		setViews();
		setViewContents();

		if (Utility.shouldForceBeaconCheckin(getArguments())) {
			// open beacon checkin when the arguments ask to force it
			Bundle bundle = new Bundle();
			// Only the forced fragment id is copied into the new bundle; other arguments are not
			// forwarded.
			bundle.putInt(ARGS_FORCE_FRAGMENT_ID, getArguments().getInt(ARGS_FORCE_FRAGMENT_ID));
			switchToFragment(FRAGMENT_LOGIN, bundle);
		}

		return rootView;
	}


	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		showCalendarMenuItem();
		showHomeAsUpMenuItem();
		toggleDrawerButtonHamburger();

		super.onPrepareOptionsMenu(menu);
	}


	@Override
	protected void setActionBar() {

		getActivity().invalidateOptionsMenu();
		showCalendarMenuItem();

		hideToolbarTitle();
		setContentMarginOff();
		changeToolbarColor(ContextCompat.getColor(getContext(), R.color.transparent));
		changeToolbarIconsColor(ContextCompat.getColor(getContext(), R.color.white));
		toggleDrawerButtonHamburger();
		showActionBar();

		getSupportActionBar().setDisplayShowTitleEnabled(false);


	}


	@Override
	protected void setViews(){
		contentViewPager        = rootView.findViewById(R.id.content_view_pager);
		headerViewPager         = rootView.findViewById(R.id.header_view_pager);
		headerViewPagerBackground = rootView.findViewById(R.id.header_view_pager_bg);
		tabLayout               = rootView.findViewById(R.id.tabLayout);
		leftArrow               = rootView.findViewById(R.id.left_nav);
		rightArrow              = rootView.findViewById(R.id.right_nav);
		tabIndicatorView          = rootView.findViewById(R.id.triangle_indicator);
		appBarLayout            = rootView.findViewById(R.id.appbarLayout);

		// Walks the triangle's background down to its shape: a LayerDrawable whose shape_id layer
		// is a RotateDrawable wrapping a GradientDrawable. Each cast throws ClassCastException if
		// the layout's drawable has a different structure.
		LayerDrawable layerDrawable = (LayerDrawable) tabIndicatorView.getBackground();
		RotateDrawable rotateDrawable = (RotateDrawable) layerDrawable.findDrawableByLayerId(R.id.shape_id);
		tabIndicatorDrawable = (GradientDrawable) rotateDrawable.getDrawable();
	}


	@Override
	protected void setViewContents() {


        // Hide header of Home screen. For cases, when header is unnecessary
        try {
            // Any exception while hiding the header is only logged, so the rest of the setup still
            // runs.
            if (getContentProvider().getHideHeader()) {
                headerViewPager.setVisibility(View.GONE);
                headerViewPagerBackground.setVisibility(View.GONE);
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);

                // View.setNestedScrollingEnabled exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    contentViewPager.setNestedScrollingEnabled(false);
                }

                // Collapses the app bar and gives it the toolbar's height, so only the toolbar row
                // remains.
                appBarLayout.setExpanded(false);
                appBarLayout.setActivated(false);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.toolbar_height);
            }
        } catch (Exception e) {
            Log.e("Exception", " " + e);
        }
		changeBarnButton(0);
		changeStatusbarColor(R.color.colorPrimary);
		showBarnButton();

		getPicasso().setBackgroundResource(headerViewPagerBackground, R.drawable.home_header_view_pager_background);

		// set up header view pager
		List<Match> matches = getContentProvider().getAllMatches();
		// With no match list the header pager gets no adapter and the arrows get no click
		// listener.
		if (matches != null) {
			// Sorting comes before the adapter and before getActualMatchPosition, so the page
			// index it returns refers to the date-ordered list.
			reorderMatchesDueToDate(matches);
			HomeHeaderViewPagerAdapter headerViewPagerAdapter = new HomeHeaderViewPagerAdapter(getChildFragmentManager(), matches);
			headerViewPager.setAdapter(new HomeHeaderViewPagerAdapter(getChildFragmentManager(), matches));
			headerViewPagerAdapter.notifyDataSetChanged();
			headerViewPager.setCurrentItem(Utility.getActualMatchPosition(matches));
			// Slows header page changes by swapping in a scroller built with this duration.
			changePagerScrollerDuration(headerViewPager, 2000);
			leftArrow.setOnClickListener(this);
			rightArrow.setOnClickListener(this);
		}


		//setup content view pager
		TabsPagerAdapter viewPagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
		contentViewPager.setAdapter(viewPagerAdapter);
		tabLayout.setupWithViewPager(contentViewPager);

		// Setup tab indicators
		setTabIndicatorPosition(tabLayout.getSelectedTabPosition());
		setTabIconsAlligment();
		setTabIcons();
		setDivider();
		contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
				// place and colorize indicator triangle
				RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) tabIndicatorView.getLayoutParams();
				// The triangle starts at the centred position for page i and moves right by the
				// scrolled fraction of one tab width; with a 1080 px screen, two tabs and a 24 px
				// triangle, page 0 at offset 0.5 gives 258 + 270 = 528 px.
				indicatorParams.leftMargin = getIndicatorPositionPx(i) + Math.round(getTabHeightPx() * v);
				tabIndicatorView.setLayoutParams(indicatorParams);
				tabIndicatorDrawable.setColor(getIndicatorColor(i, v));
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}

			@Override
			public void onPageSelected(int i) {
			}
		});

	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.right_nav) {
			// The right arrow advances one page while the next index is at most the match count;
			// the list is fetched again from the content provider on each click.
			if ((headerViewPager.getCurrentItem() + 1) <= getContentProvider().getAllMatches().size()) {
				headerViewPager.setCurrentItem(headerViewPager.getCurrentItem() + 1);
			}
		} else if (view.getId() == R.id.left_nav) {
			// The left arrow goes back one page and does nothing on page 0.
			if ((headerViewPager.getCurrentItem() - 1) >= 0) {
				headerViewPager.setCurrentItem(headerViewPager.getCurrentItem() - 1);
			}
		}

	}

	private void setTabIndicatorPosition(int positionIndex) {
		RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) tabIndicatorView.getLayoutParams();
		indicatorParams.leftMargin = getIndicatorPositionPx(positionIndex);
		tabIndicatorView.setLayoutParams(indicatorParams);
	}

	private int getIndicatorPositionPx(int positionIndex) {
		// Indices at or past the tab count are rejected with IllegalArgumentException.
		if (positionIndex >= tabLayout.getTabCount()) {
			throw new IllegalArgumentException("[HomeFragment] getIndicatorPositionPx: positionIndex has to be integer " +
					"between 0 and tabCount - 1.");
		}

		int tabHeightPx = getTabHeightPx();
		// Half the space beside the triangle within one tab, which centres it under that tab; for
		// a 540 px tab and a 24 px triangle this is 258, so tab 1 gets 540 + 258 = 798.
		int rightOffset = (tabHeightPx - getResources().getDimensionPixelSize(R.dimen.tab_indicator_triangle_size)) / 2;

		return positionIndex * tabHeightPx + rightOffset;
	}

	private int getTabHeightPx() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

		// Screen width in pixels divided by the tab count, the width each tab gets across the
		// screen; the division is integer, so 1080 px over 2 tabs gives 540, and zero tabs throws
		// ArithmeticException.
		return Math.round(metrics.widthPixels / tabLayout.getTabCount());
	}

	private int getIndicatorColor(int position, float positionOffset) {
		ArgbEvaluator argbEvaluator = new ArgbEvaluator();

		int colorDark = ContextCompat.getColor(getContext(), R.color.colorPrimaryDark);
		int colorPrimary = ContextCompat.getColor(getContext(), R.color.colorPrimary);

		// Two fixed blend points between the dark and primary colours, a quarter and three
		// quarters of the way toward primary.
		int colorDarkToPrim = (Integer) argbEvaluator.evaluate(0.25f, colorDark, colorPrimary);
		int colorPrimToDark = (Integer) argbEvaluator.evaluate(0.75f, colorDark, colorPrimary);

		// On page 0 the colour slides from the quarter point to the three-quarter point as the
		// offset goes from 0 to 1, reaching their midpoint halfway; any other page keeps the
		// three-quarter colour.
		switch (position) {
			case 0:
				return (Integer) argbEvaluator.evaluate(positionOffset / 1f, colorDarkToPrim, colorPrimToDark);
			default:
				return colorPrimToDark;
		}
	}

	private void changePagerScrollerDuration(ViewPager viewPager, int duration) {

		try {
			// ViewPager has no public setter for scroll duration, so reflection replaces its
			// private mScroller field with a CustomViewPagerScroller built with the given
			// duration.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(viewPager, new CustomViewPagerScroller(viewPager.getContext(), duration));
		} catch (Exception e) {
			Logger.e("[HomeFragment] changePagerScrollerDuration: Error of change scroller !");
		}
	}

	private void setDivider() {
		// The TabLayout's first child is the LinearLayout holding the tab views;
		// SHOW_DIVIDER_MIDDLE draws dividers only between tabs, not at the ends.
		LinearLayout root = (LinearLayout) tabLayout.getChildAt(0);
		root.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		// A 1 x 1 white shape gives a one-pixel divider line, inset 10 px at each end.
		drawable.setSize(1, 1);
		root.setDividerPadding(10);
		root.setDividerDrawable(drawable);
	}

	private void setTabIcons() {
		// Icons go by index: tab 0 gets the news icon, tab 1 the table icon; further tabs get none
		// here.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			switch (i) {
				case 0:
					TabLayout.Tab tab = tabLayout.getTabAt(0);
					if (tab != null) {
						tab.setIcon(R.drawable.ic_tab_news);
					}
					break;
				case 1:
					TabLayout.Tab tab1 = tabLayout.getTabAt(1);
					if (tab1 != null) {
						tab1.setIcon(R.drawable.ic_tab_table);
					}
					break;
			}
		}
	}

	private void setTabIconsAlligment() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		float screenWidth = displayMetrics.widthPixels;
		float screenHeightDp = screenWidth / displayMetrics.density;
		int tabMinimumWidth = 80;
		tabLayout.setMinimumWidth(tabMinimumWidth);

		// Tabs are fixed and filling when they fit at 80 dp each; 1080 px at density 3 is 360 dp,
		// 360 / 80 = 4.5, so two tabs are fixed and five would scroll.
		if (tabLayout.getTabCount() < screenHeightDp / tabMinimumWidth) {
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		} else {
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		}
	}


	public void reorderMatchesDueToDate(List<Match> matchesList) {
		// Sorts the caller's list in place by Match.getDate, earliest first.
		Collections.sort(matchesList, (match, matchTwo) -> match.getDate().compareTo(matchTwo.getDate()));
	}

	@Override
	public void selectNavigationItem() {
		setCheckedSideNavigationItem(R.id.home);
	}


}
