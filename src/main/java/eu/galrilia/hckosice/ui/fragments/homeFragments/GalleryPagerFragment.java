/*
 * Full-screen swipeable gallery that opens at a chosen image. onCreate reads the index and image
 * list from the arguments. setViews builds an ImageDetailPagerAdapter whose pages live in this
 * fragment's child fragment manager and moves the pager to that index. The action bar is hidden
 * while the gallery shows and restored on back, and the calendar menu item is hidden whenever the
 * options menu is prepared.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.adapters.ImageDetailPagerAdapter;
import eu.galrilia.hckosice.customViews.HackyViewPager;
import eu.galrilia.hckosice.datamodel.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerFragment extends BaseFragment{

    /**
     * Each instance keeps its own index, read from its arguments in onCreate.
     */
    private int selectedImageIndex;
    private HackyViewPager pager;
    private List<GalleryImage> galleryImages;
    private ImageDetailPagerAdapter adapter;


    public static GalleryPagerFragment newInstance(Bundle args) {
        GalleryPagerFragment fragment = new GalleryPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opting into the options menu makes onPrepareOptionsMenu run, which hides the calendar
        // item.
        setHasOptionsMenu(true);

        // The arguments must be present. A missing index key reads as 0, the first image.
        selectedImageIndex = getArguments().getInt(ARGS_SELECTED_IMAGE_INDEX);
        // The serialized list must be an ArrayList, or the cast fails. A missing list gives null,
        // which setViews handles.
        galleryImages = (ArrayList<GalleryImage>) getArguments().getSerializable(ARGS_GALLERY_IMAGES);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        hideCalendarMenuItem();
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_article_pager, container, false);
        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    protected void setActionBar() {
        hideActionBar();
    }

    @Override
    protected void setViews() {
        pager = rootView.findViewById(R.id.pager);

        // Without images, no adapter is set and the pager stays empty.
        if (galleryImages == null) {
            return;
        }

        // The child fragment manager ties the image page fragments to this fragment's lifecycle
        // instead of the activity's.
        adapter = new ImageDetailPagerAdapter(galleryImages, getChildFragmentManager());
        pager.setAdapter(adapter);
        // This must come after setAdapter, because ViewPager ignores a current-item change while
        // it has no adapter.
        pager.setCurrentItem(selectedImageIndex);
        // Keeps one page on each side alive. For example, at index 3, pages 2 and 4 stay created
        // and the rest are released.
        pager.setOffscreenPageLimit(1);
    }

    @Override
    protected void setViewContents() {
    }

    @Override
    public boolean customOnBackPressed() {
        // Restores the action bar hidden by setActionBar, then returns the base result of true.
        showActionBar();
        return super.customOnBackPressed();
    }
}
