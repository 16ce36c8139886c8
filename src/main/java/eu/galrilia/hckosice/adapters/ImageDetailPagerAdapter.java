/*
 * Feeds a swipeable full-image viewer: each pager position gets an image detail fragment whose
 * only argument is the URL of the gallery image at that position. Fragments created by getItem are
 * remembered by position through weak references and dropped in destroyItem, so getFragment
 * returns the live page for a position or null.
 */
package eu.galrilia.hckosice.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import eu.galrilia.hckosice.datamodel.GalleryImage;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.ImageDetailFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImageDetailPagerAdapter extends FragmentStatePagerAdapter {

    /** List of gallery images. */
    private List<GalleryImage> items;

    /**
     * Keyed by page position; the weak references do not keep a fragment alive once the pager
     * releases it.
     */
    private SparseArray<WeakReference<Fragment>> mFragments = new SparseArray<>();

    public ImageDetailPagerAdapter(List<GalleryImage> images, FragmentManager fm) {
        super(fm);
        this.items = images;
    }

    @Override
    public BaseFragment getItem(int position) {
        Bundle data = new Bundle();
        // Only the URL string is passed, so the fragment receives nothing else from the gallery
        // image.
        data.putString(BaseFragment.ARGS_IMAGE_LINK, getGalleryImage(position).getImageUrl());
        ImageDetailFragment detailFragment = ImageDetailFragment.newInstance(data);
        WeakReference<Fragment> weakFragment = new WeakReference<>(detailFragment);
        mFragments.put(position, weakFragment);
        return detailFragment;
    }

    public GalleryImage getGalleryImage(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Runs after the superclass removes the page, so getFragment stops returning it.
        mFragments.delete(position);
    }

    public Fragment getFragment(int position) {
        // Null when nothing was recorded at that position or the fragment has already been
        // collected.
        WeakReference<Fragment> wr = mFragments.get(position);
        if (wr != null) {
            return wr.get();
        }
        return null;
    }

}
