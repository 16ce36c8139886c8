/*
 * Inflates a player statistics layout and, only when arguments are present, runs action bar setup,
 * view lookup and content setup, of which only setViews has a body.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.datamodel.Player;

public class PlayerStatsFragment extends BaseFragment implements Constants {

    private RecyclerView playerStatsTable;

    private Player player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_player_stats, container, false);

        // Without arguments the inflated layout is returned with playerStatsTable left null.
        if (getArguments() != null) {

            getArguments().getInt("player_id");

            setActionBar();
            setViews();
            setViewContents();
        }



        return rootView;
    }



    @Override
    protected void setViews() {
        playerStatsTable = rootView.findViewById(R.id.player_stats_table_recycler);

    }

    @Override
    protected void setActionBar() {

    }

    @Override
    protected void setViewContents() {



    }


}
