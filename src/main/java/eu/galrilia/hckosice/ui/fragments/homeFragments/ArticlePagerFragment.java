/*
 * Pages through the news list from the content provider, with one ArticleDetailFragment per
 * article supplied by ArticlePagerAdapter. onCreate stores the starting position from the
 * arguments. onCreateView then builds the adapter, sets up a transparent toolbar without a title
 * and attaches a page listener. Selecting a page expands that page's header, and reaching the last
 * article asks for the next page of news. Back presses go to the current page's fragment.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.ArticlePagerAdapter;
import eu.galrilia.hckosice.datamodel.Article;
import eu.galrilia.hckosice.utils.Logger;

import java.util.List;

public class ArticlePagerFragment extends BaseFragment {

	private ViewPager pager;
	private ArticlePagerAdapter adapter;
	/**
	 * Static, so it is shared by every instance; each onCreate overwrites it before setViews reads
	 * it.
	 */
	private static int selectedArticleIndex;


	public static ArticlePagerFragment newInstance(final Bundle bundle) {
			ArticlePagerFragment fragment = new ArticlePagerFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

	@Override
	public void onCreate(final @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		selectedArticleIndex = getArguments().getInt(ARGS_SELECTED_ARTICLE_INDEX);
	}

	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		hideCalendarMenuItem();
		super.onPrepareOptionsMenu(menu);
	}

	@Override public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_article_pager, container, false);
		setViews();
		setActionBar();
		setViewContents();
		return rootView;
	}

	@Override
	protected void setActionBar() {
		setContentMarginOff();
		changeToolbarColor(ContextCompat.getColor(getContext(), R.color.transparent));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toggleDrawerButtonArrow();
	}

	@Override
	protected void setViews() {
		pager = rootView.findViewById(R.id.pager);
		final List<Article> news = getContentProvider().getNews();
		// With no news, the pager gets no adapter and adapter stays null, which
		// customOnBackPressed absorbs through its NullPointerException catch.
		if(news == null){
			return;
		}
		adapter = new ArticlePagerAdapter(news, getChildFragmentManager());
		setArticlePagerAdapter(adapter);
		pager.setAdapter(adapter);
		// Set before the listener is added, so jumping to the starting article does not fire
		// onPageSelected.
		pager.setCurrentItem(selectedArticleIndex);
		pager.setOffscreenPageLimit(1);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				// Reaching the last article triggers loading of the next page
				if(i+1 == adapter.getCount()){
					// For example, with 20 articles, selecting index 19 gives 19 + 1 = 20 and
					// requests more.
					getLoadNextPageListener().loadNextPage();
				}
				// getFragment may return null for a page that has not been created; in that case
				// the header is left as it is.
				ArticleDetailFragment fragment = (ArticleDetailFragment) adapter.getFragment(i);
				if(fragment != null){
					fragment.setHeaderExpanded(true);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	@Override
	protected void setViewContents() {

	}

	@Override
	public boolean customOnBackPressed() {
		try{
			// A missing adapter or a null fragment at the current position both end here as a
			// NullPointerException, which is logged and answered with false.
			ArticleDetailFragment fragment = (ArticleDetailFragment) adapter.getFragment(pager.getCurrentItem());
			return fragment.customOnBackPressed();
		}catch(NullPointerException e){
			Logger.e("[ArticlePagerFragment] customOnBackPressed: ArticleDetailFragment is null!");
			return false;
		}
	}
}
