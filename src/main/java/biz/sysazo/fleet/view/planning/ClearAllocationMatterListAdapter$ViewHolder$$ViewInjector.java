package biz.sysazo.fleet.view.planning;

import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class ClearAllocationMatterListAdapter$ViewHolder$$ViewInjector<T extends ClearAllocationMatterListAdapter$ViewHolder> implements ButterKnife.Injector {
  /**
   * A null target is handed on. A null argument resolves to the more specific typed overload
   * below.
   */
  @Override public void inject(ButterKnife.Finder finder, Object target, Object source) {
    inject(finder, null, source);
  }

  @Override public void reset(Object target) {
    reset(null);
  }

  // The holder type has no fields left to bind, so the typed overloads always throw.
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Only the status name view is looked up, as optional, and the result is not stored.
    TextView view = finder.castView(finder.findOptionalView(source, R.id.clear_allocation_matter_list_item_status_name, null), R.id.clear_allocation_matter_list_item_status_name, "field 'mTelvaNiaName'");
    throw null;
  }

  public void reset(T target) {
    throw null;
  }
}
