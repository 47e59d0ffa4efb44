/*
 * Connects the two text fields of RalsaVanListAdapter.ParentViewHolder to the left and right views
 * of a route set row through ButterKnife's Injector contract. Both lookups are required and name
 * the field when a view is missing. reset sets the two fields back to null.
 */
package biz.sysazo.fleet.view.planning;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class RalsaVanListAdapter$ParentViewHolder$$ViewInjector<T extends biz.sysazo.fleet.view.planning.RalsaVanListAdapter.ParentViewHolder>
	implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T obj, Object source)
	{
		T target = obj;
		Object view;
		view = finder.findRequiredView(source, R.id.designated_route_set_left, "field 'mRalsaVanSetLeft'");
        target.mRalsaVanSetLeft = finder.castView((View)view, R.id.designated_route_set_left, "field 'mRalsaVanSetLeft'");

		view = finder.findRequiredView(source, R.id.designated_route_set_right, "field 'mRalsaVanSetRight'");
		target.mRalsaVanSetRight = finder.castView((View)view, R.id.designated_route_set_right, "field 'mRalsaVanSetRight'");
	}
	
	@Override
	public void reset(T obj)
	{
		T target = obj;
		target.mRalsaVanSetLeft = null;
		target.mRalsaVanSetRight = null;
	}

}
