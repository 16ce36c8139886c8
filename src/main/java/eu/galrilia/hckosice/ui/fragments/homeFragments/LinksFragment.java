/*
 * Builds a links screen of four rows of two square tiles, each showing an icon and title and
 * opening its URL string resource through an ACTION_VIEW intent. The tile size comes from the
 * screen height so four rows fill the space left after the toolbar, orange bar and status bar, and
 * the orange bar's side margins are derived from that size so the bar matches a tile row's width.
 * setViewContents sizes the bar first, then appends the rows to clueContainer.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.utils.Utility;

public class LinksFragment extends BaseFragment {

    public LinksFragment(){}

    private LinearLayout clueContainer;
    private View orangeBar;
    /**
     * One dp in pixels, computed at construction and used on every side of each tile and again
     * when sizing the orange bar.
     */
    private final int clueMargin = Utility.dpToPx(1);

    public static LinksFragment newInstance(Bundle fragmentArguments) {
        LinksFragment linksFragment = new LinksFragment();
        linksFragment.setArguments(fragmentArguments);
        return linksFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_links, container, false);

        setActionBar();
        setViews();
        setViewContents();

        return rootView;
    }

    @Override
    protected void setActionBar() {
        showActionBar();

        // Setup actionbar
        setContentMarginOn();
        changeToolbarColor(ContextCompat.getColor(getContext(), R.color.white));
        changeToolbarIconsColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    @Override
    protected void setViews() {
        clueContainer = rootView.findViewById(R.id.clue_container);
        orangeBar = rootView.findViewById(R.id.orange_bar);

    }

    @Override
    protected void setViewContents() {
        int clueSize = getClueSize();

        int orangeBarMargin = getOrangeBarMargin(clueSize);
        LinearLayout.LayoutParams orangeBarParams = (LinearLayout.LayoutParams) orangeBar.getLayoutParams();
        // Only the side margins change, so the bar spans the width of a two-tile row.
        orangeBarParams.setMargins(orangeBarMargin, 0, orangeBarMargin, 0);
        orangeBar.setLayoutParams(orangeBarParams);

        // Each row takes three parallel arrays of titles, icons and URLs; index 0 is the left tile
        // and index 1 the right.
        clueContainer.addView(createRow(
                new int[] {R.string.contact, R.string.club_history},
                new int[] {R.drawable.ic_drawer_kontakt, R.drawable.ic_drawer_klub},
                new int[] {R.string.contact_url, R.string.club_history_url},
                clueSize));

        clueContainer.addView(createRow(
                new int[] {R.string.transfers, R.string.funshop},
                new int[] {R.drawable.ic_drawer_prestupy, R.drawable.ic_drawer_funzona},
                new int[] {R.string.transfers_url, R.string.funshop_url},
                clueSize));

        clueContainer.addView(createRow(
                new int[] {R.string.partners, R.string.arena},
                new int[] {R.drawable.ic_drawer_team, R.drawable.ic_drawer_arena},
                new int[] {R.string.partners_url, R.string.arena_url},
                clueSize));

        clueContainer.addView(createRow(
                new int[] {R.string.playground_plan, R.string.facebook},
                new int[] {R.drawable.ic_links_plan_ladovej_plochy, R.drawable.ic_drawer_facebook},
                new int[] {R.string.playground_plan_url, R.string.facebook_url},
                clueSize));

    }

    @Override
    public void selectNavigationItem() {
        setCheckedSideNavigationItem(R.id.links);
    }

    /**
     * Uses only the first two entries of each array; longer arrays are ignored, shorter ones throw
     * ArrayIndexOutOfBoundsException.
     */
    private View createRow(int[] titles, int[] icons, int[] hyperLinks, int clueSize) {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);

        View firstItem = createClue(titles[0], icons[0], hyperLinks[0], clueSize);
        View secondItem = createClue(titles[1], icons[1], hyperLinks[1], clueSize);

        row.addView(firstItem);
        row.addView(secondItem);

        return row;
    }

    /**
     * Builds one square tile of clueSize pixels with a one-dp margin on every side, an icon
     * stacked above a white title, on a primary background.
     */
    private View createClue(int title, int icon, int hyperlink, int clueSize) {
        LinearLayout clue = new LinearLayout(getContext());
        LinearLayout.LayoutParams clueParams = new LinearLayout.LayoutParams(
                clueSize,
                clueSize);


        clueParams.setMargins(clueMargin, clueMargin, clueMargin, clueMargin);


        clue.setLayoutParams(clueParams);
        clue.setOrientation(LinearLayout.VERTICAL);
        clue.setGravity(Gravity.CENTER);
        clue.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        ImageView iconView = new ImageView(getContext());
        TextView textView = new TextView(getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(title));

        // The icon is a quarter of the tile side, e.g. 103 px on a 414 px tile.
        iconView.setLayoutParams(new LinearLayout.LayoutParams(
                clueSize / 4,
                clueSize / 4));

        clue.addView(iconView);
        clue.addView(textView);

        getPicasso().setBackgroundResource(iconView, icon);

        // The URL string is read from resources only when the tile is clicked.
        clue.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(hyperlink)))));
        // The tile turns accent-coloured on press and back to primary on release; returning false
        // leaves the event unconsumed, so the click listener above still fires.
        clue.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clue.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                    break;
                case MotionEvent.ACTION_UP:
                    clue.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    break;
            }
            return false;
        });

        return clue;
    }

    /**
     * Four rows share the height left after toolbar, orange bar and status bar; with a 1920 px
     * screen and 168, 24 and 72 px for those, (1920 - 264) / 4 = 414 px.
     */
    private int getClueSize () {
        return (Utility.getScreenHeightPx(getWindowManager()) -
                getResources().getDimensionPixelSize(R.dimen.toolbar_height) -
                getResources().getDimensionPixelSize(R.dimen.orange_bar_height) -
                getResources().getDimensionPixelSize(R.dimen.status_bar_height)) / 4;
    }

    private int getOrangeBarMargin (int clueSize) {
        // Half the width beside two tiles, minus one margin, so the bar's edges meet the tiles'
        // outer edges when a row is centred; with 1080 px, 414 px tiles and a 3 px margin, (1080 -
        // 828) / 2 - 3 = 123 px.
        return ((Utility.getScreenWidthPx(getWindowManager()) - (clueSize * 2)) / 2) - clueMargin;
    }

}
