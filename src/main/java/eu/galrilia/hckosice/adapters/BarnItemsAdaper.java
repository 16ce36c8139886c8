/*
 * Shows the barn home screen as a list of feature cards, filled at construction by fillItems with
 * a single betting item. Each card takes its name, description, icon and button label from its
 * item, and the button asks the hosting MainActivity to switch to the fragment id the item names.
 * The first card's description is then overwritten by setUpdateSeasonYear, which compares the
 * logged user's first season ticket with the current season from ContentProvider and shows either
 * the betting text or a warning in the attention colour. The context therefore has to be a
 * MainActivity.
 */
package eu.galrilia.hckosice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.AccountManager;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.core.PicassoSingleton;
import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;
import eu.galrilia.hckosice.datamodel.barn_model.homescreen_items.BarnstractItem;
import eu.galrilia.hckosice.datamodel.barn_model.homescreen_items.BetManItem;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of barn home screen items, each shown with {@link BarnItemViewHolder}.
 */
public class BarnItemsAdaper extends RecyclerView.Adapter<BarnItemsAdaper.BarnItemViewHolder> {

    /**
     * Used for resources and strings, and cast to MainActivity in the button click handler, so it
     * must be that activity.
     */
    private Context context;

    /** List of home screen items. */
    private List<BarnstractItem> items;

    /** Flag if loading view should be visible or not. */
    private boolean isLoadingEnabled = true;

    public BarnItemsAdaper(Context activity) {
        super();
        context = activity;

        // Filling here means getItemCount reports one item straight after construction instead of
        // hitting the null branch.
        fillItems();
    }

    public void fillItems() {
        // A call after construction swaps in a new list without notifying the adapter, so the
        // caller must trigger a refresh.
        items = new ArrayList<>();
        items.add(new BetManItem(context));
    }

    /**
     * Inflate view of item holder.
     *
     * @param parent Parent view for view holder
     *
     * @return ViewHolder of home screen item
     */
    @Override
    public BarnItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.barn_home_list_item, parent, false);
        return new BarnItemViewHolder(view);
    }

    /**
     * Assign object to home screen item.
     *
     * @param holder View holder for home screen item
     * @param position Position of item in list
     */
    @Override
    public void onBindViewHolder(BarnItemViewHolder holder, final int position) {

        final BarnstractItem item = items.get(position);

        holder.title.setText(item.getName());
        holder.description.setText(item.getDescription());

        // The drawable is resolved from the item's resource id on every bind.
        holder.icon.setImageDrawable(context.getResources().getDrawable(item.getIconResource()));

        holder.actionButton.setText(item.getActionButton());
        // The listener captures this position's item, so a recycled holder gets a fresh listener
        // on each bind.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)context).switchToFragment(item.getFragmentIDToStart(), null);
            }
        });

        // Only the first card gets the season check, and it replaces the description text set a
        // few lines above.
        if (position == 0) {
            setUpdateSeasonYear(holder.description);
        }
    }



    /**
     * Gets count of items in adapter.
     *
     * @return Number of items
     */
    @Override
    public int getItemCount() {
        // Returns 0 when items is null; an empty list left by clear also gives 0.
        if (items != null) {
            return items.size();
        } else {
            Logger.e("[ArticleAdapter] getItemCount: Items list is null !");
        }
        return 0;
    }

    /** Clear items from adapter. */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public static class BarnItemViewHolder extends RecyclerView.ViewHolder {

        /** Title of item. */
        private TextView title;

        /** Icon of item. */
        public ImageView icon;

        public Button actionButton;

        private TextView description;

        public View divider;

        private Context context;

        public BarnItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView)itemView.findViewById(R.id.title);
            icon = (ImageView)itemView.findViewById(R.id.icon);
            description = (TextView)itemView.findViewById(R.id.description);
            divider = itemView.findViewById(R.id.divider);
            actionButton = (Button) itemView.findViewById(R.id.barn_action_button);
        }
    }

    /**
     * Gets PicassoSingleton from MainActivity.
     *
     * @return PicassoSingleton
     */
    private PicassoSingleton getPicasso() {
        return ((MainActivity)context).getPicasso();
    }

    public boolean isLoadingEnabled() {
        return isLoadingEnabled;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        isLoadingEnabled = loadingEnabled;
        notifyDataSetChanged();
    }

    public void setUpdateSeasonYear(TextView description) {
        // Show a warning in the description unless the user's ticket is for the current season.

        String currentSeason = ContentProvider.getInstance(context).getCurrentSeasonYear().replace(" | ", "-");

        // Wrap-content params with a 25 pixel bottom margin, applied only in the branches that
        // show the warning.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 25);

        // A null or empty ticket list falls to the else branch and shows the warning.
        if(AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets() != null && AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().size() > 0){
            SeasonTicketDto ticketDto = AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().get(0);
            // Only the first ticket is compared; runs of five spaces are stripped from its season,
            // while the current season has " | " turned into "-", so a current season "A | B"
            // becomes "A-B" and matches a ticket season "A-B".
            String ticketSeason = ticketDto.getSeason();
            ticketSeason = ticketSeason != null ? ticketSeason.replace("     ", "") : null;
            // With a null ticket season nothing changes, and the description keeps the text set in
            // onBindViewHolder.
            if(ticketDto != null && ticketSeason != null) {
                if (!currentSeason.equals(ticketSeason)) {

                    description.setText(context.getString(R.string.old_ticket_description_tipovacka));
                    description.setTextColor(context.getResources().getColor(R.color.attention));
                    description.setLayoutParams(params);
                } else if(currentSeason.equals(ticketSeason)) {
                    description.setText(context.getString(R.string.barn_bet_text));
                    description.setTextColor(context.getResources().getColor(R.color.barn_home_list_description));
                }
            }
        } else {
            description.setText(context.getString(R.string.old_ticket_description_tipovacka));
            description.setTextColor(context.getResources().getColor(R.color.attention));
            description.setLayoutParams(params);
        }
    }

}
