/*
 * Binds a list of Match objects to RecyclerView rows, each showing both teams' names and logos,
 * the match date, the result and a colored strip. onCreateViewHolder inflates matches_list_item,
 * and MatchesViewHolder looks up its child views once; onBindViewHolder then fills them from the
 * match at that position. Logos load through the PicassoSingleton held by MainActivity, so the
 * context passed in must be a MainActivity. The strip turns gray once the match time is at or
 * before now, and uses the primary color otherwise.
 */
package eu.galrilia.hckosice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.PicassoSingleton;
import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.utils.DateFormater;

import java.util.Date;
import java.util.List;

public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.MatchesViewHolder> implements Constants {

    private final Context context;
    /**
     * Only the reference is stored, so edits to the caller's list reach the screen only after the
     * adapter is notified; a null list gives zero rows.
     */
    private final List<Match> matches;

    public MatchesAdapter(Context context, List<Match> matches) {
        this.context = context;
        this.matches = matches;
    }

    @NonNull
    @Override
    public MatchesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.matches_list_item, parent, false);
        return new MatchesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchesViewHolder holder, int position) {
        Match match = matches.get(position);

        holder.homeTeamName.setText(match.getHomeTeam());
        holder.awayTeamName.setText(match.getAwayTeam());
        // The pattern gives the abbreviated weekday followed by day.month.year, with two-digit day
        // and month.
        holder.date.setText(DateFormater.getStringFromDate(match.getDate(), "EE dd.MM.yyyy"));

        getPicasso().downloadImage(match.getHomeLogo(), holder.homeLogo,
                holder.homeProgressBar, R.drawable.ic_club_logo_placeholder_black);
        getPicasso().downloadImage(match.getAwayLogo(), holder.awayLogo,
                holder.awayProgressBar, R.drawable.ic_club_logo_placeholder_black);

        //set result - or placeholder if there is none yet
        if (match.getResult().equalsIgnoreCase("")) {
            // An empty result string gets a dash placeholder in the same shape as a result: an
            // overall score, then three bracketed scores.
            holder.results.setText("-:- (-:-, -:-, -:-)");
        } else {
            holder.results.setText(match.getResult());
        }

        // The current time is turned into a string and parsed back with the pattern yyyy-MM-dd
        // HH:mm, so the comparison below runs against a Date built from that text.
        Date currentDate = DateFormater.getDateFromString(DateFormater.getCurrentDate(), "yyyy-MM-dd HH:mm");

        //if match already played - set GRAY strip
        if (match.getDate().compareTo(currentDate) <= 0) {
            // A match whose date equals or precedes now counts as played. Both branches set a
            // color because holders are recycled; without the else branch, a future match could
            // keep the gray strip from an earlier row.
            holder.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_20));
        }
        //else (match will be played) - set primary color strip
        else {
            holder.colorStrip.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        // Guarding against a null list lets RecyclerView see zero rows instead of failing.
        if (matches != null)
            return matches.size();
        return 0;
    }

    public static class MatchesViewHolder extends RecyclerView.ViewHolder {
        private final ImageView homeLogo;
        private final ImageView awayLogo;
        private final TextView homeTeamName;
        private final TextView awayTeamName;
        private final TextView date;
        private final TextView results;
        private final View colorStrip;
        private final ProgressBar homeProgressBar;
        private final ProgressBar awayProgressBar;

        public MatchesViewHolder(@NonNull View itemView) {
            super(itemView);
            this.homeLogo = itemView.findViewById(R.id.match_item_home_team_logo);
            this.awayLogo = itemView.findViewById(R.id.match_item_away_team_logo);
            this.homeTeamName = itemView.findViewById(R.id.match_item_home_name);
            this.awayTeamName = itemView.findViewById(R.id.match_item_away_name);
            this.date = itemView.findViewById(R.id.match_item_date);
            this.results = itemView.findViewById(R.id.match_item_result);
            this.colorStrip = itemView.findViewById(R.id.match_color_strip);
            this.homeProgressBar = itemView.findViewById(R.id.logo_home_match_progress_bar);
            this.awayProgressBar = itemView.findViewById(R.id.logo_away_match_progress_bar);
        }
    }

    /**
     * The cast throws ClassCastException when the adapter was built with any context other than
     * MainActivity, such as an application context.
     */
    private PicassoSingleton getPicasso() {
        MainActivity mainActivity = (MainActivity) context;
        return mainActivity.getPicasso();
    }
}
