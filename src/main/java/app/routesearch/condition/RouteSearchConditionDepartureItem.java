/*
 * A Groupie list row showing one departure spot's name, with a switch bound both ways to that
 * spot's selected flag. Equality and hash come only from the wrapped spot value, so rows wrapping
 * equal spots are treated as the same item.
 */
package app.routesearch.condition;

import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;

import app.ui.binding.RouteSearchStartBinding;

import com.xwray.groupie.viewbinding.BindableItem;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class RouteSearchConditionDepartureItem extends BindableItem {

    /**
     * Switch changes are written straight into this object through setSelected.
     */
    private final AbsSpotDetailValue spotValue;

    public RouteSearchConditionDepartureItem(AbsSpotDetailValue spotValue) {
        this.spotValue = spotValue;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_route_search_condition_departure;
    }

    @Override
    protected RouteSearchStartBinding initializeViewBinding(View view) {
        return RouteSearchStartBinding.bind(view);
    }

    /**
     * Groupie passes the binding made by initializeViewBinding, so the cast matches this row's
     * layout.
     */
    @Override
    public void bind(ViewBinding binding, int position) {
        bindItem((RouteSearchStartBinding) binding, position);
    }

    public void bindItem(RouteSearchStartBinding viewBinding, int position) {
        viewBinding.startText.setText(spotValue.getName());
        // The old listener is removed before setChecked, or setting the state on a recycled row
        // would fire the previous listener and write into the previous row's spot.
        viewBinding.startSideSwitch.setOnCheckedChangeListener(null);
        viewBinding.startSideSwitch.setChecked(spotValue.isSelected());
        viewBinding.startSideSwitch.setOnCheckedChangeListener((view, isChecked) ->
                spotValue.setSelected(isChecked));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteSearchConditionDepartureItem)) return false;

        RouteSearchConditionDepartureItem that = (RouteSearchConditionDepartureItem) o;

        if (!Objects.equals(spotValue, that.spotValue)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal spot values give equal hashes.
        return spotValue.hashCode();
    }

    @Override
    public String toString() {
        return "RouteSearchConditionDepartureGroupieItem(spotValue=" + spotValue + ")";
    }
}
