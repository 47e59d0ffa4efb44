/*
 * Binds the two injected views of CreateAllocationRalsaVanFragment from a layout source: the
 * platform list id becomes the expandable route list and the platform empty id its empty-state
 * text. reset clears both fields again, so the fragment must not touch them afterwards.
 */
package biz.sysazo.fleet.app.planning.ralsavan;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CreateAllocationRalsaVanFragment$$ViewInjector<T extends biz.sysazo.fleet.app.planning.ralsavan.CreateAllocationRalsaVanFragment>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given field description if the layout lacks this id.
		view = finder.findRequiredView(source, android.R.id.list, "field 'mRalsaVanListView'");
		target.mRalsaVanListView = (ExpandableListView) finder.castView(view, android.R.id.list, "field 'mRalsaVanListView'");
		view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
		target.mEmptyView = (TextView) finder.castView(view, android.R.id.empty, "field 'mEmptyView'");
	}

	@Override
	public void reset(T target) {
		target.mRalsaVanListView = null;
		target.mEmptyView = null;
	}
}
