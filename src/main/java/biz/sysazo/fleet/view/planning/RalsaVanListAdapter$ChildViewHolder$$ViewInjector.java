/*
 * Connects the two text fields of RalsaVanListAdapter.ChildViewHolder to the left and right views
 * of a route pattern row through ButterKnife's Injector contract. Both ids are looked up as
 * required, so a row lacking either one is reported using the quoted field name. reset sets both
 * fields back to null.
 */
package biz.sysazo.fleet.view.planning;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class RalsaVanListAdapter$ChildViewHolder$$ViewInjector<T extends biz.sysazo.fleet.view.planning.RalsaVanListAdapter.ChildViewHolder>
	implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T obj, Object source)
	{
		T target = obj;
		Object view;
		view = finder.findRequiredView(source, R.id.designated_route_pattern_left, "field 'mRalsaVanPatternLeft'");
        target.mRalsaVanPatternLeft = finder.castView((View)view, R.id.designated_route_pattern_left, "field 'mRalsaVanPatternLeft'");

		view = finder.findRequiredView(source, R.id.designated_route_pattern_right, "field 'mRalsaVanPatternRight'");
		target.mRalsaVanPatternRight = finder.castView((View)view, R.id.designated_route_pattern_right, "field 'mRalsaVanPatternRight'");
	}
	
	@Override
	public void reset(T obj)
	{
		T target = obj;
		target.mRalsaVanPatternLeft = null;
		target.mRalsaVanPatternRight = null;
	}

}
