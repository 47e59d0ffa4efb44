/*
 * Binds the planning_pager view into PlanningFragment.mViewPager, and findRequiredView fails when
 * the layout lacks that view. reset nulls the field again, which PlanningFragment.initPager reads
 * as not yet bound.
 */
package biz.sysazo.fleet.app.planning;

import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.view.LoopViewPager;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class PlanningFragment$$ViewInjector<T extends PlanningFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.planning_pager, "field 'mViewPager'");
    target.mViewPager = (LoopViewPager) finder.castView(view, R.id.planning_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
  }
}
