/*
 * Fills the base result-row holder's name, address and route-button fields from an inflated row,
 * and clears them again on reset. The name lookup is required, so a row without it fails during
 * injection. The address and button lookups are optional and can leave their fields null, which is
 * why the adapters null-check the button.
 */
package biz.sysazo.fleet.view.search.result;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class AbsZalviRenAdapter$ViewHolder$$ViewInjector<T extends AbsZalviRenAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.spot_result_list_item_spot_name, "field 'mSpotName'");
        target.mSpotName = finder.castView(view, R.id.spot_result_list_item_spot_name, "field 'mSpotName'");

        view = finder.findOptionalView(source, R.id.spot_result_list_item_spot_address, null);
        target.mSpotAddress = finder.castView(view, R.id.spot_result_list_item_spot_address, "field 'mSpotAddress'");

        view = finder.findOptionalView(source, R.id.spot_result_list_item_route_set_button, null);
        target.mRouteSetButton = finder.castView(view, R.id.spot_result_list_item_route_set_button, "field 'mRouteSetButton'");
    }

    @Override
    public void reset(T target) {
        target.mSpotName = null;
        target.mSpotAddress = null;
        target.mRouteSetButton = null;
    }
}
