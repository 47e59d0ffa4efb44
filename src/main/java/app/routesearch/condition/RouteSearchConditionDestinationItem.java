/*
 * A Groupie list row showing one destination spot's name, with a switch that both shows and sets
 * that spot's selected flag. Equality and hash depend only on the wrapped spot value, so rows
 * wrapping equal spots are treated as the same item.
 */
package app.routesearch.condition;

import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;

import app.ui.binding.RouteSearchGoalBinding;

import com.xwray.groupie.viewbinding.BindableItem;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class RouteSearchConditionDestinationItem extends BindableItem {

    /**
     * Toggling the switch calls setSelected on this object directly.
     */
    private final AbsSpotDetailValue spotValue;

    public RouteSearchConditionDestinationItem(AbsSpotDetailValue spotValue) {
        this.spotValue = spotValue;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_route_search_condition_destination;
    }

    @Override
    protected RouteSearchGoalBinding initializeViewBinding(View view) {
        return RouteSearchGoalBinding.bind(view);
    }

    /**
     * The binding comes from initializeViewBinding, so the cast to the goal binding matches this
     * layout.
     */
    @Override
    public void bind(ViewBinding binding, int position) {
        bindItem((RouteSearchGoalBinding) binding, position);
    }

    public void bindItem(RouteSearchGoalBinding viewBinding, int position) {
        viewBinding.goalText.setText(spotValue.getName());
        // The listener is cleared before setChecked so that restoring the state of a recycled row
        // does not fire the listener left from its previous spot.
        viewBinding.goalSideSwitch.setOnCheckedChangeListener(null);
        viewBinding.goalSideSwitch.setChecked(spotValue.isSelected());
        viewBinding.goalSideSwitch.setOnCheckedChangeListener((view, isChecked) ->
                spotValue.setSelected(isChecked));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteSearchConditionDestinationItem)) return false;

        RouteSearchConditionDestinationItem that = (RouteSearchConditionDestinationItem) o;

        if (!Objects.equals(spotValue, that.spotValue)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Derived from the same value that equals compares, keeping the two consistent.
        return spotValue.hashCode();
    }

    @Override
    public String toString() {
        return "RouteSearchConditionDestinationGroupieItem(spotValue=" + spotValue + ")";
    }
}
