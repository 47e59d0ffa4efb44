/*
 * Shows the results of a multi-section route search as swipeable tabs over a shared map, with one
 * tab per entry in the route search value's route id list. Each section starts as a null
 * placeholder in routeHolders. Selecting a tab whose slot is null starts a search, and updateRoute
 * is where a result fills a slot, rebuilds the pager adapter, restyles the tabs and redraws all
 * routes and camera bounds. Map access goes through mapHost, which is taken from the host
 * activity's listener in onActivityCreated, so most map work is skipped while it is null. A
 * collapsible detail panel keeps its open flag in a view tag that the footer button, gate button
 * and guide moves all read.
 */
package biz.sysazo.fleet.app.cyvarex.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.widget.MultiSwipeRefreshLayout;
import biz.sysazo.fleet.widget.SlidingTabLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.overlay3.Marker;
import app.geo.CameraPositionOptions;
import app.geo.Padding;
import app.map.layer2.NavMapParts;
import app.map.layer2.RouteSpotOverlays;
import app.route.RouteGuidance;
import app.route.items.PaintedRouteItem;
import app.route.summary.NavGuide;
import app.route.summary.RouteSearchHolder;
import app.util2.DateFormatUtils;
import map.route.RoutePainters;
import map2.LifecycleMapFragment;
import route.marker.GuidanceMarkerType;
import route.marker.MarkerFactory;
import route.marker.RouteSpotType;
import route2.BaseSpotItem;
import route2.RouteSpotItem;
import routesearch.RouteSearchLauncher;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.util.MapScaleUtils;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.search.NTRouteSection;

import app.mapcommon.MapFeatureHost;

import java.util.ArrayList;
import java.util.List;

public class RalsaVanResultFragment extends Fragment {
    private RouteSearchValue routeSearchValue;
    /**
     * One slot per route section, index-aligned with tabs and pager pages, where null means not
     * yet searched. Outside onCreate only slots are replaced and the size never changes, so a
     * section index stays valid for the fragment's life.
     */
    private final ArrayList<RouteSearchHolder> routeHolders = new ArrayList<>();

    @InjectView(R.id.route_result_header) RelativeLayout mRouteResultHeader;
    @InjectView(R.id.route_result_sliding_tabs) SlidingTabLayout mSlidingTabs;
    @InjectView(R.id.route_result_button_container) LinearLayout mRouteResultButtonContainer;
    @InjectView(R.id.route_result_detail_gate_button) Button mRouteResultDetailGateButton;
    @InjectView(R.id.route_result_to_route_search_button) Button mRouteSearchButton;
    @InjectView(R.id.route_result_to_navigation_button) Button mNavigationButton;
    @InjectView(R.id.route_result_view_pager) ViewPager mViewPager;
    @InjectView(R.id.route_result_swipe_refresh_layout) MultiSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Section the user last selected, starting at the first. updateRoute, the search and
     * navigation buttons, and the initial search all act on this index.
     */
    private int selectedIndex = 0;
    /**
     * Region the camera fits to. It holds the destination spot alone at first and later every
     * searched route. The footer button recenters only once it is set.
     */
    private com.sysazo.components.common.location.GeoRegion cameraBounds;
    private CameraPositionOptions cameraOptions = null;
    private RalsaVanResultListener listener;
    private MapFeatureHost mapHost;
    private CommonFooterFragment.FooterButtonItem footerButton;
    /**
     * Vertical pivot for guide moves, in percent of half the map height as computed by
     * calculatePivotOffset. It is refreshed whenever the map size changes.
     */
    private int pivotY = 0;

