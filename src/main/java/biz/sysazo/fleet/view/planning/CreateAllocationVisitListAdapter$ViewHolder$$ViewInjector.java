/*
 * Connects the three views of a visit row to the CreateAllocationVisitListAdapter.ViewHolder
 * fields through ButterKnife's Injector contract. inject finds each id in the source and casts it
 * into the matching field, and reset sets the same fields back to null. The card id is looked up
 * as required, so a row without it is reported using the quoted field description. The code, name
 * and address ids use optional lookups.
 */
package biz.sysazo.fleet.view.planning;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class CreateAllocationVisitListAdapter$ViewHolder$$ViewInjector<T extends biz.sysazo.fleet.view.planning.CreateAllocationVisitListAdapter.ViewHolder>
	implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		Object view;
		view = finder.findRequiredView(source, R.id.create_allocation_visit_list_item, "field 'mVisitCard'");
		target.mVisitCard = finder.castView((View)view, R.id.create_allocation_visit_list_item, "field 'mVisitCard'");

		// The optional lookups pass no description, so a layout that omits these ids does not make
		// inject fail.
		view = finder.findOptionalView(source, R.id.create_allocation_visit_list_item_visit_code, null);
		target.mVisitCode = finder.castView((View)view, R.id.create_allocation_visit_list_item_visit_code, "field 'mVisitCode'");

		view = finder.findOptionalView(source, R.id.create_allocation_visit_list_item_visit_name, null);
		target.mVisitName = finder.castView((View)view, R.id.create_allocation_visit_list_item_visit_name, "field 'mVisitName'");

		view = finder.findOptionalView(source, R.id.create_allocation_visit_list_item_address, null);
		target.mVisitAddress = finder.castView((View)view, R.id.create_allocation_visit_list_item_address, "field 'mVisitAddress'");
	}
	
	@Override
	public void reset(T target)
	{
		// reset clears exactly the four fields that inject sets, so the holder keeps no view of
		// the row afterwards.
		target.mVisitCard = null;
		target.mVisitCode = null;
		target.mVisitName = null;
		target.mVisitAddress = null;
	}

}
