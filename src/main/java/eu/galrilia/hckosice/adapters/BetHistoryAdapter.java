package eu.galrilia.hckosice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.datamodel.barn_model.BetListItemDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Class for bet history adapter.
 */
public class BetHistoryAdapter extends RecyclerView.Adapter<BetHistoryAdapter.PlayerStatsViewHolder> {

    /** List of bets. */
    private List<BetListItemDto> data;

    /** Activity context. */
    private Context context;

    /**
     * Opaque ARGB colours: green for bets that scored, red for bets that missed.
     */
    private int goodColor = 0xFF62972C;
    private int badColor = 0xFFA42E2E;

    private SimpleDateFormat newFormat;

    private SimpleDateFormat originalFormat;

    /**
     * Constructor of bet history adapter.
     *
     * @param context Constructed activity
     * @param data List of {@link BetListItemDto}
     */
    public BetHistoryAdapter(Context context, List<BetListItemDto> data) {
        this.context = context;
        this.data = data;

        // Match dates arrive as "yyyy-MM-dd" and are shown as "dd.MM-yyyy". Both formats use the
        // device locale.
        originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        newFormat = new SimpleDateFormat("dd.MM-yyyy", Locale.getDefault());
    }

    /**
     * Created view holder of bet history item.
     *
     * @param parent View group parent
     * @param viewType View holder type
     *
     * @return View holder for bet history item
     */
    @Override
    public PlayerStatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_history_item, parent, false);
        return new PlayerStatsViewHolder(view);
    }

    /**
     * Bind object to view holder.
     *
     * @param holder Holder to bind data
     * @param position Position of item in holder
     */
    @Override
    public void onBindViewHolder(PlayerStatsViewHolder holder, final int position) {
        BetListItemDto item = data.get(position);
        try {
            // If the date can't be parsed, the date text is left unchanged.
            holder.date.setText(newFormat.format(originalFormat.parse(item.getMatch().getDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Points are 1 for the right result and 5 for the exact score. Both together give 6, the
        // sum of the two.
        if (item.isResultMatch() || item.isScoreMatch()) {

            // set color to green
            holder.date.setTextColor(goodColor);
            holder.match.setTextColor(goodColor);
            holder.points.setTextColor(goodColor);

            if (item.isResultMatch() && item.isScoreMatch()) {
                holder.points.setText("6");
            } else if (item.isResultMatch()) {
                holder.points.setText("1");
            } else if (item.isScoreMatch()) {
                holder.points.setText("5");
            }
        } else {
            // A result of exactly ": " gets a blank points cell in black. Any other
            // result counts as a miss worth 0. The result must not be null.
            if (item.getMatch().getResult().equals(": ")) {
                holder.date.setTextColor(0xFF000000);
                holder.match.setTextColor(0xFF000000);
                holder.points.setTextColor(0xFF000000);
                holder.points.setText(" ");
            } else {
                holder.date.setTextColor(badColor);
                holder.match.setTextColor(badColor);
                holder.points.setTextColor(badColor);
                holder.points.setText("0");
            }
        }

        holder.match.setText(item.getMatch().getMatchName());

    }

    /**
     * Count of items in adapter.
     *
     * @return Number of items
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Class for view holder of bet history item. */
    public class PlayerStatsViewHolder extends RecyclerView.ViewHolder {

        /** Date of match. */
        public TextView date;

        /** Name of match. */
        public TextView match;

        /** Points for bet. */
        public TextView points;

        /** Whole item view. */
        public View view;

        /**
         * Constructor of bet history view holder.
         *
         * @param itemView View of whole item
         */
        public PlayerStatsViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            date = (TextView) itemView.findViewById(R.id.date);
            match = (TextView) itemView.findViewById(R.id.match);
            points = (TextView) itemView.findViewById(R.id.points);
        }
    }
}
