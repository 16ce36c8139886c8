/*
 * Supplies one article detail page per entry of the article list for a swipeable pager, building
 * each page's fragment from the article at that position. Alongside the pager's own bookkeeping it
 * keeps a position-keyed map of weak references, filled when getItem creates a fragment and
 * cleared in destroyItem, so getFragment can hand callers the live page at a position or null.
 */
package eu.galrilia.hckosice.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import eu.galrilia.hckosice.datamodel.Article;
import eu.galrilia.hckosice.ui.fragments.homeFragments.ArticleDetailFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

    /** List of article items. */
    private List<Article> items;

    /**
     * Weak references mean this map does not keep a fragment alive once the pager lets it go.
     */
    private SparseArray<WeakReference<Fragment>> mFragments = new SparseArray<>();

    public ArticlePagerAdapter(List<Article> articles, FragmentManager fm) {
        // Only the page on screen is resumed; neighbouring pages the pager keeps stop at the
        // started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = articles;
    }

    @Override
    public BaseFragment getItem(int position) {
        Bundle data = new Bundle();
        // The article travels in the fragment's argument Bundle as a Serializable, so the article
        // type must stay serializable.
        data.putSerializable(BaseFragment.ARGS_ARTICLE, getArticle(position));
        ArticleDetailFragment detailFragment = ArticleDetailFragment.newInstance(data);
        WeakReference<Fragment> weakFragment = new WeakReference<>(detailFragment);
        mFragments.put(position, weakFragment);
        return detailFragment;
    }

    public Article getArticle(int position) {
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
        mFragments.delete(position);
    }

    /**
     * Returns null when no fragment was recorded at that position, when destroyItem removed it, or
     * when it was already collected.
     */
    public Fragment getFragment(int position) {
        WeakReference<Fragment> wr = mFragments.get(position);
        if (wr != null) {
            return wr.get();
        }
        return null;
    }

}
