/*
 * Looks up the trailer_name view in a child row and stores it in ChildViewHolder.mTrailerName;
 * reset sets that field back to null.
 */
package biz.sysazo.fleet.view.planning;

import android.view.View;

import butterknife.ButterKnife;

public class SelectCarTypeListAdapter$ChildViewHolder$$ViewInjector<T extends SelectCarTypeListAdapter.ChildViewHolder> implements ButterKnife.Injector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is required, and the quoted string names the field in the error raised when it
        // is absent.
        view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.trailer_name, "field 'mTrailerName'");
        target.mTrailerName = finder.castView(view, biz.sysazo.fleet.R.id.trailer_name, "field 'mTrailerName'");
    }

    public void reset(T target) {
        target.mTrailerName = null;
    }
}
