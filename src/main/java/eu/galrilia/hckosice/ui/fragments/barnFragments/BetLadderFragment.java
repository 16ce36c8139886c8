/*
 * Shows a list of ladder items in a vertical RecyclerView. The factory stores the argument bundle
 * and builds the adapter from the passed list before any view exists. onCreateView later inflates
 * the layout, finds the recycler and attaches that adapter with a linear layout manager.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.BetLadderAdapter;
import eu.galrilia.hckosice.datamodel.barn_model.LadderItemDto;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

import java.util.ArrayList;

public class BetLadderFragment extends BaseFragment {

    private static final String TAG = "[BetHistoryFragment]";

    private RecyclerView recycler;
    private BetLadderAdapter adapter;


    public static BetLadderFragment newInstance(Bundle data, ArrayList<LadderItemDto> betLadderHistory){
        BetLadderFragment fragmentInstance = new BetLadderFragment();
        fragmentInstance.setArguments(data);
        fragmentInstance.initAdapter(betLadderHistory);
        return fragmentInstance;
    }

    /**
     * Builds the adapter from the given list and whatever context is available when it is called;
     * it must run before setViewContents, which attaches whichever adapter is held at that point.
     */
    public void initAdapter (ArrayList<LadderItemDto> betLadderHistory) {
        adapter = new BetLadderAdapter(getContext(), betLadderHistory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bet_ladder, container, false);
        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    protected void setViews() {
        recycler = rootView.findViewById(R.id.recycler);
    }

    @Override
    protected void setViewContents() {
        // A LinearLayoutManager lays the items out as a single vertical column, one row per list
        // item.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
    }
}
