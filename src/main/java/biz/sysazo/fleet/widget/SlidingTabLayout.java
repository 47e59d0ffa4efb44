/*
 * Puts a ViewPager-style API on TabLayout: setViewPager links the tabs to a pager, and every tab
 * added gets a view inflated from the layout set by setCustomTabView. The page change listener is
 * stored apart from the pager, so it moves along when the pager changes. setCustomTabView must
 * come before setViewPager, because tabs created earlier keep their own views.
 */
package biz.sysazo.fleet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip over a {@link ViewPager}: one tab a page, titled by the adapter, drawn from a
 * custom tab layout when one is set.
 */
public class SlidingTabLayout extends TabLayout {

    /**
     * 0 means no custom layout; tabs then keep TabLayout's own view.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first color is used. An empty array throws ArrayIndexOutOfBoundsException.
        setSelectedTabIndicatorColor(colors[0]);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        // Even: fixed tabs that fill the width. Otherwise: scrollable tabs starting at the start
        // edge.
        setTabMode(distributeEvenly ? MODE_FIXED : MODE_SCROLLABLE);
        setTabGravity(distributeEvenly ? GRAVITY_FILL : GRAVITY_START);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Removes the old listener before adding the new one, so this class keeps at most one
        // listener on the pager. Passing null just removes it.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (viewPager != null && listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setViewPager(ViewPager pager) {
        // The listener leaves the old pager first, so that pager stops reporting to it.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // A null pager unlinks the tabs. The listener stays stored for the next pager.
        setupWithViewPager(pager);
        if (pager == null) {
            return;
        }
        if (pageChangeListener != null) {
            pager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /** Each tab the pager's titles make (again when the pager gets a new adapter) is drawn from the custom tab layout. */
    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        // A tab that already has a custom view is left alone.
        if (tabViewLayoutId != 0 && tab.getCustomView() == null) {
            final View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, this, false);
            final TextView title = tabView.findViewById(tabViewTextViewId);
            // If the layout lacks the text view id, the tab keeps the inflated view without a
            // title.
            if (title != null) {
                title.setText(tab.getText());
            }
            tab.setCustomView(tabView);
        }
        super.addTab(tab, position, setSelected);
    }
}
