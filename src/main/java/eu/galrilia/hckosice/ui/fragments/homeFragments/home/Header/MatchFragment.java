/*
 * Shows a header card for one match: both team names and logos, the kickoff date and time, and the
 * goals once the match has started and both scores are present. The match arrives as a
 * Serializable in the arguments bundle built by newInstance, is read back in onCreate, and every
 * view is filled in onCreateView, so the fragment has to be created through newInstance. The
 * result string is trimmed and split, and the number of pieces decides between a plain score and
 * one with a "pp" or "sn" suffix on the away goals. The three BaseFragment hooks are left empty.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments.home.Header;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.utils.DateFormater;
import eu.galrilia.hckosice.utils.Logger;

import java.util.Date;

/**
 ****************************************************************************************
 * @file                    : MatchFragment.java
 * @brief                  : To present the result of the recent HCK game.
 ****************************************************************************************
 */


public class MatchFragment extends BaseFragment implements Constants {
    private static final String TAG = "[MatchFragment]";


    /**
     * Filled in onCreate from the arguments; onCreateView reads it with no null check, so the
     * arguments must hold a Match under "extras".
     */
    private Match match;

    public MatchFragment() {
    }

    /**
     * Stores the match under the same "extras" key that onCreate reads; because it lives in the
     * arguments, it is still there when the system recreates the fragment.
     */
    public static MatchFragment newInstance(Match match){
        MatchFragment fragment =  new MatchFragment();
        Bundle args = new Bundle();
        args.putSerializable("extras", match);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        match = (Match) getArguments().getSerializable("extras");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_match_header, container, false);

        TextView matchDate = rootView.findViewById(R.id.match_date);
        TextView matchTime = rootView.findViewById(R.id.match_time);
        TextView homeGoals = rootView.findViewById(R.id.home_goals);
        TextView awayGoals = rootView.findViewById(R.id.away_goals);
        TextView homeTeamName = rootView.findViewById(R.id.home_team_name);
        TextView awayTeamName = rootView.findViewById(R.id.away_team_name);
        ImageView homeImageView = rootView.findViewById(R.id.home_team_logo);
        ImageView awayImageView = rootView.findViewById(R.id.away_team_logo);

        ProgressBar homeProgressBar = rootView.findViewById(R.id.logo_home_progress_bar);
        ProgressBar awayProgressBar = rootView.findViewById(R.id.logo_away_progress_bar);

        // Each logo loads into its own image view with its own progress bar, and the white club
        // placeholder drawable is passed for both.
        getPicasso().downloadImage(match.getHomeLogo(),homeImageView,homeProgressBar,R.drawable.ic_club_logo_placeholder_white);
        getPicasso().downloadImage(match.getAwayLogo(),awayImageView,awayProgressBar,R.drawable.ic_club_logo_placeholder_white);

        // Both labels come from the same match Date, formatted once as day, short month and year,
        // and once as 24-hour time.
        matchDate.setText(DateFormater.getStringFromDate(match.getDate(), "dd MMM yyyy"));
        matchTime.setText(DateFormater.getStringFromDate(match.getDate(), "HH:mm"));
        homeTeamName.setText(match.getHomeTeam());
        awayTeamName.setText(match.getAwayTeam());

        // The current time goes through DateFormater as text and back with the "yyyy-MM-dd HH:mm"
        // pattern before it is compared with the kickoff.
        Date currentDate = DateFormater.getDateFromString(DateFormater.getCurrentDate(), "yyyy-MM-dd HH:mm");
        // Any exception in this block is caught and dropped, for example from substring when the
        // result is shorter than six characters, and the view is returned with whatever had been
        // set before it.
        try {
            // Goals show only when kickoff is at or before now; for a match still to come, both
            // goal views are hidden.
            if(match.getDate().compareTo(currentDate) <= 0) {
                // Both scores must be non-null and non-empty; if either is missing, both goal
                // views are hidden, so one side never shows alone.
                if ((match.getHomeGoals() != null  && !match.getHomeGoals().equalsIgnoreCase("")) && (match.getAwayGoals() != null && !match.getAwayGoals().equalsIgnoreCase(""))) {
                    homeGoals.setVisibility(View.VISIBLE);
                    awayGoals.setVisibility(View.VISIBLE);
                    Logger.d(match.getResult()+" "+match.getHomeTeam() + "-" + match.getAwayTeam());
                    // Cuts the first five characters and the last one from the result; the next
                    // step removes all whitespace, and the remainder is split at every comma and
                    // hyphen.
                    String results = match.getResult().substring(5, match.getResult().length() - 1);
                    results = results.replaceAll("\\s+", "");
                    Logger.d(results);
                    String[] splits = results.split("[,-]");
                    Logger.d("results length: "+ splits.length);
                    for (String split: splits){
                        Logger.d(TAG + " " + split);
                    }

                    // The number of pieces picks the format. For example, a remainder of
                    // "1:0,0:1,1:1,0:1" gives four pieces, so the away goals get the "pp" suffix
                    // and both scores take the score_header_text_pp size; five pieces give "sn"
                    // instead; any other count shows the two scores as they are, at the layout's
                    // size.
                    switch (splits.length){
                        case 5:{
                            // The last piece is split on colons only to log its parts; the shown
                            // score still comes from getHomeGoals and getAwayGoals.
                            String[] penaltie = splits[splits.length - 1].split(":");
                            for (String x:penaltie){
                                Logger.d(TAG + "sn " + x);
                            }
                            homeGoals.setText(String.valueOf(match.getHomeGoals()));
                            awayGoals.setText(match.getAwayGoals() + "sn");
                            // The unit is pixels because getDimension already returns the
                            // dimension resource converted to pixels.
                            homeGoals.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.score_header_text_pp));
                            awayGoals.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.score_header_text_pp));
                            break;
                        }
                        case 4:{
                            String[] penaltie = splits[splits.length - 1].split(":");
                            for (String x:penaltie){
                                Logger.d(TAG + "pp " + x);
                            }
                            homeGoals.setText(String.valueOf(match.getHomeGoals()));
                            awayGoals.setText(match.getAwayGoals() + "pp");
                            homeGoals.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.score_header_text_pp));
                            awayGoals.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.score_header_text_pp));
                            break;
                        }
                        default: {
                            homeGoals.setText(String.valueOf(match.getHomeGoals()));
                            awayGoals.setText(String.valueOf(match.getAwayGoals()));
                            break;
                        }
                    }
                } else {
                    homeGoals.setVisibility(View.GONE);
                    awayGoals.setVisibility(View.GONE);
                }
            } else {
                homeGoals.setVisibility(View.GONE);
                awayGoals.setVisibility(View.GONE);
            }
        } catch (Exception e){}
        return rootView;
    }

    /**
     * Left empty: all view setup for this header happens in onCreateView.
     */
    @Override
    protected void setViews() {

    }

    @Override
    protected void setActionBar() {

    }

    @Override
    protected void setViewContents() {

    }
}
