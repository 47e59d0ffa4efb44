/*
 * A Groupie list row showing one via spot's name, with a switch that mirrors and updates that
 * spot's selected flag. Equality and hash depend only on the wrapped spot value, so rows wrapping
 * equal spots are treated as the same item.
 */
package app.routesearch.condition;

import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;

import app.ui.binding.RouteSearchViaBinding;

import com.xwray.groupie.viewbinding.BindableItem;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class RouteSearchConditionViaItem extends BindableItem {

    /**
     * The switch writes its state into this object through setSelected.
     */
    private final AbsSpotDetailValue spotValue;

    public RouteSearchConditionViaItem(AbsSpotDetailValue spotValue) {
        this.spotValue = spotValue;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_route_search_condition_via;
    }

    @Override
    protected RouteSearchViaBinding initializeViewBinding(View view) {
        return RouteSearchViaBinding.bind(view);
    }

    /**
     * The binding comes from initializeViewBinding, so the cast to the via binding holds.
     */
    @Override
    public void bind(ViewBinding binding, int position) {
        bindItem((RouteSearchViaBinding) binding, position);
    }

    public void bindItem(RouteSearchViaBinding viewBinding, int position) {
        viewBinding.viaText.setText(spotValue.getName());
        // Clearing the listener first stops setChecked on a recycled row from writing into the
        // spot of the row it showed before.
        viewBinding.viaSideSwitch.setOnCheckedChangeListener(null);
        viewBinding.viaSideSwitch.setChecked(spotValue.isSelected());
        viewBinding.viaSideSwitch.setOnCheckedChangeListener((view, isChecked) ->
                spotValue.setSelected(isChecked));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteSearchConditionViaItem)) return false;

        RouteSearchConditionViaItem that = (RouteSearchConditionViaItem) o;

        if (!Objects.equals(spotValue, that.spotValue)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same value equals compares, so equal rows hash alike.
        return spotValue.hashCode();
    }

    @Override
    public String toString() {
        return "RouteSearchConditionViaGroupieItem(spotValue=" + spotValue + ")";
    }
}
