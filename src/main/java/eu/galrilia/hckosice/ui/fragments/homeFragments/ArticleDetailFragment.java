/*
 * Shows one news article. The Article is taken from the fragment arguments and supplies the title,
 * the date, a header image, an HTML body rendered in a WebView and an optional row of gallery
 * thumbnails. onCreateView finds the views and configures the WebView, and onActivityCreated then
 * fills them, so the contents are set only after setViews has run. An app bar listener blends the
 * toolbar icon color from white to black as the header collapses, and slides the title bar's left
 * margin in or out. Tapping a thumbnail opens the gallery pager with the chosen image's position.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.datamodel.Article;
import eu.galrilia.hckosice.datamodel.GalleryImage;
import eu.galrilia.hckosice.listeners.AppBarStateChangeListener;
import eu.galrilia.hckosice.ui.BaseActivity;
import eu.galrilia.hckosice.utils.DateFormater;
import eu.galrilia.hckosice.utils.Utility;

import java.io.Serializable;
import java.util.List;

public class ArticleDetailFragment extends BaseFragment {

	private ImageView headerImg;
	private ProgressBar progressBar;
	/**
	 * Read from ARGS_ARTICLE in setViews; when it is null, setViewContents leaves every view
	 * unfilled.
	 */
	private Article article;
	private TextView title;
	private TextView date;
	private WebView webView;
	private AppBarLayout appBarLayout;
	private LinearLayout gallery;
	private RelativeLayout galleryBar;
	private LinearLayout titleBar;


	/**
	 * The bundle must carry a Serializable Article under ARGS_ARTICLE, because setViews reads it
	 * straight from getArguments() without a null check.
	 */
	public static ArticleDetailFragment newInstance(final Bundle bundle) {
		ArticleDetailFragment fragment = new ArticleDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(final @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		hideCalendarMenuItem();
		super.onPrepareOptionsMenu(menu);
	}

	@Override public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_article_detail, container, false);
		setViews();
		return rootView;
	}

	@Override
	protected void setViews() {
		article = (Article) getArguments().getSerializable(ARGS_ARTICLE);
		headerImg = rootView.findViewById(R.id.header_picture);
		progressBar = rootView.findViewById(R.id.header_picture_progressbar);
		title = rootView.findViewById(R.id.title);
		date = rootView.findViewById(R.id.date);
		webView = rootView.findViewById(R.id.webView);
		appBarLayout = rootView.findViewById(R.id.appbarLayout);
		// Registered here, during onCreateView, so the listener resolves its colors while the
		// fragment has a context.
		appBarLayout.addOnOffsetChangedListener(getAppBarStateChangeListener());
		galleryBar = rootView.findViewById(R.id.gallery_bar);
		gallery = rootView.findViewById(R.id.gallery);
		titleBar = rootView.findViewById(R.id.title_bar_holder);
		// Needs getActivity() to be a BaseActivity, because the WebView cache path is taken from
		// it.
		setupWebView();
	}

	@Override protected void setActionBar() {
	}

	@Override public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setViewContents();
	}

	@Override
	public void onHiddenChanged(final boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void setViewContents() {
		if (article != null) {
			title.setText(article.getTitleWithoutHTML());
			date.setText(DateFormater.getStringFromDate(article.getDate(), "dd MMM yyyy"));
			showArticle(article);
			getPicasso().downloadImage(article.getMobileAppImage(), headerImg, progressBar, R.drawable.logo_transparent);
			List<GalleryImage> galleryImages = article.getGallery();
			// The same non-empty-gallery test is used in showArticle to add a top margin to the
			// HTML body.
			if(galleryImages != null && !galleryImages.isEmpty()){
				galleryBar.setVisibility(View.VISIBLE);
				createGalleryItem(galleryImages);
			}else{
				galleryBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// webView is assigned only in onCreateView, so a pause or resume before the view exists is
		// skipped.
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public boolean customOnBackPressed() {
		// Stops any load in progress, then steps back through the WebView history until none
		// remains, before letting the base class handle the back press.
		webView.stopLoading();
		while (webView.canGoBack()) {
			webView.goBack();
		}
		return super.customOnBackPressed();
	}

	private void setupWebView() {
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Each finished page load returns the view to its top.
				webView.scrollTo(0, 0);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links inside the article are opened outside the app; one without a scheme gets
				// http://, while mailto:, tel: and the like keep theirs
				if (Uri.parse(url).getScheme() == null) {
					url = "http://" + url;
				}
				Intent openURL = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(openURL);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		// A cached copy is used whenever one exists, even if it has expired, and the network only
		// when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAppCachePath(((BaseActivity) getActivity()).getCachePath());
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		// Fully transparent, so the layout behind the WebView shows through the article body.
		webView.setBackgroundColor(0x00000000);

		String customUserAgent = "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) " + "AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17";

		webView.getSettings().setUserAgentString(customUserAgent);
	}

	protected void showArticle(Article article) {
		String header;
		if(article.getGallery() != null && !article.getGallery().isEmpty()){
			// The extra top margin applies only when there are gallery images, the same condition
			// under which setViewContents shows galleryBar.
			header = "<body style=\"margin: 0;margin-top:100; padding: 10\">";
		}else{
			header = "<body style=\"margin: 0; padding: 10\">";
		}
		// Width and height sizes are stripped first, then tab characters, and the result is
		// wrapped in the chosen body tag.
		String customHtml = header + validateTable(validateContent(article.getContent())) + "</body>";
		webView.loadDataWithBaseURL(null, customHtml, "text/html", "UTF-8", null);
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	// Removes fixed width/height attributes and pixel styles so content fits the screen
	private String validateContent(String content) {
		// For example, <img width="300" style="height: 200px;"> becomes <img  style="">, which
		// leaves the image to size itself.
		return content.replaceAll("(width|height)\\s*(=\\s*\"\\d+\"|:\\s*\\d+px;?)", "");
	}

	private String validateTable(String html) {
		return html.replaceAll("\\t", "");
	}

	/**
	 * Each call builds a new listener whose white and black colors are resolved once, at
	 * construction, from getContext(). The state callback changes the icon color and title margin
	 * only for COLLAPSED and EXPANDED; other states leave them as they are.
	 */
	private AppBarStateChangeListener getAppBarStateChangeListener() {
		return new AppBarStateChangeListener() {
			ArgbEvaluator evaluator = new ArgbEvaluator();
			int white = ContextCompat.getColor(getContext(), R.color.white);
			int black = ContextCompat.getColor(getContext(), R.color.black);

			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				if(state == State.COLLAPSED){
					changeToolbarIconsColor(black);
					setTitleMarginOn();
				}else if(state == State.EXPANDED){
					changeToolbarIconsColor(white);
					setTitleMarginOff();
				}
			}

			@Override public void onScrollChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
				float totalScrollRange = appBarLayout.getTotalScrollRange();
				float clamp = clamp(-verticalOffset, 0, totalScrollRange);
				// This works out to clamp / totalScrollRange. With a range of 200 and a
				// verticalOffset of -50, clamp is 50 and percentage is (50 / 2) / 100 = 0.25, so
				// the icons take a color a quarter of the way from white to black.
				float percentage = (clamp / (totalScrollRange / 100))/100;
				int blend = (int) evaluator.evaluate(percentage/1f, white, black);
				changeToolbarIconsColor(blend);
			}
		};
	}

	/**
	 * Animates the title bar's left margin from 0 up to the dimen over 300 ms, but only when it is
	 * not already at that value. The animation starts from 0 whatever the current margin is.
	 */
	private void setTitleMarginOn() {
		final int margin = getResources().getDimensionPixelSize(R.dimen.article_back_button_left_margin);
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
		Animation animM = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				params.leftMargin = (int) (margin * interpolatedTime);
				titleBar.setLayoutParams(params);
			}
		};
		animM.setDuration(300);
		if(params.leftMargin != margin){
			titleBar.startAnimation(animM);
		}
	}

	/**
	 * Animates the margin back from the dimen to 0 over 300 ms, and only when it currently equals
	 * the dimen exactly, so a call while the margin is already 0 does nothing.
	 */
	private void setTitleMarginOff() {
			final int margin = getResources().getDimensionPixelSize(R.dimen.article_back_button_left_margin);
			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
			Animation animM = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					params.leftMargin = margin - (int) (margin * interpolatedTime);
					titleBar.setLayoutParams(params);
				}
			};
			animM.setDuration(300);
			if(params.leftMargin == margin){
				titleBar.startAnimation(animM);
			}
	}

	/**
	 * Limits source to [min, max]; for example, clamp(250, 0, 200) gives 200 and clamp(-5, 0, 200)
	 * gives 0.
	 */
	public static float clamp(float source, float min, float max) {
		return Math.max(min, Math.min(source, max));
	}

	private void createGalleryItem(final List<GalleryImage> galleryImages) {
		// Each thumbnail is a 100 dp square, center-cropped and appended to the gallery row in
		// list order.
		int size = Utility.dpToPx(100);
		int index = 0;
		for (GalleryImage galleryImage : galleryImages) {
			ImageView iv = new ImageView(getContext());
			iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag stores the thumbnail's position so the click handler can pass on which image
			// was chosen.
			iv.setTag(index++);
			getPicasso().downloadImage(galleryImage.getThumbnailUrl(), iv, null, R.drawable.logo_transparent);
			iv.setOnClickListener(view -> {
				Bundle bundle = new Bundle();
				// The whole list and the tapped position travel together in the bundle.
				bundle.putSerializable(ARGS_GALLERY_IMAGES, (Serializable) galleryImages);
				if(view.getTag() instanceof Integer){
					bundle.putInt(ARGS_SELECTED_IMAGE_INDEX, (Integer)view.getTag());
				}
				// 16 = image detail screen
				switchToFragment(FRAGMENT_GALLERY_PAGER, bundle);
			});
			gallery.addView(iv);
		}
	}

	/**
	 * Called by the pager when this page is selected; appBarLayout is set only in onCreateView, so
	 * the view must already exist.
	 */
	public void setHeaderExpanded(final boolean headerExpanded) {
		appBarLayout.setExpanded(headerExpanded);
	}
}
