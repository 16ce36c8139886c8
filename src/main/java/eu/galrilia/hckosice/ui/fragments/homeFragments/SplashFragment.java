/*
 * Shows a spinning progress image while the app's feeds load one after another, then offers a
 * shaking button that leads to the home screen. onResume starts the chain with the match request.
 * Each successful response in onSuccessResponse then requests the next feed according to its id,
 * while the content provider tracks what has loaded. The isPaused flag is set in onPause and
 * cleared in onResume, and it stops a paused fragment from chaining further or touching its views.
 * A failed feed shows an error dialog whose text depends on whether the device is online.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.datamodel.quizdatamodels.QuizData;
import eu.galrilia.hckosice.listeners.FeedResponseListener;
import eu.galrilia.hckosice.listeners.QuizDownloadListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

public class SplashFragment extends BaseFragment implements FeedResponseListener, Constants {

    private ImageView progress;
    private boolean  isPaused = false;
    private Button videoButton;
    private Animation buttonShake;

    public static SplashFragment newInstance(Bundle args) {

        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    protected void setActionBar() {
        // The status bar hidden here is shown again on both paths that leave for the home screen:
        // the button click and the forced check-in.
        hideActionBar();
        hideStatusBar();
    }

    @Override
    protected void setViews() {
        progress = rootView.findViewById(R.id.progressImage);
        videoButton = rootView.findViewById(R.id.video_button);

    }

    @Override
    protected void setViewContents() {
        hideBarnButton();

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        buttonShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

        progress.startAnimation(animation);

        // The click stops the shake animation and hides the button before replacing this fragment
        // with home and clearing the back stack.
        videoButton.setOnClickListener(view -> {
            videoButton.clearAnimation();
            videoButton.setVisibility(View.GONE);
            switchToFragmentAndClear(FRAGMENT_HOME, null);
            showStatusBar();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        // If loading is not complete, partial data is released and pending requests are cancelled
        // before restarting from matches. A reload therefore begins from an empty state instead of
        // mixing old and new responses.
        if (!getContentProvider().isAllFeedsLoaded()) {
            getContentProvider().releaseLoadedData();
            getFeedManager().cancelAllRequests();
            getFeedManager().getAllMatches(this);
        }
    }

    @Override
    public void onSuccessResponse(int feedId) {

        // Returning here leaves the chain stopped with no further request sent. onResume restarts
        // the whole chain if the feeds are still not all loaded.
        if (isPaused) {
            return;
        }
        // Ids 1, 3 and 5 each trigger a follow-up request: 1 asks for the league table, 3 for
        // players, and 5 for both player stats and news. Any other id chains nothing and only
        // reaches the completion check below.
        if (feedId == 1) {
            getFeedManager().getLeagueTable(this);
        }
        if (feedId == 3) {
            getFeedManager().getPlayers(this);
        }
        if (feedId == 5) {
            getFeedManager().getAllPlayersStats(this);
        }
        if (feedId == 5) {
            getFeedManager().getNews(this, 5, 0, 4);
        }

        Logger.d("IsReady", "news " + getContentProvider().isNewsLoaded() +
                ",matches " + getContentProvider().isAllMatchesLoaded()+
                ",players " + getContentProvider().isAllPlayersLoaded()+
                ",table "+ getContentProvider().isLeagueTableLoaded());


        // The completion check runs after every successful response, so whichever response
        // completes the set switches the spinner to the button.
        if (getContentProvider().isAllFeedsLoaded()) {
            progress.clearAnimation();
            progress.setVisibility(View.GONE);
            videoButton.setVisibility(View.VISIBLE);
            videoButton.startAnimation(this.buttonShake);
            Logger.d("[SplashFragment] onSuccessResponse: All feeds loaded !");

            // The quiz download runs asynchronously and stores its quizzes in the content
            // provider. A failure is only logged and does not hold back the button or navigation.
            RetrofitController.getInstance().downloadQuizData(new QuizDownloadListener() {
                @Override
                public void onDownloaded(QuizData quizData) {
                    getContentProvider().setQuizes(quizData.getQuizes());
                }

                @Override
                public void onFailed() {
                    Logger.e("downloadQuizData failed");
                }
            });

            // When the arguments ask for a forced check-in, the button is skipped. Home opens at
            // once with the forced fragment id copied from this fragment's arguments.
            if (Utility.shouldForceBeaconCheckin(getArguments())) {
                Bundle bundle = new Bundle();
                bundle.putInt(ARGS_FORCE_FRAGMENT_ID, getArguments().getInt(ARGS_FORCE_FRAGMENT_ID));
                showStatusBar();
                switchToFragmentAndClear(FRAGMENT_HOME, bundle);
            }
        }
    }

    @Override
    public void onErrorResponse(int feedId, String errorMessage) {

        Logger.e("[SplashFragment] onErrorResponse: Failed loading feeds: " + feedId);

        // A fragment with no activity cannot show a dialog, so in that case the error is only
        // logged.
        if (getActivity() == null) {
            return;
        }

        if (Utility.isOnline(getContext())) {
            showErrorDialog(R.string.no_server_response);
        } else {
            showErrorDialog(R.string.no_connection);
        }

    }
}
