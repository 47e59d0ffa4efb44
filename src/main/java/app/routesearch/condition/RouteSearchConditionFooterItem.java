/*
 * A Groupie footer row that summarizes route search settings and wires three clickable areas to
 * Provider callbacks. Each bind rebuilds two texts from the RouteSearchValue. The first is a
 * "/"-joined list of enabled conditions ending with the car type. The second is the formatted date
 * and time followed by a label chosen by the time basis. The texts are read only at bind time, so
 * changed settings show after the row is bound again.
 */
package app.routesearch.condition;

import android.content.res.Resources;
import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.RouteSearchValue;

import com.sysazo.components.routesearch.search.NTCarSection;

import kotlin.collections.CollectionsKt;

import app.callbacks.Provider;

import app.ui.binding.RouteSearchConditionsBinding;

import app.util2.DateFormatUtils;

import java.util.List;

import com.xwray.groupie.viewbinding.BindableItem;

import androidx.viewbinding.ViewBinding;

public final class RouteSearchConditionFooterItem extends BindableItem {

    private final RouteSearchValue routeSearchValue;
    private final Provider onClickDate;
    private final Provider onClickConditions;
    private final Provider onClickSearch;

    public RouteSearchConditionFooterItem(RouteSearchValue routeSearchValue,
                                          Provider onClickRouteSearchDate, Provider onClickRouteSearchConditions,
                                          Provider onClickRouteSearchButton) {
        this.routeSearchValue = routeSearchValue;
        this.onClickDate = onClickRouteSearchDate;
        this.onClickConditions = onClickRouteSearchConditions;
        this.onClickSearch = onClickRouteSearchButton;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_route_search_condition_footer;
    }

    @Override
    protected RouteSearchConditionsBinding initializeViewBinding(View view) {
        return RouteSearchConditionsBinding.bind(view);
    }

    @Override
    public void bind(ViewBinding binding, int position) {
        bindItem((RouteSearchConditionsBinding) binding, position);
    }

    public void bindItem(RouteSearchConditionsBinding viewBinding, int position) {

        // Resources come from the view being bound, so strings follow that view's context.
        final Resources resources = viewBinding.searchConditionsText.getResources();
        viewBinding.searchConditionsText.setText(buildConditionsText(resources));

        final Resources dateResources = viewBinding.searchDateText.getResources();
        viewBinding.searchDateText.setText(buildDateText(dateResources));

        // Each click calls get on its Provider and ignores what it returns.
        viewBinding.searchDateArea.setOnClickListener(view -> onClickDate.get());
        viewBinding.searchConditionsArea.setOnClickListener(view -> onClickConditions.get());
        viewBinding.searchButton.setOnClickListener(view -> onClickSearch.get());
    }

    private String buildConditionsText(final Resources resources) {
        // A Kotlin list builder; it is mutable until build freezes it before joining.
        final List<String> conditions = CollectionsKt.createListBuilder();
        // Traffic plus smart IC uses the short traffic text followed by the smart IC text; for
        // example, both enabled, NORMAL mode and car type X give "traffic short/smart
        // IC/normal/X".
        if (routeSearchValue.isTrafficEnabled() && routeSearchValue.isSmartIcEnabled()) {
            conditions.add(resources.getString(R.string.setting_route_traffic_short_text));
            conditions.add(resources.getString(R.string.setting_route_smartic_text));
        } else if (routeSearchValue.isTrafficEnabled()) {
            conditions.add(resources.getString(R.string.setting_route_traffic_text));
        } else if (routeSearchValue.isSmartIcEnabled()) {
            conditions.add(resources.getString(R.string.setting_route_smartic_text));
        }

        // Only NORMAL and MUCH add text; any other mode adds nothing.
        if (routeSearchValue.getExpertRoute() == NTCarSection.AlwaysMode.NORMAL) {
            conditions.add(resources.getString(R.string.expert_route_normal_display));
        } else if (routeSearchValue.getExpertRoute() == NTCarSection.AlwaysMode.MUCH) {
            conditions.add(resources.getString(R.string.expert_route_much_display));
        }

        // The car type name is always added last, so the text is never empty.
        conditions.add(routeSearchValue.getCarTypeValue().getCarTypeName());

        // 条件を "/" 区切りで連結
        return CollectionsKt.joinToString(CollectionsKt.build(conditions), "/", "", "", -1, "...", null);
    }

    private String buildDateText(final Resources resources) {
        // The pattern gives a four-digit year, month and day with slashes, then a 24-hour hour and
        // minute.
        String date = DateFormatUtils.formatDateOrBlank(
                routeSearchValue.getDateTime(), "yyyy/MM/dd HH:mm");

        String dateType;
        // DEPARTURE picks one label; every other time basis picks the other.
        if (routeSearchValue.getTimeBasis() == RouteSearchValue.TimeBasis.DEPARTURE) {
            dateType = resources.getString(R.string.schedule_list_item_orv_office);
        } else {
            dateType = resources.getString(R.string.schedule_list_item_dnv_office);
        }
        return date + " " + dateType;
    }
}
