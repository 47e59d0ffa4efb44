/*
 * Binds the fragment's expandable list and empty-state text from the platform ids
 * android.R.id.list and android.R.id.empty. No click handlers are wired here, and reset nulls both
 * fields so the fragment stops holding the destroyed views.
 */
package biz.sysazo.fleet.app.planning.ralsavan;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SelectCarTypeFragment$$ViewInjector<T extends biz.sysazo.fleet.app.planning.ralsavan.SelectCarTypeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mCarTypeListView'");
    target.mCarTypeListView = finder.castView(view, android.R.id.list, "field 'mCarTypeListView'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, android.R.id.empty, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    target.mCarTypeListView = null;
    target.mEmptyView = null;
  }
}
