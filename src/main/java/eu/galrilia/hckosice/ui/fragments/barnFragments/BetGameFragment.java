/*
 * Lets the user tip the score of one match and submit it through RetrofitController. The match is
 * the one Utility.getActualMatchPosition picks from the content provider's match list. The user's
 * bets are either passed in through newInstance or downloaded in onCreateView, and the bet for
 * this match is found by comparing match UUIDs. When such a bet exists, it is shown read-only: the
 * score fields are disabled and the click and text handlers return at once. Otherwise the three
 * checkable outcome buttons and the two score fields share the result code and the canBet flag,
 * which onClick and validateScores keep updated and which gates confirmBet. The server's answer
 * arrives through the BetListener callbacks, and these update or dismiss the loading dialog.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.customViews.CheckableLinearLayout;
import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.datamodel.barn_model.BetDto;
import eu.galrilia.hckosice.datamodel.barn_model.BetListItemDto;
import eu.galrilia.hckosice.listeners.BetListener;
import eu.galrilia.hckosice.listeners.DownloadBetsListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.utils.DateFormater;
import eu.galrilia.hckosice.utils.LocalNotificationManager;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class BetGameFragment extends BaseFragment implements View.OnClickListener, TextWatcher, BetListener {
    private static final String TAG = "[BetGameFragment]";
    private Button confirm;
    private TextView date;
    private ArrayList<BetListItemDto> bets;
    /**
     * Once this is non-null, the screen is read-only. onClick and afterTextChanged both test it
     * first.
     */
    private BetListItemDto currentBet;
    private Match match;

    CheckableLinearLayout leftButton;
    CheckableLinearLayout middleButton;
    CheckableLinearLayout rightButton;
    private EditText homeScore;
    private EditText awayScore;
    private ImageView homeHighlight;
    private ImageView awayHighlight;
    /**
     * Confirm clicks are ignored until validation or an outcome click has set this to true.
     */
    private boolean canBet = false;
    /**
     * The outcome code sent with the bet. It starts as RESULT_R, which belongs to the left button.
     */
    private String result = BetDto.RESULT_R;
    List<Match> matches;
    /**
     * Both downloadBets and confirmBet assign this field, so the callbacks act on whichever dialog
     * was created last.
     */
    private LoadingWithResultDialog dialog;

    private MenuItem logoutItem;


    /**
     * setCurrentBet runs before the fragment is attached. A non-null list is kept for matching in
     * onCreateView; with a null list, onCreateView starts downloadBets.
     */
    public static BetGameFragment newInstance(Bundle arguments, ArrayList<BetListItemDto> currentBet) {
        BetGameFragment instance = new BetGameFragment();
        instance.setArguments(arguments);
        instance.setCurrentBet(currentBet);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    public void setCurrentBet(ArrayList<BetListItemDto> _currentBet){
        // A null list leaves bets null, and that makes onCreateView start a download.
        if (_currentBet != null){
            this.bets = _currentBet;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bet_game, container, false);
        setActionBar();
        setViews();
        // The match must be set before bets are matched, because both the loop below and the
        // download callback compare against match.getUUID().
        matches = getContentProvider().getAllMatches();
        match = matches.get(Utility.getActualMatchPosition(matches));
        // This branch returns without filling the views. The download callback calls
        // setViewContents once the bets arrive.
        if (bets == null) {
            downloadBets();
            return rootView;
        }
        // If several bets share the match UUID, the last one wins. If none does, currentBet stays
        // null and the form stays editable.
        for (BetListItemDto b : bets){
            if (b.getMatch().getMatchUuid().equals(match.getUUID())){
                currentBet = b;
            }
        }
        setViewContents();
        return rootView;
    }

    private void downloadBets() {
        dialog = new LoadingWithResultDialog(getActivity());
        dialog.show();
        RetrofitController.getInstance().downloadBets(new DownloadBetsListener() {
            @Override
            public void onDownloaded(ArrayList<BetListItemDto> bets) {
                // A response that comes after the fragment has gone is dropped, so the callback
                // never touches its views.
                if (isFragmentDead()) {
                    return;
                }
                dialog.dismiss();
                BetGameFragment.this.bets = bets;
                for (BetListItemDto b : bets){
                    if (b.getMatch().getMatchUuid().equals(match.getUUID())){
                        currentBet = b;
                    }
                }
                setViewContents();
            }

            @Override
            public void onFail() {
                if (isFragmentDead()) {
                    return;
                }
                // On failure, the loading dialog switches to a no-connection message instead of
                // being dismissed.
                dialog.setFail(getString(R.string.no_connection));
                showTopFragmentInMainBS();

            }
        });
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    protected void setViews() {
        leftButton = (CheckableLinearLayout) rootView.findViewById(R.id.button_left);
        middleButton = (CheckableLinearLayout) rootView.findViewById(R.id.button_middle);
        rightButton = (CheckableLinearLayout) rootView.findViewById(R.id.button_right);
        confirm = (Button) rootView.findViewById(R.id.confirm_button);
        homeScore = (EditText) rootView.findViewById(R.id.home_goals);
        awayScore = (EditText) rootView.findViewById(R.id.away_goals);
        date = (TextView) rootView.findViewById(R.id.match_date_bar);
        homeHighlight = (ImageView) rootView.findViewById(R.id.left_img);
        awayHighlight = (ImageView) rootView.findViewById(R.id.right_img);
        // The fragment itself listens to confirm, to both score fields and to the three buttons.
        // onClick picks out confirm by its id and casts any other view to CheckableLinearLayout.
        confirm.setOnClickListener(this);
        awayScore.addTextChangedListener(this);
        homeScore.addTextChangedListener(this);
        leftButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void setViewContents() {
        TextView tv_end_time = (TextView) rootView.findViewById(R.id.the_end_time);
        TextView home = (TextView) rootView.findViewById(R.id.home_team_name);
        TextView away = (TextView) rootView.findViewById(R.id.away_team_name);
        ImageView homeLogo = (ImageView) rootView.findViewById(R.id.home_team_logo);
        ImageView awayLogo = (ImageView) rootView.findViewById(R.id.away_team_logo);

        ProgressBar progressHome = (ProgressBar) rootView.findViewById(R.id.logo_home_progress_bar);
        ProgressBar progressAway = (ProgressBar) rootView.findViewById(R.id.logo_away_progress_bar);

        getPicasso().downloadImage(match.getHomeLogo(),homeLogo,progressHome,R.drawable.ic_club_logo_placeholder_white);
        getPicasso().downloadImage(match.getAwayLogo(),awayLogo,progressAway,R.drawable.ic_club_logo_placeholder_white);

        // The end-time label shows date and time, while the date bar shows only the day.
        tv_end_time.setText(DateFormater.getStringFromDate(match.getDate(), "dd. MM. yyyy HH:mm"));
        home.setText(match.getHomeTeam());
        away.setText(match.getAwayTeam());

        date.setText(DateFormater.getStringFromDate(match.getDate(), "dd.MM.yyyy"));
        Logger.e("[MatchFragment]", DateFormater.getCurrentDate());
        if (currentBet != null) {
            // The checks run in sequence, so a later match overrides an earlier one. A result of
            // "1" or "2" checks the left button, one containing RESULT_PP checks the middle
            // button, and one containing RESULT_SN checks the right button. A result matching none
            // of them leaves the buttons as the layout set them.
            if (currentBet.getResult().equals("1") || currentBet.getResult().equals("2")) {
                leftButton.setChecked(true);
                middleButton.setChecked(false);
                rightButton.setChecked(false);
            }
            if (currentBet.getResult().contains(BetListItemDto.RESULT_PP)) {
                leftButton.setChecked(false);
                middleButton.setChecked(true);
                rightButton.setChecked(false);
            }
            if (currentBet.getResult().contains(BetListItemDto.RESULT_SN)) {
                leftButton.setChecked(false);
                middleButton.setChecked(false);
                rightButton.setChecked(true);
            }
            // Filling the fields fires afterTextChanged, which returns early because currentBet is
            // already set. This keeps validateScores from changing the stored bet's buttons.
            homeScore.setEnabled(false);
            awayScore.setEnabled(false);
            homeScore.setText("" + currentBet.getHomeGoals());
            awayScore.setText("" + currentBet.getAwayGoals());
        }

    }

    private void confirmBet() {
        try {
            // Both scores are parsed before anything is sent. An empty or non-numeric field
            // throws, the exception is caught, and no request or dialog follows.
            int homeScoreInt = Integer.parseInt(homeScore.getText().toString());
            int awayScoreInt = Integer.parseInt(awayScore.getText().toString());
            if (!Utility.isOnline(getActivity())){
                showErrorSnackBar(R.string.no_connection);
                return;
            }
            // The result code comes from the last outcome click or validation. The loading dialog
            // stays up until a BetListener callback updates or dismisses it.
            RetrofitController.getInstance().bet(homeScoreInt, awayScoreInt, result, match.getUUID(), this);
            dialog = new LoadingWithResultDialog(getActivity());
            dialog.show();

        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        if (currentBet != null) {
            return;
        }
        if (v.getId() == R.id.confirm_button) {
            if (canBet) {
                confirmBet();
            }
            return;
        }

        // Only the confirm button and the three outcome buttons are registered for clicks, so
        // every view that reaches this point is one of the outcome buttons.
        CheckableLinearLayout b = (CheckableLinearLayout) v;

        // Clicking an already checked button changes nothing. Otherwise the clicked button becomes
        // the only checked one and sets the result code.
        if (b == leftButton) {
            if (!leftButton.isChecked()) {
                leftButton.setChecked(true);
                middleButton.setChecked(false);
                rightButton.setChecked(false);
                result = BetDto.RESULT_R;
            }
        }

        if (b == middleButton) {
            if (!middleButton.isChecked()) {
                leftButton.setChecked(false);
                middleButton.setChecked(true);
                rightButton.setChecked(false);
                result = BetDto.RESULT_PP;
            }
        }

        if (b == rightButton) {
            if (!rightButton.isChecked()) {
                leftButton.setChecked(false);
                middleButton.setChecked(false);
                rightButton.setChecked(true);
                result = BetDto.RESULT_SN;
            }
        }

        // After a choice, with both scores filled, the confirm button gets its active background.
        // Equal scores are then sent through validateScores, which turns it inactive again; any
        // other pair enables betting. For example, 3:1 with any button checked sets canBet to
        // true.
        if (leftButton.isChecked() || middleButton.isChecked() || rightButton.isChecked()) {
            if (!homeScore.getText().toString().isEmpty() && !awayScore.getText().toString().isEmpty()) {
                confirm.setBackground(getResources().getDrawable(R.drawable.login_button_bg));
                int homeV = Integer.parseInt(homeScore.getText().toString());
                int awayV = Integer.parseInt(awayScore.getText().toString());
                if (homeV == awayV) {
                    validateScores();
                } else
                    canBet = true;
            }

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (currentBet != null) {
            return;
        }
        // Every edit of either score re-runs the full validation, so the outcome buttons and
        // canBet always follow the current numbers.
        validateScores();
    }

    /**
     * A goal difference other than 1 (e.g. 4:1) hides middle and right and forces left, with its
     * result "". A difference of exactly 1 (e.g. 3:2) shows all three and clears them, so the user
     * must choose. Equal goals (2:2) deactivate confirm and show an error; an empty score
     * deactivates it too.
     */
    private void validateScores() {
        try {

            // An empty field throws here, and the catch deactivates confirm.
            int homeGoals = Integer.parseInt(homeScore.getText().toString());
            int awayGoals = Integer.parseInt(awayScore.getText().toString());

            setWinLoseHighlights(homeGoals, awayGoals);

            if (Math.abs(homeGoals - awayGoals) != 1) {
                middleButton.setVisibility(View.INVISIBLE);
                middleButton.setChecked(false);
                rightButton.setVisibility(View.INVISIBLE);
                rightButton.setChecked(false);
                leftButton.setChecked(true);
                result = BetDto.RESULT_R;
            } else {
                middleButton.setVisibility(View.VISIBLE);
                middleButton.setChecked(false);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setChecked(false);
                leftButton.setChecked(false);
            }

            // With equal goals the previous branch has already run, because the difference 0 is
            // not 1. This block undoes it: it shows middle and right again and clears all three
            // buttons. So 2:2 leaves nothing checked, canBet false and an error shown.
            if (homeGoals==awayGoals){
                confirm.setBackground(getResources().getDrawable(R.drawable.inactive_button_bg));
                canBet=false;
                middleButton.setVisibility(View.VISIBLE);
                middleButton.setChecked(false);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setChecked(false);
                leftButton.setChecked(false);
                showErrorSnackBar("Tipnúť rem\u00EDzu nie je možné.");
                return;
            }
            // Any non-equal pair removes an earlier draw error.
            hideErrorSnackBar();

            // After a difference of 1 all buttons have just been cleared, so confirm stays
            // inactive until the user picks an outcome in onClick.
            if (!leftButton.isChecked() && !middleButton.isChecked() && !rightButton.isChecked()) {
                confirm.setBackground(getResources().getDrawable(R.drawable.inactive_button_bg));
                canBet = false;
            } else {
                confirm.setBackground(getResources().getDrawable(R.drawable.login_button_bg));
                canBet = true;
            }

            // Equal goals have already returned above, so this check only repeats the inactive
            // state.
            if (homeGoals==awayGoals){
                confirm.setBackground(getResources().getDrawable(R.drawable.inactive_button_bg));
                canBet=false;
            }

        }catch (Exception e){
            confirm.setBackground(getResources().getDrawable(R.drawable.inactive_button_bg));
            canBet = false;
        }
    }

    /**
     * A home lead gives ic_ww and ic_ll, and an away lead gives ic_l and ic_w. Equal goals give
     * ic_l and ic_ll.
     */
    private void setWinLoseHighlights(int homeGoals, int awayGoals) {
        if (homeGoals == awayGoals) {
            homeHighlight.setBackground(getResources().getDrawable(R.drawable.ic_l));
            awayHighlight.setBackground(getResources().getDrawable(R.drawable.ic_ll));
        } else if (homeGoals > awayGoals) {
            homeHighlight.setBackground(getResources().getDrawable(R.drawable.ic_ww));
            awayHighlight.setBackground(getResources().getDrawable(R.drawable.ic_ll));
        } else if (awayGoals > homeGoals) {
            homeHighlight.setBackground(getResources().getDrawable(R.drawable.ic_l));
            awayHighlight.setBackground(getResources().getDrawable(R.drawable.ic_w));
        }
    }

    @Override
    public void onBetSuccess() {
        // The loading dialog turns into the success message rather than being dismissed, and then
        // showTopFragmentInMainBS is called.
        dialog.setSuccess("Váš tip bol prijatý!");
        showTopFragmentInMainBS();
    }

    /**
     * Schedules a local notification at the match's start time. Tapping it opens MainActivity with
     * FRAGMENT_BARN_HOME passed as the forced fragment, and CLEAR_TOP is set on the intent.
     */
    private void setBeaconNotification() {
        Intent intentAction = new Intent(getContext(), MainActivity.class);
        intentAction.putExtra(ARGS_FORCE_FRAGMENT_ID, FRAGMENT_BARN_HOME);
        intentAction.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        long futureInMillis = match.getDate().getTime();
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching pending intent keeps
        // its identity and gets the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intentAction,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = LocalNotificationManager.getNotification(getContext().getApplicationContext(), pendingIntent, "BeaconStartNotificationChannel","body","");
        LocalNotificationManager.scheduleNotification(getContext().getApplicationContext(), notification, "BeaconStartNotificationChannel", "BeaconStartNotification", "BeaconStartNotificationChannel", 999, futureInMillis);
    }

    @Override
    public void onBetFailed() {
        // A plain failure only dismisses the dialog and shows no message.
        dialog.dismiss();
    }

    @Override
    public void onMatchStarted() {
        dialog.dismiss();
        // The match has already started, so the dialog is closed and the reason is shown in an
        // error snackbar.
        showErrorSnackBar("Po začatí zápasu už nemožno tipovať");
    }

    @Override
    public void onBetAlredySubmitted() {
        dialog.dismiss();
        // A bet for this match was already submitted. The dialog is closed and an error snackbar
        // says so.
        showErrorSnackBar("Tip na vybraný zápas už bol zadaný");
    }
}
