/*
 * Binds the two ButterKnife-annotated views of CreateAllocationFragment. inject finds each id
 * under source, fails if either view is absent, and casts the background view to its field type.
 * reset sets both fields back to null.
 */
package biz.sysazo.fleet.app.planning;

import android.view.View;

public class CreateAllocationFragment$$ViewInjector<T extends biz.sysazo.fleet.app.planning.CreateAllocationFragment> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.planning_no_visit_list_bg, "field 'mNoVisitBackGround'");
    target.mNoVisitBackGround = finder.castView(view, biz.sysazo.fleet.R.id.planning_no_visit_list_bg, "field 'mNoVisitBackGround'");
    view = finder.findRequiredView(source, biz.sysazo.fleet.R.id.planning_visit_search_first_view, "field 'mCalriVelFirstView'");
    target.mCalriVelFirstView = view;
  }

  /**
   * Drops both view references, so the fragment holds none after reset.
   */
  @Override public void reset(T target) {
    target.mNoVisitBackGround = null;
    target.mCalriVelFirstView = null;
  }
}
