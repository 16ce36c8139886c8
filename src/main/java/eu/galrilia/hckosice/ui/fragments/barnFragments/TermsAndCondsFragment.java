/*
 * Shows the registration terms by loading a fixed web page into a WebView, using the same inflate,
 * action bar, bind and fill sequence as the other screens in this package.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public class TermsAndCondsFragment extends BaseFragment {

    private WebView webView;

    private static final String TAG = "[termsAndCondsFragment]";

    public static TermsAndCondsFragment newInstance(Bundle args) {
        TermsAndCondsFragment fragment = new TermsAndCondsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This only delegates to super; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_terms_conds, container, false);

        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideCalendarMenuItem();
    }

    /**
     * Unlike the registration screens, this also shows the home-as-up button and hides the
     * calendar item right away, besides hiding it again in onPrepareOptionsMenu.
     */
    @Override
    protected void setActionBar() {
        showToolbarTitle();
        setToolbarTitle(getResources().getString(R.string.barn_button_text_barn));
        setHasOptionsMenu(true);
        hideCalendarMenuItem();
        showHomeAsUpMenuItem();

    }

    @Override
    protected void setViews() {
        webView = (WebView) rootView.findViewById(R.id.webview);
    }

    @Override
    protected void setViewContents() {
        // The page is loaded again each time the view is created; no WebView settings are changed
        // here, so the platform defaults apply.
        webView.loadUrl("https://club.example/app/registracia/podmienky");
    }
}
