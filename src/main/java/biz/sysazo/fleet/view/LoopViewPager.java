package biz.sysazo.fleet.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the screens that page round (a week of schedules, a list of spots): they wrap the
 * position themselves when they move past either end.
 */
public class LoopViewPager extends ViewPager {

    /**
     * Page changes as ViewPager reports them.
     */
    public interface LoopPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
