/*
 * Displays a league standings table, one RecyclerView row per LeagueTableRecord. Every row is a
 * RowViewHolder built from table_row_item. onBindViewHolder checks the position against the table
 * size and hands the record to setRowContent, which writes the columns, highlights the club's row
 * and pads the last row. The row count comes from LeagueTable.getTableSize, and a null table gives
 * no rows.
 */
package eu.galrilia.hckosice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.datamodel.LeagueTable;
import eu.galrilia.hckosice.datamodel.LeagueTableRecord;
import eu.galrilia.hckosice.utils.Utility;

public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LeagueTable leagueTable;

    public TableAdapter(Context context, LeagueTable leagueTable) {
        this.context = context;
        this.leagueTable = leagueTable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the adapter's context rather than the parent's means the row takes its
        // theme from the context passed to the constructor.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.table_row_item, parent, false);

        RecyclerView.ViewHolder viewHolder;
        viewHolder = new RowViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // RowViewHolder is the only type onCreateViewHolder creates, so this check passes for
        // every holder it returns.
        if (holder instanceof RowViewHolder) {

            // An empty table, or a position at or past its size (for example position 10 in a
            // 10-record table), returns early and leaves the holder showing what it was last bound
            // to.
            if (leagueTable.getTableSize() <= 0) {
                return;
            }
            if (position >= leagueTable.getTableSize()) {
                return;
            }
            // Records are fetched by zero-based adapter position; the number printed in the first
            // column is the record's own position field.
            LeagueTableRecord record = leagueTable.getRecord(position);
            setRowContent(holder, record, position);
        }

    }

    @Override
    public int getItemCount() {
        // setRowContent also uses this count to find the last row.
        if (leagueTable != null)
            return leagueTable.getTableSize();
        return 0;
    }

    /**
     * The position prints as "3." for record 3. The team highlight compares the raw name, before
     * getTeamNameWithDiacritic, case-insensitively. Only the last row gets 3dp left and 80dp
     * bottom padding; with 10 rows that is position 9. A recycled row loses the highlight and the
     * padding when it is bound to another team or position.
     */
    private void setRowContent(RecyclerView.ViewHolder holder, LeagueTableRecord record, int position) {

        ((RowViewHolder) holder).position.setText(String.format("%d", record.getPosition()) + ".");
        ((RowViewHolder) holder).team.setText(Utility.getTeamNameWithDiacritic(record.getTeam().getName()));
        ((RowViewHolder) holder).matches.setText(String.valueOf(record.getGamesPlayed()));
        ((RowViewHolder) holder).score.setText(record.getScore());
        ((RowViewHolder) holder).points.setText(String.valueOf(record.getTotalPoints()));
        ((RowViewHolder) holder).wins.setText(String.valueOf(record.getWins()));
        ((RowViewHolder) holder).winsInOvertime.setText(String.valueOf(record.getWinsInOvertime()));

        //set background for our team
        if(record.getTeam().getName().equalsIgnoreCase("HC Kosice")) {
            ((RowViewHolder) holder).wholeView.setBackgroundColor(context.getResources().getColor(R.color.gray));
        } else {
            ((RowViewHolder) holder).wholeView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        //set padding on bottom for last item
        if (position == getItemCount() - 1) {
            ((RowViewHolder) holder).wholeView.setPadding(Utility.dpToPx(3), 0, 0, Utility.dpToPx(80));
        } else {
            ((RowViewHolder) holder).wholeView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Holds a standings row's views; the fields are public so that setRowContent can reach them
     * after its cast.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public View wholeView;
        public LinearLayout linearLayout;
        public TextView position;
        public TextView team;
        public TextView matches;
        public TextView score;
        public TextView points;
        public TextView wins;
        public TextView winsInOvertime;

        public RecordViewHolder(@NonNull View wholeView) {
            super(wholeView);
            this.wholeView = wholeView;
            this.linearLayout = wholeView.findViewById(R.id.parent);
            this.position = wholeView.findViewById(R.id.position);
            this.team = wholeView.findViewById(R.id.team);
            this.matches = wholeView.findViewById(R.id.matches);
            this.score = wholeView.findViewById(R.id.score);
            this.points = wholeView.findViewById(R.id.points);
            this.wins = wholeView.findViewById(R.id.wins);
            this.winsInOvertime = wholeView.findViewById(R.id.winsInOvertime);
        }
    }

    /**
     * Adds nothing to RecordViewHolder; it is the concrete type that onCreateViewHolder returns
     * and onBindViewHolder checks for.
     */
    public class RowViewHolder extends RecordViewHolder {

        public RowViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
