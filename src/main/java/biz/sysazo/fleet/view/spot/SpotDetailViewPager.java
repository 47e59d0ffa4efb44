package biz.sysazo.fleet.view.spot;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import biz.sysazo.fleet.view.LoopViewPager;

/**
 * Pager of the spot detail pages; it hands out the page object it shows.
 */
public class SpotDetailViewPager extends LoopViewPager {

    public SpotDetailViewPager(Context context) {
        super(context);
    }

    public SpotDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The object the adapter keeps for the current page (the page fragment), or null without an
     * adapter or pages.
     */
    public Object getCurrentItemObject() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        return adapter.instantiateItem(this, getCurrentItem());
    }
}
