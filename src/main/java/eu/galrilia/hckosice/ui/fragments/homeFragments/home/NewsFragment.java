/*
 * Shows a paged list of news articles from the content provider, with pull-to-refresh, and
 * requests further pages from the feed manager. setViews builds the adapter and an endless scroll
 * listener that asks for the next page of five while not all news is loaded. The feed manager
 * answers through onSuccessResponse with request code 4 for a next page or 11 for a refresh. Only
 * a successful page moves the stored offset forward and tells the adapter which rows were
 * inserted. Connection changes switch swipe-to-refresh and the adapter's loading on and off, and
 * on resume an article from a notification is opened once.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.ArticleAdapter;
import eu.galrilia.hckosice.listeners.ConnectionListener;
import eu.galrilia.hckosice.listeners.EndlessRecyclerViewScrollListener;
import eu.galrilia.hckosice.listeners.FeedResponseListener;
import eu.galrilia.hckosice.listeners.LoadNextPageListener;
import eu.galrilia.hckosice.network.FeedManager;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        FeedResponseListener, ConnectionListener {

    private ArticleAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;
    private LinearLayoutManager linearLayoutManager;
    private int selectedArticleIndex;
    private int currentNewsCount;
    private LoadNextPageListener loadNextPageListener;
    private EndlessRecyclerViewScrollListener scrollListener;

    public static NewsFragment newInstance(Bundle args) {
        //  Instantiate a new fragment
        NewsFragment fragment = new NewsFragment();
        // Set the fragment's arguments
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setViews must run before setViewContents, because the connection handling in
        // setViewContents uses the adapter that setViews creates.
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        openArticleFromNotification();
    }

    @Override
    protected void setViewContents() {
        initRefresh();
        // If the device is already offline when the view is built, the offline state is applied at
        // once instead of waiting for a connection callback.
        if (!Utility.isOnline(getContext())) {
            onConnectionLost();
        }
        setConnectionListener(this);
    }

    @Override
    protected void setViews() {
        initLoadNextPageListener();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new ArticleAdapter(getContext(), this, getContentProvider().getNews());

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // When every page is already loaded, loading is switched off on the adapter so that no
        // further page is expected.
        if(getContentProvider().isAllNewsLoaded()) {
            adapter.setLoadingEnabled(false);
        }
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!getContentProvider().isAllNewsLoaded()) {
                    loadNextPageListener.loadNextPage();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        scrollListener.resetState();
    }

    private void initRefresh() {
        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh releases the stored news and requests the first page of five from
                // offset 0 with code 11, which onSuccessResponse routes to successRespRefresh.
                getContentProvider().releaseAllNewsData();
                getFeedManager().getNews(NewsFragment.this, 5, 0, 11);
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light);
    }

    private void initLoadNextPageListener() {
        loadNextPageListener = new LoadNextPageListener() {
            @Override
            public void loadNextPage() {
                // Article count before the page arrives, where successRespNormal reports the new
                // rows as inserted.
                currentNewsCount = getContentProvider().getNews().size();
                int limit = 5;
                // Offset of the next page
                int offset = getContentProvider().getLoadedNewsOffset() + limit;
                 FeedManager.getInstance(getContext()).getNews(NewsFragment.this, limit, offset, 4);
                Logger.e("[NewsFragment] loadNextPage: Downloading page: " + offset);
            }
        };
        setLoadNextPageListener(loadNextPageListener);
    }

    @Override
    public void onSuccessResponse(int requestCode) {
        // A response can arrive after the fragment is gone; its views would no longer be usable
        // then, so the response is dropped.
        if (isFragmentDead() || getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case 4:
                successRespNormal();
                break;

            case 11:
                successRespRefresh();
                break;
        }
    }

    @Override
    public void onErrorResponse(int requestCode, String errorMessage) {
        // Recomputes the offset the failed request used; the stored offset only advances on
        // success, so the next scroll asks for the same page. A failed refresh stops its spinner.
        swipeContainer.setRefreshing(false);
        int offset = getContentProvider().getLoadedNewsOffset() + 5;
        Logger.e("[NewsFragment] onErrorResponse: Articles page " + offset + " downloading failed! ");
    }

    private void successRespRefresh() {
        Logger.d( "[NewsFragment] onSuccessResponse: Refresh articles successfull!");
        // Rebuilds the adapter and the scroll listener so that the list shows the reloaded
        // provider data, then enables loading again for further pages.
        setViews();
        adapter.setLoadingEnabled(true);
        swipeContainer.setRefreshing(false);
    }

    private void successRespNormal() {
        // Example: with 10 articles before the request and 15 after it, rows 10 to 14 are reported
        // as inserted and the stored offset rises by 5. If the provider reports that all news is
        // loaded, only loading is switched off and the offset stays as it is.
        if (getContentProvider() != null && !getContentProvider().isAllNewsLoaded()) {
            swipeContainer.setEnabled(true);
            int offset = getContentProvider().getLoadedNewsOffset() + 5;
            getContentProvider().setLoadedNewsOffset(offset);
            adapter.notifyItemRangeInserted(currentNewsCount, getContentProvider().getNews().size() - currentNewsCount);
            notifyArticlePagerAdapter();
            Logger.d( "[NewsFragment] onSuccessResponse: Articles page " + offset + " downloading successful !");
        } else {
            adapter.setLoadingEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps are ignored while a refresh is running, because the news data has been released and
        // is being reloaded during that time.
        if (swipeContainer != null && !swipeContainer.isRefreshing()) {
            Bundle args = new Bundle();
            args.putInt(ARGS_SELECTED_ARTICLE_INDEX, position);
            switchToFragment(FRAGMENT_ARTICLE_PAGER, args);
        }
    }

    @Override
    public void onReconnection() {
        enableSwipeToRefresh();
        // Undoes onConnectionLost, which turned off swipe-to-refresh and adapter loading while
        // offline, and resets the scroll listener so paging can continue.
        scrollListener.resetState();
        adapter.setLoadingEnabled(true);
    }

    @Override
    public void onConnectionLost() {
        disableSwipeToRefresh();
        adapter.setLoadingEnabled(false);
    }


    protected void disableSwipeToRefresh() {
        Logger.e( "ISOFFLINE");
        if (swipeContainer != null) {
            swipeContainer.setEnabled(false);
        }
    }

    protected void enableSwipeToRefresh() {
        if (swipeContainer != null) {
            swipeContainer.setEnabled(true);
        }
    }

    private void openArticleFromNotification() {
        // Waits until all feeds are loaded. The flag is cleared after the article opens, so a
        // later resume does not open it again.
        if (this.getContentProvider().isAllFeedsLoaded()) {
            checkIfActivityIsTriggeredFromNotification();
            if (this.getContentProvider().isTriggeredFromNotification()) {
                openNotifiedArticle();
                getContentProvider().setTriggeredFromNotification(false);
            }
        }
    }

    @Override
    protected void setActionBar() {
    }

}