    /**
     * Rejects a null value so onCreate can read the argument without checking. The value travels
     * as a Parcelable under the same key onCreate reads back.
     */
    public static RalsaVanResultFragment newInstance(RouteSearchValue routeSearchValue) {
        if (routeSearchValue == null) {
            throw new IllegalStateException("none must route search value for creating.");
        }
        Bundle args = new Bundle();
        args.putParcelable("routeSearchValue", routeSearchValue);
        RalsaVanResultFragment fragment = new RalsaVanResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        routeSearchValue = getArguments().getParcelable("routeSearchValue");
        // Fills one null placeholder per section (a route line of the destination's) so that
        // updateRoute(…, index) and routeHolders.get(position) can address any section before it
        // has been searched.
        routeHolders.clear();
        for (int i = 0; i < routeSearchValue.getRouteIdList().size(); i++) {
            routeHolders.add(null);
        }
        // The footer lives in the activity and is looked up by container id. When it is absent, no
        // footer button is installed and getFooterButton's listener never runs.
        final CommonFooterFragment footerFragment = (CommonFooterFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        if (footerFragment != null) {
            footerFragment.setLeftButtonItem(getFooterButton());
        }
    }

    /**
     * Places a marker for a spot and adds its location to locations so it counts toward the camera
     * bounds. A null value adds nothing, but mapHost must already be set whenever a value is
     * given.
     */
    private void addSpotIfPresent(List<NTGeoLocation> locations, AbsSpotDetailValue value, GuidanceMarkerType markerType) {
        if (value == null) {
            return;
        }
        addSpotToList(locations, createSpotItem(value, markerType));
    }

    /**
     * Null items come from createSpotAt when a location or marker type is missing; they are
     * ignored here so neither the bounds list nor the map gets an empty entry.
     */
    private void addSpotToList(List<NTGeoLocation> locations, RouteSpotItem item) {
        if (item == null) {
            return;
        }
        locations.add(item.getMarkerLocation());
        mapHost.getReroutingModule().addMapSpot(item);
    }

    /**
     * Selectable spots are placed at their center location and other spots at their plain
     * location, so the marker position depends on that flag.
     */
    private RouteSpotItem createSpotItem(AbsSpotDetailValue value, GuidanceMarkerType markerType) {
        if (value == null) {
            return null;
        }

        if (value.isSelectable()) {
            return createSpotAt(value.getName(), value.getCenterLocation(), markerType);
        } else {
            return createSpotAt(value.getName(), value.getLocation(), markerType);
        }
    }

    /**
     * Returns null when either argument is missing. A callout view is inflated only for a
     * non-empty name, so unnamed spots carry no touch view. Every created spot shares the
     * fragment's click and drag listeners.
     */
    private RouteSpotItem createSpotAt(String name, NTGeoLocation location, GuidanceMarkerType markerType) {
        if (location == null || markerType == null) {
            return null;
        }
        RouteSpotItem item = MarkerFactory.createRouteSpotMarker(mapHost, markerType, RouteSpotType.DESIGNATED_ROUTE,
                new NTRouteSpotLocation(location));
        item.setSelectable(true);
        item.setLabel(name);
        if (!TextUtils.isEmpty(name)) {
            // Inflated without a parent because the view is handed to the marker rather than
            // placed in this fragment's hierarchy.
            View calloutView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_map_callout, null);
            ((TextView)calloutView.findViewById(R.id.map_callout_text)).setText(name);
            item.setTouchView(calloutView);
        }
        item.setClickListener(markerClickListener);
        item.setDragListener(markerDragListener);
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_route_result_slide, container, false);
        // All @InjectView fields are null until this runs, so the setup below must follow it.
        ButterKnife.inject(this, view);
        mSlidingTabs.setCustomTabView(R.layout.tabwidget_route_layout, R.id.route_result_tab_text);
        mSlidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // An unsearched section starts its search as soon as its tab is chosen. The tab is
                // styled with no-result text until updateRoute fills the slot and restyles it.
                final RouteSearchHolder holder = routeHolders.get(position);
                if (holder == null) {
                    RouteSearchLauncher.launchRouteSearch(getFragmentManager(), routeSearchValue, position, isResumed());
                }
                // The position is passed to refreshTabs directly, so setting selectedIndex
                // afterwards does not affect the restyle.
                mViewPager.setCurrentItem(position);
                refreshTabs(position);
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starting state assumes the selected section has no result yet, so the search button
        // shows and navigation is hidden. refreshTabs swaps them once the selected slot holds a
        // route.
        mRouteResultButtonContainer.setVisibility(View.VISIBLE);
        mRouteSearchButton.setVisibility(View.VISIBLE);
        mNavigationButton.setVisibility(View.GONE);
        // setTag(false) autoboxes to the cached Boolean.FALSE, so the identity checks against
        // Boolean.TRUE elsewhere compare reliably.
        mSwipeRefreshLayout.setTag(false); // 詳細GateButtonの状態
        return view;
    }

    /**
     * Built once and reused, so repeated onCreate calls hand the footer the same item. A tap
     * refits the camera to cameraBounds and closes an open detail panel, restoring the gate icon
     * for the current route's regulation flag. Nothing happens before the bounds exist.
     */
    private CommonFooterFragment.FooterButtonItem getFooterButton() {
        if (footerButton == null) {
            footerButton = new CommonFooterFragment.FooterButtonItem();
            footerButton.setIconResId(R.drawable.selector_btn_common_foot_view);
            footerButton.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraBounds != null) {
                        mapHost.getGuidanceModule().startLocationUpdates(cameraBounds, cameraOptions, false, null);
                        if (mSwipeRefreshLayout.getTag() == Boolean.TRUE) {
                            int index = mViewPager.getCurrentItem();
                            RouteSearchHolder holder = routeHolders.get(index);
                            if (holder != null) {
                                collapseDetailContainer(holder.getRouteEntry().hasRegulation());
                            }
                        }
                    }
                }
            });
        }
        return footerButton;
    }

    /**
     * Gathers the origin, route points and destination of every searched section into one list so
     * a single bounding region fits all routes together. Each route view is then re-added to the
     * guidance module before the camera moves. Unsearched slots contribute nothing.
     */
    private void updateMapRoutes() {
        if (routeHolders.isEmpty()) {
            return;
        }
        List<NTGeoLocation> locations = new ArrayList<>();
        for (RouteSearchHolder holder : routeHolders) {
            if (holder == null) {
                continue;
            }
            NTRouteSection section = holder.getRouteSection();
            locations.add(section.getOriginSpot().getFirstSpot().getLocation());
            locations.addAll(holder.getRouteLocations());
            locations.add(section.getDestinationSpot().getFirstSpot().getLocation());
        }

        // The bounds are stored even when there is no map host, so a later refit can still use the
        // latest region.
        this.cameraBounds = MapScaleUtils.getBoundingRegion(locations);
        NavMapParts guidanceModule = mapHost == null ? null : mapHost.getGuidanceModule();
        if (guidanceModule != null) {
            for (RouteSearchHolder holder : routeHolders) {
                if (holder == null) {
                    continue;
                }
                guidanceModule.addMarker(holder.getRouteView());
            }
            guidanceModule.startLocationUpdates(cameraBounds, cameraOptions, false, null);
        }
    }

    /**
     * A tap on an enabled marker only clears its touch state. A tap on a disabled marker first
     * clears the touch state of every enabled destination and via spot, then unlocks the tapped
     * marker.
     */
    private final Marker.MarkerClickListener markerClickListener = new Marker.MarkerClickListener() {
        @Override
        public void onMarkerClick(Marker marker) {
            if (marker.isEnabled()) {
                marker.clearTouchState();
            } else {
                clearSpotsOfType(GuidanceMarkerType.DESTINATION);
                clearSpotsOfType(GuidanceMarkerType.VIA);
                marker.unlock();
            }
        }

        @Override
        public void onMarkerDragStart(Marker marker) {
        }

        @Override
        public void onMarkerDrag(Marker marker, float v, float v1) {
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
        }

        @Override
        public void onMarkerDragCancel(Marker marker) {
        }

        // Only enabled spots of the given type are touched; disabled ones are left as they are.
        private void clearSpotsOfType(GuidanceMarkerType markerType) {
            for (BaseSpotItem item : mapHost.getReroutingModule().getSpots(markerType)) {
                if (item.isEnabled()) {
                    item.clearTouchState();
                }
            }
        }
    };

    private final Marker.MarkerDragListener markerDragListener = new Marker.MarkerDragListener() {
        @Override
        public void onDragStart(Marker marker) {
        }

        @Override
        public void onDragEnd(Marker marker) {
        }
    };

    /**
     * Can be called repeatedly and keeps the first presenter it finds. It relies on the listener
     * set in onAttach. If the activity has no map fragment yet, mapHost stays null and
     * onActivityCreated skips all map setup.
     */
    private void ensureMapHost() {
        if (mapHost != null) {
            return;
        }
        LifecycleMapFragment presentMapFragment = listener.getMapFragment();
        if (presentMapFragment == null) {
            return;
        }
        mapHost = presentMapFragment.getPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureMapHost();
        if (mapHost == null) {
            return;
        }
        List<NTGeoLocation> positions = new ArrayList<NTGeoLocation>();
        // At this point only the goal spot is placed, so the first camera fit centers on the
        // destination until routes arrive.
        addSpotIfPresent(positions, routeSearchValue.getGoalSpot(), GuidanceMarkerType.DESTINATION);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        NavMapParts guidanceModule = mapHost.getGuidanceModule();
        // Tab row plus button area, the same top padding that calculatePivotOffset subtracts.
        int headerHeight = resources.getDimensionPixelSize(R.dimen.route_result_tab_height) + resources.getDimensionPixelSize(R.dimen.route_result_button_area_height);
        int footerHeight = resources.getDimensionPixelSize(R.dimen.common_footer_height);
        // Margins are given in dp and converted to pixels. For example, a density of 2 gives 46 px
        // and 54 px.
        int horizontalMargin = (int)(23f * metrics.density);
        int verticalMargin = (int)(27f * metrics.density);
        pivotY = calculatePivotOffset(guidanceModule.getViewHeight());
        // The padding keeps fitted bounds clear of the header overlay at the top and the footer at
        // the bottom.
        cameraOptions = CameraPositionOptions.builder().padding(new Padding((float)horizontalMargin, headerHeight + verticalMargin, (float)horizontalMargin, footerHeight + horizontalMargin)).build();
        this.cameraBounds = MapScaleUtils.getBoundingRegion(positions);
        guidanceModule.startLocationUpdates(cameraBounds, cameraOptions, false, null);
        guidanceModule.setNorthUp(true, false);
        // The pager must be set up before refreshTabs, because refreshTabs returns early when the
        // tab count differs from the section count.
        initViewPager();
        refreshTabs(selectedIndex);

        // Whenever the header is laid out again, the map's top padding follows its new height.
        mRouteResultHeader.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateLayoutPadding(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        });

        // 未探索の区間はルート探索を開始する
        if (selectedIndex < routeHolders.size()) {
            if (routeHolders.get(selectedIndex) == null) {
                RouteSearchLauncher.launchRouteSearch(getFragmentManager(), routeSearchValue, selectedIndex, isResumed());
            }
        }
    }

    /**
     * Compares whole-minute transit times and reports rhs relative to lhs. For example, 1800 s
     * against 2100 s gives 30 and 35 minutes, a difference of 5, shown with the plus prefix. A
     * negative difference is passed on as is, without the prefix, and either side missing gives
     * the no-result text.
     */
    private String formatTimeDiff(RouteSearchHolder lhs, RouteSearchHolder rhs) {
        if (lhs == null || rhs == null) {
            return getString(R.string.route_result_no_result);
        }
        int lhMinutes = lhs.getRouteSummary2().getTransitTime() / 60; // 分
        int rhMinutes = rhs.getRouteSummary2().getTransitTime() / 60;
        int diffMinutes = rhMinutes - lhMinutes;
        if (diffMinutes == 0) {
            return getString(R.string.route_result_no_time_diff);
        } else if (diffMinutes > 0) {
            return getString(R.string.route_result_plus_time)
                    + getString(R.string.date_time_minutes, diffMinutes);
        } else {
            return getString(R.string.date_time_minutes, diffMinutes);
        }
    }

    private String formatDistance(RouteSearchHolder holder) {
        if (holder == null) {
            return getString(R.string.route_result_no_result);
        }
        // Distance is in metres. 12345 becomes "12km" with the kilometres truncated, 2500 becomes
        // "2.5km", and 987 becomes "980m" rounded down to tens. Exactly 10000 fails the first test
        // and shows "10.0km", and exactly 1000 shows "1000m".
        int distance = holder.getRouteSummary2().getDistance(); // m
        String distanceText =
                distance > 10000 ? String.format("%dkm", distance / 1000) :
                        distance > 1000 ? String.format("%3.1fkm", (float)distance / 1000) :
                                String.format("%dm", distance / 10 * 10);
        return getString(R.string.route_result_distance, distanceText);
    }

    private String formatDuration(RouteSearchHolder holder) {
        if (holder == null) {
            return getString(R.string.route_result_no_result);
        }
        // Uses the hour form only above 60 minutes. For example, 7500 s is 125 minutes and shows
        // as 2 hours 5 minutes, while exactly 60 minutes stays in the minutes form.
        int minutes = holder.getRouteSummary2().getTransitTime() / 60; // 分
        if (minutes > 60) {
            return getString(R.string.date_time_hour_and_minutes, minutes / 60, minutes % 60);
        } else {
            return getString(R.string.date_time_minutes, minutes);
        }
    }

    private String formatTimeRange(RouteSearchHolder holder) {
        if (holder == null) {
            return getString(R.string.route_result_no_result);
        }
        // Departure and arrival are both shown as 24-hour hour and zero-padded minutes.
        return getString(R.string.route_result_time, DateFormatUtils.formatDateOrBlank(holder.getRouteSummary2().getDepartureTime(), "H':'mm"), DateFormatUtils.formatDateOrBlank(holder.getRouteSummary2().getArrivalTime(), "H':'mm"));
    }

    /**
     * Restyles every tab relative to the one at index. The selected tab shows its own duration,
     * while the others show their time difference from it, and every tab shows its own distance
     * and times. The selected route is painted solid with priority 10, and the rest are bordered
     * with priority 0. Finally navigation is offered only when the selected section has a result.
     */
    private void refreshTabs(final int index) {
        FragmentActivity context = getActivity();
        // Tab views are matched to sections purely by position, which the size check below guards.
        List<View> tabViews = mSlidingTabs.getTouchables();
        if (context == null) {
            return;
        }

        if (index >= routeHolders.size() || routeHolders.size() != tabViews.size()) {
            // タブ数とルート数が一致しない場合は処理しない
            return;
        }

        // Baseline for the time differences. When it is null, every unselected tab shows the
        // no-result text.
        RouteSearchHolder basicRouteHolder = routeHolders.get(index);
        for (int i = 0; i < routeHolders.size(); i++) {
            boolean isSelected = i == index;
            RouteSearchHolder holder = routeHolders.get(i);
            View tabView = tabViews.get(i);

            // 背景色
            tabView.setBackgroundResource(isSelected ?
                    android.R.color.white :
                    R.color.route_search_result_unselected_tab_background_color);

            // タイトル
            TextView titleView = ButterKnife.findById(tabView, R.id.route_result_tab_text);
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(context, isSelected ?
                        R.color.common_toggle_blue_color :
                        R.color.route_search_result_unselected_tab_text_color));
            }

            // 所要時間
            TextView timeView = ButterKnife.findById(tabView, R.id.route_result_time_text);
            if (timeView != null) {
                timeView.setText(isSelected ?
                        formatDuration(holder) : formatTimeDiff(basicRouteHolder, holder));
                timeView.setTextColor(ContextCompat.getColor(context, isSelected ?
                        R.color.common_toggle_blue_color :
                        R.color.route_search_result_unselected_tab_text_color));
            }

            // 距離
            TextView distanceView = ButterKnife.findById(tabView, R.id.route_result_distance_text);
            if (distanceView != null) {
                distanceView.setText(formatDistance(holder));
                distanceView.setTextColor(ContextCompat.getColor(context, isSelected ?
                        R.color.common_gray_text_color :
                        R.color.route_search_result_unselected_tab_text_color));
            }

            // 発着時刻
            TextView timeLengthView = ButterKnife.findById(tabView, R.id.route_result_time_length_text);
            if (timeLengthView != null) {
                timeLengthView.setText(formatTimeRange(holder));
                timeLengthView.setTextColor(ContextCompat.getColor(context, isSelected ?
                        R.color.common_gray_text_color :
                        R.color.route_search_result_unselected_tab_text_color));
            }

            // ルート色
            if (holder != null) {
                PaintedRouteItem item = holder.getRouteView();
                item.setPriority(isSelected ? 10 : 0);

                item.setPendingRouteSelectors(isSelected ?
                        RoutePainters.createSolidPainters(context) : RoutePainters.createBorderPainters(context));
            }
        }
        // With no result for the selected section, the route search button replaces navigation and
        // the gate button shows the plain icon.
        if (basicRouteHolder == null) {
            updateDetailGateButton(false);
            mRouteSearchButton.setVisibility(View.VISIBLE);
            mNavigationButton.setVisibility(View.GONE);
        } else {
            updateDetailGateButton(basicRouteHolder.getRouteEntry().hasRegulation());
            mRouteSearchButton.setVisibility(View.GONE);
            mNavigationButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Percent offset of the usable map center from the middle, after removing the header and
     * footer. For example, height 1000 with 300 px of header and 100 px of footer gives (500 -
     * 400) * 100 / 500 = 20. height must be at least 2, otherwise height / 2 is zero and the
     * division throws ArithmeticException.
     */
    public int calculatePivotOffset(int height) {
        Resources resources = getResources();
        int topPadding =
                resources.getDimensionPixelSize(R.dimen.route_result_tab_height) +
                        resources.getDimensionPixelSize(R.dimen.route_result_button_area_height);
        int bottomPadding =
                resources.getDimensionPixelSize(R.dimen.common_footer_height);
        return (height / 2 - (topPadding + bottomPadding)) * 100 / (height / 2);
    }

    /**
     * Only the header's measured height plus a small spacing is used; the layout bounds passed in
     * are ignored.
     */
    private void updateLayoutPadding(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int headerHeight = v.getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
        mapHost.getMapModule().setTopPadding(headerHeight);
    }

    /**
     * An open panel always shows the close icon, whatever the regulation flag. A closed panel
     * shows the open icon, and the regulation variant pulls the icon toward the text with negative
     * drawable padding plus a top offset. For example, at density 3 these are -20 px and 13 px.
     */
    private void updateDetailGateButton(boolean regulation) {
        if (mSwipeRefreshLayout.getTag() == Boolean.TRUE) {
            mRouteResultDetailGateButton.setText(R.string.spot_detail_button_map);
            mRouteResultDetailGateButton.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.selector_btn_spot_detail_close, 0, 0);
            mRouteResultDetailGateButton.setCompoundDrawablePadding(0);
            mRouteResultDetailGateButton.setPadding(0, 0, 0, 0);
        } else {
            if (regulation) {
                mRouteResultDetailGateButton.setText(R.string.spot_detail_button_detail);
                mRouteResultDetailGateButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.selector_btn_route_regulation_open, 0, 0);
                float density = getActivity().getResources().getDisplayMetrics().density;
                mRouteResultDetailGateButton.setCompoundDrawablePadding((int) (density * -6.6667));
                mRouteResultDetailGateButton.setPadding(0, (int) (density * 4.33335), 0, 0);
            } else {
                mRouteResultDetailGateButton.setText(R.string.spot_detail_button_detail);
                mRouteResultDetailGateButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.selector_btn_spot_detail_open, 0, 0);
                mRouteResultDetailGateButton.setCompoundDrawablePadding(0);
                mRouteResultDetailGateButton.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Returns early when there are no sections or the views are not injected. Otherwise the
     * adapter gets its own copy of the current slots.
     */
    private void initViewPager() {
        if (routeHolders.isEmpty()) {
            return;
        }

        if (mViewPager == null || mSlidingTabs == null) {
            return;
        }
        RalsaVanResultPagerAdapter adapter = new RalsaVanResultPagerAdapter(getChildFragmentManager(), getActivity(), routeHolders);
        mViewPager.setAdapter(adapter);
        mSlidingTabs.setDistributeEvenly(true);
        mSlidingTabs.setViewPager(mViewPager);
    }

    /**
     * Keeps a snapshot of the slots taken at construction, so later slot changes reach the pager
     * only through a new adapter, as updateRoute does. An unsearched slot yields a detail page
     * built with a null route entry.
     */
    static class RalsaVanResultPagerAdapter extends FragmentStatePagerAdapter {
        private final Context context;
        private final List<RouteSearchHolder> routeHolders = new ArrayList<>();

        public RalsaVanResultPagerAdapter(FragmentManager fm, Context context, List<RouteSearchHolder> routeHolders) {
            super(fm);
            this.context = context;
            if (routeHolders != null) {
                this.routeHolders.addAll(routeHolders);
            }
        }

        @Override
        public int getCount() {
            return routeHolders.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles number sections from 1, although the custom tab layout shows the route
            // figures that refreshTabs sets.
            return String.format("指定%d", position + 1);
        }

        @Override
        public Fragment getItem(int position) {
            RouteSearchHolder holder = routeHolders.get(position);
            return RouteResultDetailFragment.newInstance(holder == null ? null : holder.getRouteEntry());
        }
    }

    /**
     * The open flag is set before the animation starts, so any check during it already sees the
     * panel as open. The panel becomes visible at animation start. Passing false is harmless
     * because the open branch of updateDetailGateButton ignores the flag.
     */
    private void expandDetailContainer() {
        mSwipeRefreshLayout.setTag(Boolean.TRUE);
        mSwipeRefreshLayout.clearAnimation();
        Animation enterAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.spot_detail_gate_container_enter);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateDetailGateButton(false);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                requestLayoutIfAttached();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSwipeRefreshLayout.startAnimation(enterAnimation);
    }

    /**
     * The flag drops first, but the panel is hidden only when the exit animation ends, so the
     * animation remains visible. The gate button switches to the open icon for the given
     * regulation flag as soon as the animation starts.
     */
    private void collapseDetailContainer(final boolean regulation) {
        mSwipeRefreshLayout.setTag(Boolean.FALSE);
        mSwipeRefreshLayout.clearAnimation();
        Animation exitAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.spot_detail_gate_container_exit);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateDetailGateButton(regulation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSwipeRefreshLayout.setVisibility(View.GONE);
                requestLayoutIfAttached();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSwipeRefreshLayout.startAnimation(exitAnimation);
    }

    /**
     * Moves the map to the guide without animation: pivot first, then zoom to 11, then center. An
     * open detail panel is closed so the map is visible. mapHost must be set.
     */
    void moveToNavGuide(NavGuide navGuide) {
        NavMapParts guidanceModule = mapHost.getGuidanceModule();
        int offset = this.pivotY;
        guidanceModule.setPivot(0, offset, false);
        guidanceModule.setScale(11f, false);
        guidanceModule.moveCenter(navGuide.getLocation(), false);
        if (mSwipeRefreshLayout.getTag() == Boolean.TRUE) {
            int index = mViewPager.getCurrentItem();
            RouteSearchHolder holder = routeHolders.get(index);
            if (holder != null) {
                collapseDetailContainer(holder.getRouteEntry().hasRegulation());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Detaches the footer listener so taps no longer reach this fragment, and removes destination
     * and via spots from the map. It then drops mapHost so the next ensureMapHost fetches it
     * again. The slots are nulled but keep their count, so a recreated view searches each section
     * again. The fields are cleared before super.
     */
    @Override
    public void onDestroyView() {
        if (footerButton != null) {
            footerButton.setIconResId(2131231054);
            footerButton.setClickListener(null);
        }

        RouteSpotOverlays rerouteModule = mapHost == null ? null : mapHost.getReroutingModule();
        if (rerouteModule != null) {
            rerouteModule.clearMapSpots(GuidanceMarkerType.DESTINATION);
            rerouteModule.clearMapSpots(GuidanceMarkerType.VIA);
        }
        NavMapParts guidanceModule = mapHost == null ? null : mapHost.getGuidanceModule();
        if (guidanceModule != null) {
            for (RouteSearchHolder holder : routeHolders) {
                if (holder == null) {
                    continue;
                }
                guidanceModule.setCameraListener(holder.getRouteView());
            }
        }

        mapHost = null;

        for (int i = 0; i < routeHolders.size(); i++) {
            routeHolders.set(i, null);
        }
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RalsaVanResultListener.
        try {
            // A host without the listener fails here with a message naming the activity, instead
            // of failing later at first use.
            listener = (RalsaVanResultListener)getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnRouteResultFragmentInteractionListener");
        }
    }

    /**
     * startNavigation receives the whole search value and the selected section. getMapFragment
     * supplies the map whose presenter becomes mapHost.
     */
    public interface RalsaVanResultListener {
        void startNavigation(RouteSearchValue routeValue, int defaultSelection);

        LifecycleMapFragment getMapFragment();
    }

    /**
     * Re-adds each searched route to the map and restores north-up whenever the fragment resumes.
     * Nothing happens until mapHost has been obtained.
     */
    @Override
    public void onResume() {
        super.onResume();
        NavMapParts guidanceModule = mapHost == null ? null : mapHost.getGuidanceModule();
        if (guidanceModule == null) {
            return;
        }
        guidanceModule.setNorthUp(true, false);
        for (RouteSearchHolder holder : routeHolders) {
            if (holder == null) {
                continue;
            }
            guidanceModule.addMarker(holder.getRouteView());
        }
    }

    /**
     * Does nothing once the view is gone, so late animation callbacks cannot fail.
     */
    public void requestLayoutIfAttached() {
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    /**
     * Refits the camera to the stored bounds and recomputes the pivot from the new height y; x is
     * not used. y must be at least 2 for calculatePivotOffset.
     */
    public void onMapSizeChanged(int x, int y) {
        if (mapHost == null) {
            return;
        }
        mapHost.getGuidanceModule().startLocationUpdates(cameraBounds, cameraOptions, false, null);
        pivotY = calculatePivotOffset(y);
    }

    /**
     * Toggles the panel by its tag. When closing, it passes the current route's regulation flag,
     * or false for an unsearched section.
     */
    @OnClick(R.id.route_result_detail_gate_button)
    void expandRouteResultDetailContainer() {
        int index = mViewPager.getCurrentItem();
        RouteSearchHolder holder = routeHolders.get(index);
        if (mSwipeRefreshLayout.getTag() == Boolean.TRUE) {
            collapseDetailContainer(holder != null ? holder.getRouteEntry().hasRegulation() : false);
        } else {
            expandDetailContainer();
        }
    }

    /**
     * Starts a search only when the selected slot is still empty, so a tap on a searched section
     * does nothing.
     */
    @OnClick(R.id.route_result_to_route_search_button)
    void handleClickStartRouteSearchButton() {
        final RouteSearchHolder holder = routeHolders.get(selectedIndex);
        if (holder == null) {
            RouteSearchLauncher.launchRouteSearch(getFragmentManager(), routeSearchValue, selectedIndex, isResumed());
        }
    }

    @OnClick(R.id.route_result_to_navigation_button)
    void handleClickStartNavigationButton() {
        listener.startNavigation(routeSearchValue, selectedIndex);
    }

    /**
     * index must be below the number of sections. When findByPriority returns null the slot stays
     * as it was, but the tabs and map are refreshed anyway. A new adapter is needed because the
     * old one holds a copy of the slots. setAdapter resets the pager to its first page, which
     * setCurrentItem then undoes.
     */
    public void updateRoute(RouteGuidance guidance, int index) {
        RouteSearchHolder holder = RouteSearchHolder.findByPriority(getActivity(), guidance);
        if (holder != null) {
            routeHolders.set(index, holder);
            RalsaVanResultPagerAdapter adapter = new RalsaVanResultPagerAdapter(getChildFragmentManager(), getActivity(), routeHolders);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(selectedIndex);
        }
        refreshTabs(selectedIndex);
        updateMapRoutes();
    }
}
