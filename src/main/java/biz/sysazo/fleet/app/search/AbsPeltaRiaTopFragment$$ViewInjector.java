/*
 * Binds the around-search switch and the list view of AbsPeltaRiaTopFragment from an inflated view
 * through ButterKnife. Binding fails if a required id is missing or its view has the wrong type.
 */
package biz.sysazo.fleet.app.search;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class AbsPeltaRiaTopFragment$$ViewInjector<T extends AbsPeltaRiaTopFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mSearchAroundSwitch = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.search_around_switch, "field 'mSearchAroundSwitch'"), R.id.search_around_switch, "field 'mSearchAroundSwitch'");
        target.mSearchRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.search_recycle_view, "field 'mSearchRecycleView'"), R.id.search_recycle_view, "field 'mSearchRecycleView'");
    }

    /**
     * Nulls both bound views, so the fragment keeps no references into a discarded layout.
     */
    @Override
    public void reset(T target) {
        target.mSearchAroundSwitch = null;
        target.mSearchRecycleView = null;
    }
}
