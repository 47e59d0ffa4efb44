/*
 * Adds the parking row's capacity, hours and price fields on top of the base result-row injection,
 * and clears them on reset after the base fields. Each of the three lookups is required, so a
 * parking layout missing one fails as soon as the holder is built.
 */
package biz.sysazo.fleet.view.search.result;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class ZalviRenAdapter$ParkingViewHolder$$ViewInjector<T extends ZalviRenAdapter.ParkingViewHolder> extends AbsZalviRenAdapter$ViewHolder$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.list_item_spot_result_park_capacity, "field 'mCapacity'");
        target.mCapacity = finder.castView(view, R.id.list_item_spot_result_park_capacity, "field 'mCapacity'");

        view = finder.findRequiredView(source, R.id.list_item_spot_result_park_hours, "field 'mHours'");
        target.mHours = finder.castView(view, R.id.list_item_spot_result_park_hours, "field 'mHours'");

        view = finder.findRequiredView(source, R.id.list_item_spot_result_park_price, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.list_item_spot_result_park_price, "field 'mPrice'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // Clearing after super.reset leaves no view references in either the base or the parking
        // fields.
        target.mCapacity = null;
        target.mHours = null;
        target.mPrice = null;
    }
}
