/*
 * Shows the team roster in a list. When the view is created, it reads the players from the content
 * provider and regroups them so forwards, defenders and goalkeepers follow one another. It then
 * hands that list to RostersAdapter. The action bar is shown over the content with a transparent
 * background and white icons, and the side navigation marks the team item. onCreateView must call
 * setViews before setViewContents, because setViewContents uses the list view that setViews finds.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.RostersAdapter;
import eu.galrilia.hckosice.datamodel.Player;

import java.util.ArrayList;
import java.util.List;

public class RostersFragment extends BaseFragment {

    private RecyclerView rostersList;

    public static RostersFragment newInstance(Bundle args) {
        RostersFragment fragment = new RostersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited rootView is filled first because every setup method below looks up its
        // views through it.
        rootView = inflater.inflate(R.layout.fragment_rosters, container, false);
        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    protected void setActionBar() {
        showActionBar();
        setContentMarginOff();
        changeToolbarBackground(R.color.transparent);
        changeToolbarIconsColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    protected void setViews() {
        rostersList = rootView.findViewById(R.id.rosters_list);
    }

    @Override
    protected void setViewContents() {
        // When the provider has no players, nothing is set up and the list is left without an
        // adapter.
        if (getContentProvider().getPlayers() != null) {
            List<Player> players = getContentProvider().getPlayers();
            List<Player> forwards = new ArrayList<>();
            List<Player> defenders = new ArrayList<>();
            List<Player> goalkeepers = new ArrayList<>();

            // Position codes 0, 1 and 2 choose the group. A player with any other code lands in no
            // group, so the rebuild below drops it. Order inside a group is kept: positions
            // [2,0,1,0] become [0,0,1,2], with the two forwards in their original order.
            for (Player player: players) {
                if(player.getPosition() == 0) {
                    forwards.add(player);
                }
                if(player.getPosition() == 1) {
                    defenders.add(player);
                }
                if(player.getPosition() == 2) {
                    goalkeepers.add(player);
                }
            }
            // The list returned by getPlayers is emptied and refilled in place, and that same list
            // object goes to the adapter.
            players.clear();
            players.addAll(forwards);
            players.addAll(defenders);
            players.addAll(goalkeepers);
            RostersAdapter adapter =  new RostersAdapter(getContext(), players);
            rostersList.setAdapter(adapter);
            // onInterceptTouchEvent returns false, so this listener never takes touches from the
            // rows, and its move case does nothing.
            rostersList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    int action = e.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            break;
                    }
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }
    }

    @Override
    public void selectNavigationItem() {
        setCheckedSideNavigationItem(R.id.team);
    }
}
