/*
 * ViewPager adapter with a page count fixed at construction. Each page is a DeliveryListFragment
 * built for the date that Callback.getDate returns for that position. Every update pass is
 * bracketed by onStartUpdate and onFinishUpdate on the callback, after the base class does its own
 * work. Data-set observers live in this class's own DataSetObservable, so clearObservers can drop
 * all of them at once.
 */
package planning.office;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import biz.sysazo.fleet.app.planning.DeliveryListFragment;

import java.util.Date;

public class DeliveryPagerAdapter extends FragmentStatePagerAdapter {
    private final DataSetObservable dataSetObservable;
    /**
     * The count never changes after construction, so a different number of pages needs a new
     * adapter.
     */
    private final int count;
    private final Callback callback;

    public DeliveryPagerAdapter(FragmentManager fm, int count, Callback callback) {
        super(fm);
        this.dataSetObservable = new DataSetObservable();
        this.count = count;
        this.callback = callback;
    }

    public interface Callback {
        void onStartUpdate();

        void onFinishUpdate();

        Date getDate(int position);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        final Callback callback = this.callback;
        // A null callback is tolerated here and in every other callback use.
        if (callback != null) {
            callback.onStartUpdate();
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public int getItemPosition(Object item) {
        // -2 is PagerAdapter.POSITION_NONE, so on refresh the pager treats every existing page as
        // gone and rebuilds it through getItem.
        return -2;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.registerObserver(observer);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        final Callback callback = this.callback;
        if (callback != null) {
            callback.onFinishUpdate();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public Fragment getItem(int position) {
        final Callback callback = this.callback;
        // Without a callback the fragment gets a null date.
        final Date date = callback != null ? callback.getDate(position) : null;
        return DeliveryListFragment.newInstance(date);
    }

    /**
     * Removes every observer registered through registerDataSetObserver in one call.
     */
    public void clearObservers() {
        this.dataSetObservable.unregisterAll();
    }
}
