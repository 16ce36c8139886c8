/*
 * Shows two zoomable images, the arena plan and its price list, each loaded from a drawable into a
 * SubsamplingScaleImageView. onCreate enables the options menu. onCreateView then inflates the
 * layout, gives the toolbar a gradient background with no title, finds both image views and fills
 * them.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import eu.galrilia.hckosice.R;

public class SteelArenaFragment extends BaseFragment {

    SubsamplingScaleImageView steelArenaView;
    SubsamplingScaleImageView steelArenaPriceListView;

    public static SteelArenaFragment newInstance(Bundle args) {
        SteelArenaFragment fragment = new SteelArenaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay;
     * arguments go through newInstance instead.
     */
    public SteelArenaFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_steel_arena, container, false);
        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    protected void setActionBar() {
        setContentMarginOn();
        changeToolbarBackground(R.drawable.gradient_primary_linear_180);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void setViews() {
        steelArenaView = rootView.findViewById(R.id.steelArenaView);
        steelArenaPriceListView = rootView.findViewById(R.id.steelArenaPriceListView);
    }

    @Override
    protected void setViewContents() {
        // With center-inside as the minimum scale, the user can zoom out only until the whole
        // image fits in the view. The inside pan limit keeps the image edges from being dragged
        // into the view. The price list below uses the same two settings.
        steelArenaView.setImage(ImageSource.resource(R.drawable.steel_arena_plan));
        steelArenaView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        steelArenaView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);

        steelArenaPriceListView.setImage(ImageSource.resource(R.drawable.steel_arena_cennik));
        steelArenaPriceListView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        steelArenaPriceListView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE);
    }
}
