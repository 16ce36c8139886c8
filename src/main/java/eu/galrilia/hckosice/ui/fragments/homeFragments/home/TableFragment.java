/*
 * Shows the league table from the content provider in a RecyclerView, using one of two layouts
 * chosen by the table-type argument. onCreateView inflates the layout and then calls setViews,
 * which finds the list and creates the adapter. It then calls setViewContents, which attaches a
 * linear layout manager and the adapter and so depends on setViews having run first.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.TableAdapter;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

/**
 * <p>
 * This is the {@link Fragment} for league's table
 */
public class TableFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TableAdapter tableAdapter;

    public static TableFragment newInstance(Bundle args) {
        //  Instantiate a new fragment
        TableFragment fragment = new TableFragment();
        // Set the fragment's arguments
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must not be null, so the fragment is meant to be created through
        // newInstance with a bundle; a missing type key reads as 0 and selects the full layout.
        // Type 0 also styles the toolbar, while 1 and any other value use the table-only layout.
        final int type = getArguments().getInt(ARGS_TABLE_FRAG_TYPE);

        if (type == 1) {
            rootView = inflater.inflate(R.layout.fragment_table_only_table, container, false);

        } else if (type == 0) {
            rootView = inflater.inflate(R.layout.fragment_table_full, container, false);
            setActionBar();

        } else {
            rootView = inflater.inflate(R.layout.fragment_table_only_table, container, false);

        }
        setViews();
        setViewContents();

        return rootView;
    }

    @Override
    protected void setActionBar() {
        // The full layout is drawn under a transparent toolbar with white icons and no content
        // margin.
        showActionBar();
        setContentMarginOff();
        changeToolbarBackground(R.color.transparent);
        changeToolbarIconsColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    protected void setViews() {
        recyclerView = rootView.findViewById(R.id.table);
        tableAdapter = new TableAdapter(getContext(), getContentProvider().getLeagueTable());
    }

    @Override
    protected void setViewContents() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(tableAdapter);
    }

    @Override
    public void selectNavigationItem() {
        // Marks the side navigation item with the R.id.table id as checked when this screen is
        // selected.
        setCheckedSideNavigationItem(R.id.table);
    }

}
