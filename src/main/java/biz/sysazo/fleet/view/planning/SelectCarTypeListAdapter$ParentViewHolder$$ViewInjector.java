/*
 * Looks up the tractor_name view in a group row and stores it in ParentViewHolder.mTractorName;
 * reset sets that field back to null.
 */
package biz.sysazo.fleet.view.planning;

import android.view.View;

import butterknife.ButterKnife;

public class SelectCarTypeListAdapter$ParentViewHolder$$ViewInjector<T extends SelectCarTypeListAdapter.ParentViewHolder> implements ButterKnife.Injector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is required, and the quoted string names the field in the error raised when it
        // is absent.
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.tractor_name, "field 'mTractorName'");
        target.mTractorName = finder.castView(view, biz.sysazo.fleet.R.id.tractor_name, "field 'mTractorName'");
    }

    public void reset(T target) {
        target.mTractorName = null;
    }
}
