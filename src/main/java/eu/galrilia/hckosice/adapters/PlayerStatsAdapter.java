/*
 * Fills a stats table for one player in a RecyclerView, one row per season. The row layout depends
 * only on the player: position 0 selects the goalie layout and GoalieStatsViewHolder, and any
 * other position selects the skater layout and PlayerStatsViewHolder, so every row of one adapter
 * has the same holder type. onBindViewHolder branches on that holder type and casts each Season to
 * PlayerSeason or GoalieSeason to read the type-specific figures. A player's season list must
 * therefore hold the subtype that matches the position. Rows alternate between white and black_5
 * backgrounds.
 */
package eu.galrilia.hckosice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.datamodel.GoalieSeason;
import eu.galrilia.hckosice.datamodel.Player;
import eu.galrilia.hckosice.datamodel.PlayerSeason;
import eu.galrilia.hckosice.datamodel.Season;

public class PlayerStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The season list is read from this player on every bind and every count, never cached here.
     */
    private Player player;

    public PlayerStatsAdapter(Context context, Player player) {
        this.context = context;
        this.player = player;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // position 0 is goalie
        if (player.getPosition() != 0) {
            // getItemViewType is not overridden, so viewType is always the same; the layout choice
            // rests on the player's position instead.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.player_stats_table_row_item, parent, false);
            return new PlayerStatsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.goalie_stats_table_row_item, parent, false);
            return new GoalieStatsViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The adapter position indexes straight into the season list, and getItemCount keeps it
        // below the list's size.
        Season season = player.getSeasons().get(position);

        if (holder instanceof PlayerStatsViewHolder) {

            // A trailing dash is added to the start year so that the two views read as a range; a
            // start year N shows as "N -" next to the end year.
            String startYear = season.getStartYear() + " -";

            // Even positions get white and odd ones black_5, so position 0 is white and position 3
            // is black_5. Setting a color in both cases also resets recycled rows.
            if (position % 2 == 0) {
                ((PlayerStatsViewHolder) holder).wholeView.setBackgroundColor(
                        context.getResources().getColor(R.color.white));
            } else {
                ((PlayerStatsViewHolder) holder).wholeView.setBackgroundColor(
                        context.getResources().getColor(R.color.black_5));
            }

            ((PlayerStatsViewHolder) holder).seasonStart.setText(String.valueOf(startYear));
            ((PlayerStatsViewHolder) holder).seasonEnd.setText(String.valueOf(season.getEndYear()));
            ((PlayerStatsViewHolder) holder).team.setText(season.getTeamName());
            ((PlayerStatsViewHolder) holder).league.setText(season.getLeagueName());
            ((PlayerStatsViewHolder) holder).gamesPlayed.setText(String.valueOf(season.getGamesPlayed()));
            ((PlayerStatsViewHolder) holder).goals.setText(String.valueOf(((PlayerSeason) season).getGoals()));
            ((PlayerStatsViewHolder) holder).assists.setText(String.valueOf(((PlayerSeason) season).getAssists()));
            ((PlayerStatsViewHolder) holder).totalPoints.setText(String.valueOf(((PlayerSeason) season).getTotalPoints()));
            ((PlayerStatsViewHolder) holder).penaltyInMinutes.setText(String.valueOf(((PlayerSeason) season).getPenaltyInMinutes()));

        } else if (holder instanceof GoalieStatsViewHolder) {

            // The goalie row uses the same range label and the same alternating backgrounds as the
            // skater branch.
            String startYear = season.getStartYear() + " -";

            if (position % 2 == 0) {
                ((GoalieStatsViewHolder) holder).wholeView.setBackgroundColor(
                        context.getResources().getColor(R.color.white));
            } else {
                ((GoalieStatsViewHolder) holder).wholeView.setBackgroundColor(
                        context.getResources().getColor(R.color.black_5));
            }

            ((GoalieStatsViewHolder) holder).seasonStart.setText(String.valueOf(startYear));
            ((GoalieStatsViewHolder) holder).seasonEnd.setText(String.valueOf(season.getEndYear()));
            ((GoalieStatsViewHolder) holder).team.setText(season.getTeamName());
            ((GoalieStatsViewHolder) holder).league.setText(season.getLeagueName());
            ((GoalieStatsViewHolder) holder).gamesPlayed.setText(String.valueOf(season.getGamesPlayed()));
            // A goals-against value of exactly 0.0 prints as "-" rather than "0.0", so a zero
            // figure and an absent one look the same.
            if (((GoalieSeason) season).getGoalsAgainst() != 0.0)
                ((GoalieStatsViewHolder) holder).goalsAgainstAverage.setText(String.valueOf(((GoalieSeason) season).getGoalsAgainst()));
            else
                ((GoalieStatsViewHolder) holder).goalsAgainstAverage.setText("-");
            // Save percentage follows the same rule: 0.0 prints "-", and any other value prints
            // its String.valueOf form.
            if (((GoalieSeason) season).getSavesPercentage() != 0.0)
                ((GoalieStatsViewHolder) holder).savesPercentage.setText(String.valueOf(((GoalieSeason) season).getSavesPercentage()));
            else
                ((GoalieStatsViewHolder) holder).savesPercentage.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        // A null season list gives zero rows.
        if (player.getSeasons() != null)
            return player.getSeasons().size();
        return 0;
    }

    /**
     * Holds the skater row's views. The fields are public so that onBindViewHolder can set them
     * after casting, and as a non-static inner class each holder keeps a reference to its adapter.
     */
    public class PlayerStatsViewHolder extends RecyclerView.ViewHolder {

        public View wholeView;
        public TextView seasonStart;
        public TextView seasonEnd;
        public TextView team;
        public TextView league;
        public TextView gamesPlayed;
        public TextView goals;
        public TextView assists;
        public TextView totalPoints;
        public TextView penaltyInMinutes;


        /**
         * These IDs must exist in player_stats_table_row_item; otherwise findViewById returns null
         * and binding throws.
         */
        public PlayerStatsViewHolder(@NonNull View wholeView) {
            super(wholeView);

            this.wholeView = wholeView;
            this.seasonStart = wholeView.findViewById(R.id.player_season_start);
            this.seasonEnd = wholeView.findViewById(R.id.player_season_end);
            this.team = wholeView.findViewById(R.id.player_team);
            this.league = wholeView.findViewById(R.id.player_league);
            this.gamesPlayed = wholeView.findViewById(R.id.player_games_played);
            this.goals = wholeView.findViewById(R.id.player_goals);
            this.assists = wholeView.findViewById(R.id.player_assists);
            this.totalPoints = wholeView.findViewById(R.id.player_total_points);
            this.penaltyInMinutes = wholeView.findViewById(R.id.player_pim);

        }
    }

    /**
     * Holds the goalie row's views, with goals-against average and save percentage in place of the
     * skater scoring columns.
     */
    public class GoalieStatsViewHolder extends RecyclerView.ViewHolder {

        public View wholeView;
        public TextView seasonStart;
        public TextView seasonEnd;
        public TextView team;
        public TextView league;
        public TextView gamesPlayed;
        public TextView goalsAgainstAverage;
        public TextView savesPercentage;


        /**
         * These IDs come from goalie_stats_table_row_item, the layout inflated when the player's
         * position is 0.
         */
        public GoalieStatsViewHolder(@NonNull View wholeView) {
            super(wholeView);

            this.wholeView = wholeView;
            this.seasonStart = wholeView.findViewById(R.id.goalie_season_start);
            this.seasonEnd = wholeView.findViewById(R.id.goalie_season_end);
            this.team = wholeView.findViewById(R.id.goalie_team);
            this.league = wholeView.findViewById(R.id.goalie_league);
            this.gamesPlayed = wholeView.findViewById(R.id.goalie_games_played);
            this.goalsAgainstAverage = wholeView.findViewById(R.id.goalie_goals_against_average);
            this.savesPercentage = wholeView.findViewById(R.id.goalie_saves_percentage);
        }
    }
}
