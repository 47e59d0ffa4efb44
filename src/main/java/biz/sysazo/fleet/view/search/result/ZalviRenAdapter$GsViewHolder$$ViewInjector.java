/*
 * Extends the base result-row injection with five text fields for GsViewHolder: three prices,
 * hours and service type. inject runs the base step first so the name, address and route button
 * are set before these, and reset clears the base fields and then these five. All five lookups are
 * required, so a layout used for a gs row that lacks any of them fails at injection instead of
 * leaving a field null.
 */
package biz.sysazo.fleet.view.search.result;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class ZalviRenAdapter$GsViewHolder$$ViewInjector<T extends ZalviRenAdapter.GsViewHolder> extends AbsZalviRenAdapter$ViewHolder$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Calling the parent first keeps the shared fields handled in one place for every holder
        // type.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.list_item_spot_result_gs_reg_price, "field 'mRegPrice'");
        target.mRegPrice = finder.castView(view, R.id.list_item_spot_result_gs_reg_price, "field 'mRegPrice'");

        view = finder.findRequiredView(source, R.id.list_item_spot_result_gs_hi_price, "field 'mHiPrice'");
        target.mHiPrice = finder.castView(view, R.id.list_item_spot_result_gs_hi_price, "field 'mHiPrice'");

        view = finder.findRequiredView(source, R.id.list_item_spot_result_gs_keiyu_price, "field 'mKeiyuPrice'");
        target.mKeiyuPrice = finder.castView(view, R.id.list_item_spot_result_gs_keiyu_price, "field 'mKeiyuPrice'");

        view = finder.findRequiredView(source, R.id.list_item_spot_result_gs_hours, "field 'mHours'");
        target.mHours = finder.castView(view, R.id.list_item_spot_result_gs_hours, "field 'mHours'");

        view = finder.findRequiredView(source, R.id.list_item_spot_result_gs_servicetype, "field 'mServiceType'");
        target.mServiceType = finder.castView(view, R.id.list_item_spot_result_gs_servicetype, "field 'mServiceType'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mRegPrice = null;
        target.mHiPrice = null;
        target.mKeiyuPrice = null;
        target.mHours = null;
        target.mServiceType = null;
    }
}
