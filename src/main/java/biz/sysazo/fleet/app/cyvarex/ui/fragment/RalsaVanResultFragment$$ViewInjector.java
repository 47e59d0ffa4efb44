/*
 * Binds the route result fragment's header, tab strip, button container, three buttons, view pager
 * and detail panel from an inflated view to the fragment's fields, and clears those fields again.
 * ButterKnife.inject calls inject once the layout exists, which is in the fragment's onCreateView.
 * ButterKnife.reset calls reset from onDestroyView. Three of the buttons also get click listeners
 * that forward to methods on the fragment.
 */
package biz.sysazo.fleet.app.cyvarex.ui.fragment;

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

public class RalsaVanResultFragment$$ViewInjector<T extends RalsaVanResultFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when the id is absent from the source view, so every id bound here
     * must exist in the inflated layout. The quoted description only feeds that failure message,
     * and castView checks the view against the field's declared type.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.route_result_header, "field 'mRouteResultHeader'");
        target.mRouteResultHeader = finder.castView(view, R.id.route_result_header, "field 'mRouteResultHeader'");
        view = finder.findRequiredView(source, R.id.route_result_sliding_tabs, "field 'mSlidingTabs'");
        target.mSlidingTabs = finder.castView(view, R.id.route_result_sliding_tabs, "field 'mSlidingTabs'");
        view = finder.findRequiredView(source, R.id.route_result_button_container, "field 'mRouteResultButtonContainer'");
        target.mRouteResultButtonContainer = finder.castView(view, R.id.route_result_button_container, "field 'mRouteResultButtonContainer'");
        // This button is bound twice, as a field and as a click target, so its description names
        // both the field and the method it triggers.
        view = finder.findRequiredView(source, R.id.route_result_detail_gate_button, "field 'mRouteResultDetailGateButton' and method 'expandRouteResultDetailContainer'");
        target.mRouteResultDetailGateButton = finder.castView(view, R.id.route_result_detail_gate_button, "field 'mRouteResultDetailGateButton'");
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // fast double tap calls the fragment method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.expandRouteResultDetailContainer();
            }
        });
        view = finder.findRequiredView(source, R.id.route_result_to_route_search_button, "field 'mRouteSearchButton' and method 'handleClickStartRouteSearchButton'");
        target.mRouteSearchButton = finder.castView(view, R.id.route_result_to_route_search_button, "field 'mRouteSearchButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClickStartRouteSearchButton();
            }
        });
        view = finder.findRequiredView(source, R.id.route_result_to_navigation_button, "field 'mNavigationButton' and method 'handleClickStartNavigationButton'");
        target.mNavigationButton = finder.castView(view, R.id.route_result_to_navigation_button, "field 'mNavigationButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClickStartNavigationButton();
            }
        });

        view = finder.findRequiredView(source, R.id.route_result_view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.route_result_view_pager, "field 'mViewPager'");

        view = finder.findRequiredView(source, R.id.route_result_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.route_result_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    }

    /**
     * Only the fields are cleared here. The listeners set in inject stay attached to the views
     * themselves.
     */
    @Override
    public void reset(T target) {
        target.mRouteResultHeader = null;
        target.mSlidingTabs = null;
        target.mRouteResultButtonContainer = null;
        target.mRouteResultDetailGateButton = null;
        target.mRouteSearchButton = null;
        target.mNavigationButton = null;
        target.mViewPager = null;
        target.mSwipeRefreshLayout = null;
    }
}
