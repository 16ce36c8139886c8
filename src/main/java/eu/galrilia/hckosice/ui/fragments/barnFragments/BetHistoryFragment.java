/*
 * Shows the bets passed to newInstance as a vertical list in a RecyclerView backed by
 * BetHistoryAdapter. The adapter is built in newInstance, before the fragment has a view.
 * onCreateView then finds the recycler and attaches the adapter to it.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.BetHistoryAdapter;
import eu.galrilia.hckosice.datamodel.barn_model.BetListItemDto;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

import java.util.ArrayList;

public class BetHistoryFragment extends BaseFragment {
    private static final String TAG = "[BetHistoryFragment]";
    private RecyclerView recycler;
    private BetHistoryAdapter adapter;

    public static BetHistoryFragment newInstance(Bundle arguments, ArrayList<BetListItemDto> betList) {
        BetHistoryFragment instance = new BetHistoryFragment();
        instance.setArguments(arguments);
        // The adapter, and with it the bet list, exists before onCreateView. setViewContents only
        // attaches it.
        instance.initAdapter(betList);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bet_history, container, false);
        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    /**
     * The list is handed to BetHistoryAdapter as given, and the adapter is built with whatever
     * getContext() returns at call time.
     */
    public void initAdapter(ArrayList<BetListItemDto> betList) {
        adapter = new BetHistoryAdapter(getContext(), betList);
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    protected void setViews() {
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
    }

    @Override
    protected void setViewContents() {
        // The layout manager is set just before the adapter, which stacks the bets vertically in
        // list order.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
    }

}
