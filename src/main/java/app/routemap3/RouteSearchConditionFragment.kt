/*
 * Shows a route search as a list: departure, via spots, destination, and a footer with date,
 * condition and search actions. The search value arrives in the fragment arguments and is read in
 * onViewCreated. setRouteSearchValue can replace it later, and also rewrites the arguments so a
 * rebuilt view shows the latest value. The search button first moves the start spot to the latest
 * stored location, then either opens a navigation dialog or hands the value to the host activity.
 */
package app.routemap3

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.map.layer2.RouteGuidanceLayer
import app.routesearch.condition.RouteSearchConditionDepartureItem
import app.routesearch.condition.RouteSearchConditionDestinationItem
import app.routesearch.condition.RouteSearchConditionFooterItem
import app.routesearch.condition.RouteSearchConditionViaItem
import app.routesearch.dialog.RouteSearchNavigationDialog
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.AppDataStore
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity
import biz.sysazo.fleet.app.routemap.ui.fragment.dialog.RouteSearchConditionDialogFragment
import biz.sysazo.fleet.app.routemap.ui.fragment.dialog.RouteSearchDateTimeConditionDialogFragment
import biz.sysazo.fleet.content.LocationStore
import app.ui.binding.RecyclerViewBinding
import biz.sysazo.fleet.value.RouteSearchValue
import biz.sysazo.fleet.value.RouteSpotValue
import app.ui.binding.viewBinding
import com.xwray.groupie.GroupieAdapter

class RouteSearchConditionFragment :
    LimitedWhileDrivingFragment(R.layout.fragment_route_search_condition) {

    private val binding: RecyclerViewBinding by viewBinding()

    private var routeSearchValue: RouteSearchValue? = null
    /**
     * Resolved once on first use and then kept; a null activity gives null, but a host that does
     * not implement ValueChangeListener makes the cast throw.
     */
    private val routeSearchCallback: ValueChangeListener? by lazy { activity as ValueChangeListener? }
    private val routeMapController: RouteGuidanceLayer? by lazy {
        (activity as RouteMapActivity?)?.mapProvider?.presenter?.ruleModule
    }

    companion object {
        @JvmStatic
        fun newInstance(routeSearchValue: RouteSearchValue) = RouteSearchConditionFragment().apply {
            arguments = bundleOf("routeSearchValue" to routeSearchValue)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read again on every view creation, so a value stored earlier through setRouteSearchValue
        // is what a recreated view shows.
        routeSearchValue = arguments?.getParcelable("routeSearchValue")

        val itemAdapter = GroupieAdapter().also { adapter ->
            adapter.update(buildAdapterItems())
        }
        binding.root.apply {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    fun setRouteSearchValue(routeSearchValue: RouteSearchValue) {
        this.routeSearchValue = routeSearchValue
        // Written into the arguments as well, so onViewCreated picks it up if the view is rebuilt;
        // with null arguments only the field changes.
        arguments?.putParcelable("routeSearchValue", routeSearchValue)

        // レジュームできている場合のみ設定する
        if (isResumed) {
            val adapter = (binding.root.adapter as? GroupieAdapter)
            adapter?.update(buildAdapterItems())
        }
    }

    private fun buildAdapterItems() = buildList {
        val routeSearchValue = routeSearchValue ?: return@buildList

        add(RouteSearchConditionDepartureItem(routeSearchValue.startSpot))
        // A null via list adds no rows, so the order is always departure, each via spot in order,
        // destination, footer.
        routeSearchValue.viaSpots?.forEach {
            add(RouteSearchConditionViaItem(it))
        }
        add(RouteSearchConditionDestinationItem(routeSearchValue.goalSpot))
        // The footer gets function references, so its buttons act on whatever routeSearchValue
        // holds when they are clicked.
        add(
            RouteSearchConditionFooterItem(
                routeSearchValue,
                ::onClickRouteSearchDate,
                ::onClickRouteSearchConditions,
                ::onClickRouteSearchButton
            )
        )
    }

    private fun onClickRouteSearchButton() {
        // Runs before the branch, so both the dialog and the callback receive the start spot
        // already moved to the latest location.
        updateCurrentLocation()
        // A null controller makes both comparisons false, so without a controller the value always
        // goes to the callback.
        if (routeMapController?.isSimulating == true
            && routeMapController?.isRouteLoaded == false
        ) {
            // ルート未取得のシミュレーション走行中はダイアログを表示する
            RouteSearchNavigationDialog.show(
                parentFragmentManager,
                routeSearchValue,
                true
            )
        } else {
            routeSearchCallback?.onValueChanged(routeSearchValue)
        }
    }

    private fun onClickRouteSearchConditions() {
        RouteSearchConditionDialogFragment.showDialog(
            childFragmentManager,
            routeSearchValue,
            true
        )
    }

    private fun onClickRouteSearchDate() {
        RouteSearchDateTimeConditionDialogFragment.showDialog(
            childFragmentManager,
            routeSearchValue,
            true
        )
    }


    /**
     * Does nothing unless the start spot is set and LocationStore has a latest entry; a non-null
     * start spot that is not a RouteSpotValue makes the cast throw.
     */
    private fun updateCurrentLocation() {
        (routeSearchValue?.startSpot as RouteSpotValue?)?.let { startValue ->
            LocationStore.getInstance().latest?.let { locationInfo ->

                val location = locationInfo.location
                val direction = locationInfo.direction
                val heading = locationInfo.lastDirection
                // The app setting decides whether lastDirection or the current direction is stored
                // as the start spot's bearing.
                val bearing = if (AppDataStore.getInstance().isRouteSearchLastDirection) {
                    heading
                } else {
                    direction
                }

                startValue.setLocation(
                    location,
                    bearing
                )
            }
        }
    }
}
