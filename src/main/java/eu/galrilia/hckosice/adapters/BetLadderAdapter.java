package eu.galrilia.hckosice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.datamodel.barn_model.LadderItemDto;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Class for ladder adapter.
 */
public class BetLadderAdapter extends RecyclerView.Adapter<BetLadderAdapter.PlayerStatsViewHolder> {

    /** List of ladder items. */
    private List<LadderItemDto> data;

    /** Activity context. */
    private Context context;

    private int goodColor = 0xFF62972C;
    private int badColor = 0xFFA42E2E;

    private SimpleDateFormat formatter;

    /**
     * Constructor of ladder adapter.
     *
     * @param context Constructed activity
     * @param data List of {@link LadderItemDto}
     */
    public BetLadderAdapter(Context context, List<LadderItemDto> data) {
        this.context = context;
        this.data = data;

        formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

    /**
     * Created view holder of ladder item.
     *
     * @param parent View group parent
     * @param viewType View holder type
     *
     * @return View holder for ladder item
     */
    @Override
    public PlayerStatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_ladder_item, parent, false);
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
        LadderItemDto item = data.get(position);
    }

    /**
     * Count of items in adapter.
     *
     * @return Number of items
     */
    @Override
    public int getItemCount() {
        // The data list must be non-null.
        return data.size();
    }

    /** Class for view holder of ladder item. */
    public class PlayerStatsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Rank, name and points views from the bet_ladder_item layout.
         */
        public TextView rank;
        public TextView name;
        public TextView points;

        /**
         * Constructor of ladder view holder.
         *
         * @param itemView View of whole item
         */
        public PlayerStatsViewHolder(View itemView) {
            super(itemView);

            rank = (TextView) itemView.findViewById(R.id.rank);
            name = (TextView) itemView.findViewById(R.id.name);
            points = (TextView) itemView.findViewById(R.id.points);
        }
    }
}
