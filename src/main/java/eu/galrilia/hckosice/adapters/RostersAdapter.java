/*
 * Shows the team roster as RecyclerView rows with photo, number, name and position, and opens a
 * full-screen stats dialog when a row is tapped. onBindViewHolder fills a RostersViewHolder and
 * attaches the click listener. showEliteProspectsDialog picks the goalie or skater dialog layout
 * and nests a PlayerStatsAdapter for the same player, which applies the same position-0 rule, so
 * the dialog and its rows agree. Images load through MainActivity's PicassoSingleton, so the
 * context must be a MainActivity.
 */
package eu.galrilia.hckosice.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.PicassoSingleton;
import eu.galrilia.hckosice.datamodel.Player;
import eu.galrilia.hckosice.ui.MainActivity;

import java.util.List;

public class RostersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {

    private final List<Player> items;
    private final Context context;

    public RostersAdapter(Context context, List<Player> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rosters_view_holder, parent, false);
        return new RostersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates RostersViewHolder, so this check passes for every
        // holder it returns.
        if (holder instanceof RostersViewHolder) {

            Player item = items.get(position);

            getPicasso().downloadImage(item.getProfilePicUrl(), ((RostersViewHolder) holder).playerPhoto,
                    ((RostersViewHolder) holder).progressBar, R.drawable.logo_transparent);

            ((RostersViewHolder) holder).playerName.setText(item.getName());
            ((RostersViewHolder) holder).playerNumber.setText("#" + item.getNumber() + " ");

            // Position codes are 0 for goalkeeper, 1 for defense and 2 for forward. Any other
            // value sets no text, so the view keeps whatever label it showed before.
            switch (item.getPosition()) {

                case 0:
                    ((RostersViewHolder) holder).playerPosition.setText(R.string.player_gk);
                    break;
                case 1:
                    ((RostersViewHolder) holder).playerPosition.setText(R.string.player_defense);
                    break;
                case 2:
                    ((RostersViewHolder) holder).playerPosition.setText(R.string.player_forward);
                    break;
            }

            ((RostersViewHolder) holder).wholeView.setOnClickListener(
                    (view) -> {
                        // The lambda captures this row's player, and the listener is replaced on
                        // every bind, so a recycled row opens the dialog for the player it now
                        // shows.
                        showEliteProspectsDialog(item);
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (items != null)
            return items.size();
        return 0;
    }

    /**
     * Builds a new Dialog on every tap. Because FEATURE_NO_TITLE removes the window title bar, the
     * number and name are shown through the layout's own text view.
     */
    private void showEliteProspectsDialog(Player item) {

        Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView, which is why it is the first call
        // on the new dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle("#" + item.getNumber() + " " + item.getName());

        // Position 0 selects the goalie layout, matching the row layout PlayerStatsAdapter will
        // choose for the same player.
        if (item.getPosition() != 0) { //player
            dialog.setContentView(R.layout.player_stats_dialog);
        } else { //goalie
            dialog.setContentView(R.layout.goalie_stats_dialog);
        }
        dialog.setCancelable(true);
        // Setting the window layout after setContentView stretches the dialog to the full screen
        // width and height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // Both dialog layouts must define close_dialog, webView_profilePic,
        // player_stats_table_recycler and dialog_player_name; otherwise these lookups return null.
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.close_dialog);
        ImageView profilePic = (ImageView) dialog.findViewById(R.id.webView_profilePic);
        RecyclerView recyclerView = dialog.findViewById(R.id.player_stats_table_recycler);
        // The dialog has no progress bar for the photo, so null is passed in its place.
        getPicasso().downloadImage(item.getProfilePicUrl(), profilePic, null,  R.drawable.logo_transparent);
        TextView nameText = (TextView) dialog.findViewById(R.id.dialog_player_name);

        //init recycler
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PlayerStatsAdapter(context, item));
        nameText.setText("#" + item.getNumber() + " " + item.getName());

        closeButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * The cast throws ClassCastException unless the adapter was built with a MainActivity context.
     */
    private PicassoSingleton getPicasso() {
        MainActivity mainActivity = (MainActivity) context;
        return mainActivity.getPicasso();
    }

    /**
     * Caches the row's child views; wholeView is the row root that receives the click listener.
     */
    public static class RostersViewHolder extends RecyclerView.ViewHolder {

        private final View wholeView;
        private final ImageView playerPhoto;
        private final TextView playerNumber;
        private final TextView playerName;
        private final TextView playerPosition;
        private final ProgressBar progressBar;

        public RostersViewHolder(@NonNull View wholeView) {
            super(wholeView);

            this.wholeView = wholeView;
            this.playerPhoto = wholeView.findViewById(R.id.player_photo);
            this.playerNumber = wholeView.findViewById(R.id.player_number);
            this.playerName = wholeView.findViewById(R.id.player_name);
            this.playerPosition = wholeView.findViewById(R.id.player_position);
            this.progressBar = wholeView.findViewById(R.id.player_photo_progressbar);
        }
    }
}
