/*
 * A Scroller with a decelerating curve that replaces any duration it is given with the one fixed
 * at construction, so every page change of a pager using it takes the same time.
 */
package eu.galrilia.hckosice.customViews;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A pager scroller that takes the given duration for every page change.
 */
public class CustomViewPagerScroller extends Scroller {

    private final int duration;

    public CustomViewPagerScroller(Context context, int duration) {
        super(context, new DecelerateInterpolator());
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The parameter named duration is shadowed by the field, and this.duration selects the
        // constructor's value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
