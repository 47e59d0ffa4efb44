/*
 * Binds the route result fragment's layout views to its fields and wires its two buttons, as the
 * ButterKnife injector for RouteResultFragment. inject looks up each view by id in the given
 * source through the finder, casts it to the field's type and assigns it, then attaches debounced
 * click listeners that call the fragment's detail-toggle and start-navigation handlers. reset
 * nulls the six view fields. The fragment calls inject from onCreateView and reset from
 * onDestroyView.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.widget.MultiSwipeRefreshLayout;
import biz.sysazo.fleet.widget.SlidingTabLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RouteResultFragment$$ViewInjector<T extends RouteResultFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each view is cast and stored before the next
        // find overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.route_result_header, "field 'mRouteResultHeader'");
        target.mRouteResultHeader = (RelativeLayout) finder.castView(view, R.id.route_result_header, "field 'mRouteResultHeader'");
        view = finder.findRequiredView(source, R.id.route_result_sliding_tabs, "field 'mSlidingTabs'");
        target.mSlidingTabs = (SlidingTabLayout) finder.castView(view, R.id.route_result_sliding_tabs, "field 'mSlidingTabs'");
        view = finder.findRequiredView(source, R.id.route_result_button_container, "field 'mRouteResultButtonContainer'");
        target.mRouteResultButtonContainer = (LinearLayout) finder.castView(view, R.id.route_result_button_container, "field 'mRouteResultButtonContainer'");
        // This view is both stored in a field and given a click listener, so the description
        // passed to findRequiredView names the field and the method together for its missing-view
        // error.
        view = finder.findRequiredView(source, R.id.route_result_detail_gate_button, "field 'mRouteResultDetailGateButton' and method 'expandRouteResultDetailContainer'");
        target.mRouteResultDetailGateButton = (Button) finder.castView(view, R.id.route_result_detail_gate_button, "field 'mRouteResultDetailGateButton'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandRouteResultDetailContainer();
            }
        });
        view = finder.findRequiredView(source, R.id.route_result_view_pager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.route_result_view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.route_result_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (MultiSwipeRefreshLayout) finder.castView(view, R.id.route_result_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        // The navigation button has a listener but no field, which is why reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.route_result_to_navigation_button, "method 'handleClickStartNavigationButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleClickStartNavigationButton();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mRouteResultHeader = null;
        target.mSlidingTabs = null;
        target.mRouteResultButtonContainer = null;
        target.mRouteResultDetailGateButton = null;
        target.mViewPager = null;
        target.mSwipeRefreshLayout = null;
    }
}
