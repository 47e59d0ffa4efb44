/*
 * Shows the results of a car route search as tabs, one per search preference, and draws the routes
 * and their endpoints on a shared map. The hosting activity must implement RouteResultListener: it
 * supplies the map fragment whose presenter becomes mapComponent, and it receives settings and
 * navigation requests. onActivityCreated places departure, destination and via markers, frames the
 * map on them and shows a progress dialog. When onRouteSearchResult later delivers the guidance,
 * it fills routes with one entry or null per preference, then builds the tabs and draws the
 * routes. Tab selection restyles tabs and route overlays, and the swipe-refresh layout's tag
 * records whether the detail container is open.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment;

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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.OfficeValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.VisitValue;
import biz.sysazo.fleet.widget.MultiSwipeRefreshLayout;
import biz.sysazo.fleet.widget.SlidingTabLayout;

import app.map.layer2.NavMapParts;
import app.map.layer2.RouteSpotOverlays;
import app.route.RouteGuidance;
import app.route.items.PaintedRouteItem;
import app.route.summary.NavGuide;
import app.route.summary.RouteSearchHolder;
import app.geo.CameraPositionOptions;
import app.geo.Padding;
import app.overlay3.Marker;
import app.routesearch.dialog.RouteSearchProgressDialog;
import app.routemap3.ObjectLists;
import app.routemap3.PairLists;
import app.routemap3.SingleItemLists;
import app.routemap3.SingleObjectLists;
import app.routemap3.SingleValueLists;
import app.util2.DateFormatUtils;
import map.route.RoutePainters;
import map2.LifecycleMapFragment;
import route.marker.GuidanceMarkerType;
import route.marker.MarkerFactory;
import route.marker.RouteSpotType;
import route2.BaseSpotItem;
import route2.RouteSpotItem;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.util.MapScaleUtils;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvRouteSummary;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.search.RoutePreference;

import app.mapcommon.MapFeatureHost;

import java.util.ArrayList;
import java.util.List;

public class RouteResultFragment extends Fragment {

    /**
     * Fixes the tab order: routes holds one entry per element at the same index, and the pager
     * looks up its titles here by position.
     */
    private static final RoutePreference[] SEARCH_PRIORITIES = {
            RoutePreference.RECOMMEND, RoutePreference.EXPRESS, RoutePreference.FREE, RoutePreference.FREE_STRONG};

    /**
     * Host activity, cast in onAttach; it provides the map fragment and receives settings and
     * navigation requests.
     */
    private RouteResultListener listener;
    @InjectView(R.id.route_result_header)
    RelativeLayout mRouteResultHeader;
    @InjectView(R.id.route_result_sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @InjectView(R.id.route_result_button_container)
    LinearLayout mRouteResultButtonContainer;
    @InjectView(R.id.route_result_detail_gate_button)
    Button mRouteResultDetailGateButton;
    @InjectView(R.id.route_result_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.route_result_swipe_refresh_layout)
    MultiSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Search conditions read from the arguments in onCreate; they supply the departure,
     * destination and via spots and are handed back with every request to the listener.
     */
    private RouteSearchValue searchValue;
    /**
     * Map presenter obtained through initMapComponent; it is null until the map fragment is
     * available and again after onDestroyView, and the methods that check it do nothing while it
     * is null.
     */
    private MapFeatureHost mapComponent;
    /**
     * One RouteSearchHolder or null per SEARCH_PRIORITIES entry, where null marks a preference
     * with no usable result; cleared in onDestroyView.
     */
    private final ArrayList routes = new ArrayList();
    /**
     * Page index of the last accepted tab; onPageSelected compares against it to find the swipe
     * direction and falls back to it when no route lies that way.
     */
    private int selectedIndex = 0;
    /**
     * Region framing everything of interest: first the spot markers, later replaced in
     * updateMapRoutes by the routes' own points. The footer button and updateZoom move the camera
     * back to it.
     */
    private com.sysazo.components.common.location.GeoRegion centerLocation;
    /**
     * Camera padding built once in onActivityCreated, which keeps framed content clear of the
     * tabs, button area and footer.
     */
    private CameraPositionOptions mapPadding = null;
    /**
     * Percentage from computeZoomPercent; focusOnRoute uses it as the vertical pivot of the map.
     */
    private int zoomPercent = 0;

    /**
     * Callbacks the host activity must provide; onAttach fails with a ClassCastException if it
     * does not.
     */
    public interface RouteResultListener {
        void onSettingsRequested(RouteSearchValue value);

        void onRouteSearchRequested(RouteSearchValue value, RoutePreference preference);

        LifecycleMapFragment getMapProvider();
    }

    /**
     * RouteResultDetailFragmentのPagerアダプタ.
     */
    static class RouteResultPagerAdapter extends FragmentPagerAdapter {

        /**
         * A copy of the routes list taken at construction, so later changes to the fragment's list
         * do not change the page count of this adapter.
         */
        private final List items = new ArrayList<>();
        private final Context context;

        public RouteResultPagerAdapter(FragmentManager fm, Context context, List routes) {
            super(fm);
            this.context = context;
            if (routes != null) {
                items.addAll(routes);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow SEARCH_PRIORITIES by position; any preference other than the first
            // three gets the free-strong label.
            if (SEARCH_PRIORITIES[position].equals(RoutePreference.RECOMMEND)) {
                return context.getString(R.string.route_search_prty_recommend);
            } else if (SEARCH_PRIORITIES[position].equals(RoutePreference.EXPRESS)) {
                return context.getString(R.string.route_search_prty_express);
            } else if (SEARCH_PRIORITIES[position].equals(RoutePreference.FREE)) {
                return context.getString(R.string.route_search_prty_free);
            } else {
                return context.getString(R.string.route_search_prty_freestrong);
            }
        }

        @Override
        public Fragment getItem(int position) {
            RouteSearchHolder route = (RouteSearchHolder) items.get(position);
            // A null entry still yields a page, created with a null route entry.
            return RouteResultDetailFragment.newInstance(route == null ? null : route.getRouteEntry());
        }
    }

    /**
     * Places departure, destination and then each via spot on the map through addSpotMarkers. It
     * returns the locations of only the markers actually placed, which onActivityCreated turns
     * into a bounding region.
     */
    private List createSpotList() {
        List spotList = new ArrayList();
        addSpotMarkers(spotList, searchValue.getStartSpot(), GuidanceMarkerType.DEPARTURE);
        AbsSpotDetailValue destination = searchValue.getGoalSpot();
        addSpotMarkers(spotList, destination, GuidanceMarkerType.DESTINATION);
        if (searchValue.getViaSpots() != null) {
            for (AbsSpotDetailValue waypoint : searchValue.getViaSpots()) {
                addSpotMarkers(spotList, waypoint, GuidanceMarkerType.VIA);
            }
        }
        return spotList;
    }

    /**
     * A spot becomes one marker per type from getSpotMarkerTypes. VISIT uses the spot's name at
     * its location, PARKING its description at its center location, and every other type goes
     * through createSpotMarker, so a visit or matter spot yields two markers.
     */
    private void addSpotMarkers(final List markers, final AbsSpotDetailValue spot, GuidanceMarkerType guidanceMarkerType) {
        if (spot == null) {
            return;
        }
        List<RouteSpotType> types = getSpotMarkerTypes(spot);
        for (RouteSpotType routeSpotType : types) {
            RouteSpotItem spotMarker;
            switch (routeSpotType) {
                case VISIT:
                    spotMarker = createMarker(spot.getName(), spot.getLocation(), guidanceMarkerType, routeSpotType);
                    break;
                case PARKING:
                    spotMarker = createMarker(spot.getDescription(), spot.getCenterLocation(), guidanceMarkerType, routeSpotType);
                    break;
                default:
                    spotMarker = createSpotMarker(spot, guidanceMarkerType, routeSpotType);
            }
            addMarker(markers, spotMarker);
        }
    }

    private void addMarker(final List markers, final RouteSpotItem marker) {
        // Marker and location are added together or not at all: a null marker (no location) or a
        // missing rerouting module leaves both the list and the map unchanged.
        RouteSpotOverlays routeSpotModule = mapComponent != null ? mapComponent.getReroutingModule() : null;
        if (marker != null && routeSpotModule != null) {
            markers.add(marker.getMarkerLocation());
            mapComponent.getReroutingModule().addMapSpot(marker);
        }
    }

    /**
     * Stores the search value under the key that onCreate reads back, so it survives fragment
     * recreation with the arguments.
     */
    public static RouteResultFragment newInstance(final RouteSearchValue searchValue) {
        // A fragment without search conditions could place no spots, so creation fails at once.
        if (searchValue == null) {
            throw new IllegalStateException("none must route search value for creating.");
        }
        Bundle args = new Bundle();
        args.putParcelable("routeSearchValue", searchValue);
        RouteResultFragment fragment = new RouteResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null for a missing spot, which addMarker then skips.
     */
    private RouteSpotItem createSpotMarker(AbsSpotDetailValue spot, GuidanceMarkerType guidanceMarkerType, RouteSpotType routeSpotType) {
        if (spot == null) {
            return null;
        }
        // 選択可能な経由地点の場合には中心点を出す.
        return spot.isSelectable() ? createMarker(spot.getName(), spot.getCenterLocation(), guidanceMarkerType, routeSpotType) : createMarker(spot.getName(), spot.getLocation(), guidanceMarkerType, routeSpotType);
    }

    /**
     * Creates a selectable marker at the location, labelled with the text; a null location gives
     * null so the spot is skipped. A callout view holding the text is attached for touch only when
     * the text is non-empty. The fragment's shared click and drag listeners are set on every
     * marker.
     */
    private RouteSpotItem createMarker(final String text, final NTGeoLocation location, GuidanceMarkerType guidanceMarkerType, RouteSpotType routeSpotType) {
        if (location == null) {
            return null;
        }
        RouteSpotItem marker = MarkerFactory.createRouteSpotMarker(mapComponent, guidanceMarkerType, routeSpotType, new NTRouteSpotLocation(location));
        marker.setSelectable(true);
        marker.setLabel(text);
        if (!TextUtils.isEmpty(text)) {
            // Inflated without a parent because the view is handed to the marker rather than added
            // to a view group.
            View calloutView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_map_callout, null);
            TextView calloutText = (TextView) calloutView.findViewById(R.id.map_callout_text);
            calloutText.setText(text);
            marker.setTouchView(calloutView);
        }
        marker.setClickListener(markerClickListener);
        marker.setDragListener(markerDragListener);
        return marker;
    }

    /**
     * Handles taps on spot markers. Tapping an enabled marker clears its touch state. Tapping any
     * other marker first clears the touch state of every enabled departure, destination and via
     * spot, then unlocks the tapped one.
     */
    private Marker.MarkerClickListener markerClickListener = new Marker.MarkerClickListener() {
        private void clearSpotsOfType(GuidanceMarkerType guidanceMarkerType) {
            List<BaseSpotItem> markers = mapComponent.getReroutingModule().getSpots(guidanceMarkerType);
            for (BaseSpotItem item : markers) {
                if (item.isEnabled()) {
                    item.clearTouchState();
                }
            }
        }

        @Override
        public void onMarkerClick(Marker marker) {
            if (marker.isEnabled()) {
                marker.clearTouchState();
            } else {
                clearSpotsOfType(GuidanceMarkerType.DEPARTURE);  // departure marker
                clearSpotsOfType(GuidanceMarkerType.DESTINATION);  // arrival marker
                clearSpotsOfType(GuidanceMarkerType.VIA);  // via-point marker
                marker.unlock();
            }
        }

        @Override
        public void onMarkerDrag(Marker marker, float x, float y) {
        }

        @Override
        public void onMarkerDragStart(Marker marker) {
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
        }

        @Override
        public void onMarkerDragCancel(Marker marker) {
        }
    };

    /**
     * Set on every marker by createMarker; both callbacks are empty, so drags cause no change from
     * this fragment.
     */
    private Marker.MarkerDragListener markerDragListener = new Marker.MarkerDragListener() {

        @Override
        public void onDragStart(Marker marker) {

        }

        @Override
        public void onDragEnd(Marker marker) {

        }
    };

    /**
     * Fetches the map presenter once from the host's map fragment; later calls return at once. It
     * reads listener, so it must run after onAttach. A missing map fragment leaves mapComponent
     * null, and the caller then stops.
     */
    private void initMapComponent() {
        if (mapComponent != null) {
            return;
        }
        LifecycleMapFragment mapFragment = listener.getMapProvider();
        if (mapFragment == null) {
            return;
        }
        mapComponent = mapFragment.getPresenter();
    }

    private CommonFooterFragment.FooterButtonItem footerButton;

    /**
     * フッタに表示するルート全体表示ボタンを生成する.
     */
    private CommonFooterFragment.FooterButtonItem getFooterButton() {
        // Created once and cached, so onCreate installs and onDestroyView restores the same
        // instance that the footer holds.
        if (footerButton == null) {
            footerButton = new CommonFooterFragment.FooterButtonItem();
            footerButton.setIconResId(R.drawable.selector_btn_common_foot_view);
            // Besides recentering, a tap closes the detail container for the current page's route
            // when it is open. Nothing happens before centerLocation is known.
            footerButton.setClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ボタン押下時にルート全体が見える位置に戻る.
                    if (centerLocation != null) {
                        mapComponent.getGuidanceModule().startLocationUpdates(centerLocation, mapPadding, false, null);
                        // The tag is compared by reference. This works because only the
                        // Boolean.TRUE and Boolean.FALSE constants are ever stored, and an unset
                        // tag (null) counts as closed.
                        if (mSwipeRefreshLayout.getTag() == Boolean.TRUE) {
                            int pos = mViewPager.getCurrentItem();
                            RouteSearchHolder route = (RouteSearchHolder) routes.get(pos);
                            if (route != null) {
                                hideDetailContainer(route.getRouteEntry().hasRegulation());
                            }
                        }
                    }
                }
            });
        }
        return footerButton;
    }

    /**
     * Decides the marker types for a spot. In the market type one mode every spot is a bus marker.
     * Otherwise a ranked spot gets a designated-route marker, an office an office marker, a visit
     * or matter a visit and parking pair, and anything else a plain spot marker.
     */
    private List getSpotMarkerTypes(AbsSpotDetailValue value) {
        if (AppDataStore.getInstance().isMarketTypeOne()) {
            return SingleItemLists.of(RouteSpotType.BUS);
        } else {
            if (value.hasRank()) {
                return SingleValueLists.of(RouteSpotType.DESIGNATED_ROUTE);
            } else if (value instanceof OfficeValue) {
                return SingleObjectLists.of(RouteSpotType.OFFICE);
            } else if (value instanceof VisitValue || value instanceof MatterValue) {
                return PairLists.of(RouteSpotType.VISIT, RouteSpotType.PARKING);
            }
            return ObjectLists.of(RouteSpotType.SPOT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Read back under the same key newInstance used; the fragment manager keeps the arguments
        // across recreation.
        searchValue = getArguments().getParcelable("routeSearchValue");

        // フッタのボタンの追加.
        CommonFooterFragment footerFragment = (CommonFooterFragment)
                getActivity().getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        // When no footer fragment is present, no button is installed and its click handler never
        // runs.
        if (footerFragment != null) {
            footerFragment.setLeftButtonItem(getFooterButton());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RouteResultListener. If it does not, the cast failure
        // is rethrown with the activity's name in the message.
        try {
            listener = (RouteResultListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnRouteResultFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_result_slide, container, false);
        // Fills the @InjectView fields and wires the @OnClick handlers; they stay null until this
        // runs, and ButterKnife.reset in onDestroyView clears them again.
        ButterKnife.inject(this, view);
        // Each tab uses its own layout, whose text view receives the page title; the other views
        // in it receive time, distance and arrival texts from updateTabs.
        mSlidingTabs.setCustomTabView(R.layout.tabwidget_route_layout, R.id.route_result_tab_text);
        mSlidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            // Skips pages that have no route. The direction comes from comparing the new position
            // with selectedIndex. Going forward it steps up, going back it steps down, until it
            // finds a route; if it runs off either end, the pager returns to selectedIndex.
            // Example: routes [A, B, C, null], selectedIndex 2, swipe to 3: this is forward,
            // position becomes 4, which is past the last index 3, so the pager goes back to 2.
            @Override
            public void onPageSelected(int position) {
                int routeSize = routes.size();
                boolean isForward = RouteResultFragment.this.selectedIndex < position;
                // nullアイテムを指定した場合にはスキップする.
                int loopCount = 0;
                // loopCount caps the search at the number of routes.
                while (loopCount < routeSize && routes.get(position) == null) {
                    if (isForward) {
                        // 前進してnullでない位置を探し,無ければ元の位置に戻す
                        if (routeSize - 1 < ++position) {
                            mViewPager.setCurrentItem(selectedIndex);
                            return;
                        }
                    } else {
                        // 後退してnullでない位置を探し,無ければ元の位置に戻す
                        if (0 > --position) {
                            mViewPager.setCurrentItem(selectedIndex);
                            return;
                        }
                    }
                    loopCount++;
                }
                // The accepted page is applied, restyled and remembered, so the next swipe's
                // direction is judged from it.
                mViewPager.setCurrentItem(position);
                updateTabStyles(position);
                RouteResultFragment.this.selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a map presenter, everything below is skipped: markers, camera, the header
        // listener and the progress dialog.
        initMapComponent();

        if (mapComponent == null) {
            return;
        }

        // Places the spot markers now, before any route exists, so the camera can frame them.
        List tempMarkers = createSpotList();
        // 設定/各パラメータの設定.
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        NavMapParts guidanceModule = mapComponent.getGuidanceModule();
        // Same top and bottom sums as computeZoomPercent: tab height plus button area above,
        // footer below.
        int top = resources.getDimensionPixelSize(R.dimen.route_result_tab_height) + resources.getDimensionPixelSize(R.dimen.route_result_button_area_height);
        int bottom = resources.getDimensionPixelSize(R.dimen.common_footer_height);
        // 23 dp in pixels, used as the left and right margin and added to the footer height at the
        // bottom. For example, at density 2.0 the sides get 46 px and the top gets 54 px plus the
        // tab and button heights.
        int left = (int) (displayMetrics.density * 23);
        int right = left;
        zoomPercent = computeZoomPercent(guidanceModule.getViewHeight());
        mapPadding = CameraPositionOptions.builder().padding(new Padding(left, (int) (displayMetrics.density * 27) + top, right, bottom + left)).build();
        // Saves the markers' bounding region in centerLocation in the same statement that moves
        // the camera there, so the footer button can return to it later.
        guidanceModule.startLocationUpdates(centerLocation = MapScaleUtils.getBoundingRegion(tempMarkers), mapPadding, false, null);
        guidanceModule.setNorthUp(true, false);

        // Runs on every layout change of the header, so the map's top padding follows the header's
        // height.
        mRouteResultHeader.addOnLayoutChangeListener((view, left1, top1, right1, bottom1, oldLeft, oldTop, oldRight, oldBottom) -> adjustHeaderLayout(view, left1, top1, right1, bottom1, oldLeft, oldTop, oldRight, oldBottom));

        // Shows the progress dialog only while no result has arrived. routes is cleared in
        // onDestroyView, so a recreated view shows it again.
        if (routes.isEmpty()) {
            RouteSearchProgressDialog.show(getFragmentManager(), searchValue, isResumed());
        }
    }

    private void adjustHeaderLayout(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The map's top padding becomes the header's measured height plus a small spacing.
        int changed = view.getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
        mapComponent.getMapModule().setTopPadding(changed);
    }

    /**
     * Gives the share of the upper half of the map left after the tab, button and footer heights
     * are subtracted, in percent.
     */
    public int computeZoomPercent(int mapHeight) {
        Resources resources = getResources();
        int top = resources.getDimensionPixelSize(R.dimen.route_result_tab_height) + resources.getDimensionPixelSize(R.dimen.route_result_button_area_height);
        int bottom = resources.getDimensionPixelSize(R.dimen.common_footer_height);
        int halfHeight = mapHeight / 2;
        // Example: mapHeight 1000, top 150 and bottom 50 give halfHeight 500 and (500 - 200) * 100
        // / 500 = 60. Integer division truncates the result.
        return (halfHeight - (top + bottom)) * 100 / halfHeight;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_route_result, menu);
        // Asks for the settings item to appear in the action bar when there is room.
        menu.findItem(R.id.menu_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            // Passes the current search conditions so the host can open settings prefilled with
            // them.
            listener.onSettingsRequested(searchValue);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // 現在地ボタンをもとに戻す.
        if (footerButton != null) {
            // Gives the shared footer button back with another icon and no click listener, so a
            // tap no longer reaches this fragment once its views are gone.
            footerButton.setIconResId(2131231054);
            footerButton.setClickListener(null);
        }
        // 入れ替えた地図を消す.
        mapComponent = null;
        // Emptied so a new view starts without results and onActivityCreated shows the progress
        // dialog again.
        routes.clear();
        // Nulls the injected view fields; later calls that read them would fail until onCreateView
        // runs again.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // カメラリスナ解放.
        NavMapParts guidanceModule = (mapComponent != null) ? mapComponent.getGuidanceModule() : null;
        if (guidanceModule != null) {
            for (Object r : routes) {
                RouteSearchHolder route = (RouteSearchHolder) r;
                if (route != null) {
                    guidanceModule.setCameraListener(route.getRouteView());
                }
            }
        }
        // Removes the departure, destination and via markers; onResume places them again, so they
        // are not duplicated.
        clearSpotMarkers();
    }

    private void clearSpotMarkers() {
        RouteSpotOverlays reroutingModule = (mapComponent != null) ? mapComponent.getReroutingModule() : null;
        if (reroutingModule != null) {
            reroutingModule.clearMapSpots(GuidanceMarkerType.DEPARTURE);  // 出発地マーカー
            reroutingModule.clearMapSpots(GuidanceMarkerType.DESTINATION);  // 到着地マーカー
            reroutingModule.clearMapSpots(GuidanceMarkerType.VIA);  // 経由地マーカー
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a map presenter nothing is restored.
        NavMapParts guidanceModule = (mapComponent == null ? null : mapComponent.getGuidanceModule());
        if (guidanceModule == null) {
            return;
        }
        guidanceModule.setNorthUp(true, false);
        // Puts each non-null route overlay back on the guidance module.
        for (Object r : routes) {
            RouteSearchHolder route = (RouteSearchHolder) r;
            if (route != null) {
                guidanceModule.addMarker(route.getRouteView());
            }
        }
        // Clears and then re-places the spot markers; createSpotList is called only for its side
        // effect here, and its returned locations are not needed.
        clearSpotMarkers();
        createSpotList();
    }

    /**
     * Rebuilds the pager and tab strip from routes, then fills each tab's texts and styles the
     * first route as selected. It does nothing while the views are unbound or no result has
     * arrived. Tab views are matched to routes by index in the strip's touchable views.
     */
    private void updateTabs() {
        if (mSlidingTabs != null && mViewPager != null && !routes.isEmpty()) {
            mViewPager.setAdapter(new RouteResultPagerAdapter(getChildFragmentManager(), getActivity(), routes));
            mSlidingTabs.setDistributeEvenly(true);
            mSlidingTabs.setViewPager(mViewPager);
            ArrayList<View> tabViews = mSlidingTabs.getTouchables();
            int routeCount = routes.size();

            // タブの表示内容の更新.
            for (int idx = 0; idx < routeCount; idx++) {
                // An empty list of touchables leaves every tab text unset.
                View view = tabViews.isEmpty() ? null : tabViews.get(idx);
                if (view != null) {
                    final RouteSearchHolder route = (RouteSearchHolder) routes.get(idx);
                    // 経路情報あり.
                    if (route != null) {
                        // A tab with a route shows its travel time, its distance and its departure
                        // and arrival times.
                        NTNvRouteSummary routeSummary = route.getRouteSummary2();
                        TextView time = (TextView) ButterKnife.findById(view, R.id.route_result_time_text);
                        if (time != null) {
                            time.setText(formatDuration(routeSummary.getTransitTime()));
                        }
                        TextView distance = (TextView) ButterKnife.findById(view, R.id.route_result_distance_text);
                        if (distance != null) {
                            distance.setText(formatDistance(routeSummary));
                        }
                        TextView timeLength = (TextView) ButterKnife.findById(view, R.id.route_result_time_length_text);
                        if (timeLength != null) {
                            // Departure and arrival are each formatted as hours and minutes, or
                            // blank per formatDateOrBlank.
                            timeLength.setText(getString(R.string.route_result_time,
                                    DateFormatUtils.formatDateOrBlank(routeSummary.getDepartureTime(), "H':'mm"),
                                    DateFormatUtils.formatDateOrBlank(routeSummary.getArrivalTime(), "H':'mm"))
                            );
                        }
                        // 経路情報無し.
                    } else {
                        // A tab without a route shows the no-result text in all three fields.
                        TextView time = (TextView) ButterKnife.findById(view, R.id.route_result_time_text);
                        if (time != null) {
                            time.setText(R.string.route_result_no_result);
                        }
                        TextView distance = (TextView) ButterKnife.findById(view, R.id.route_result_distance_text);
                        if (distance != null) {
                            distance.setText(R.string.route_result_no_result);
                        }
                        TextView timeLength = (TextView) ButterKnife.findById(view, R.id.route_result_time_length_text);
                        if (timeLength != null) {
                            timeLength.setText(R.string.route_result_no_result);
                        }
                    }
                }
            }

            // 結果がnullでなかったprty.
            for (int idx = 0; idx < routeCount; idx++) {
                // The first non-null route becomes the initial selection. If every entry is null,
                // selectedIndex keeps its earlier value and updateTabStyles returns early on that
                // null entry.
                RouteSearchHolder route = (RouteSearchHolder) routes.get(idx);
                if (route != null) {
                    selectedIndex = idx;
                    break;
                }
            }

            // Applies the selected colors, route drawing and detail button state for the chosen
            // index.
            updateTabStyles(selectedIndex);
        }
    }

    /**
     * Each time is reduced to whole minutes before subtracting, so 119 s and 60 s both count as 1
     * minute and give no difference. Example: base 1800 s and target 2100 s give 30 and 35
     * minutes, a difference of +5, shown as the plus prefix followed by the minutes text for 5. A
     * negative difference is formatted as it is, so its sign comes from the number.
     */
    private String formatTimeDiff(int baseSeconds, int targetSeconds) {
        int baseMinutes = baseSeconds / 60;
        int targetMinutes = targetSeconds / 60;

        int diffMinutes = targetMinutes - baseMinutes;
        if (diffMinutes == 0) {
            return getString(R.string.route_result_no_time_diff);
        } else if (diffMinutes > 0) {
            return getString(R.string.route_result_plus_time)
                    + getString(R.string.date_time_minutes, diffMinutes);
        } else {
            return getString(R.string.date_time_minutes, diffMinutes);
        }
    }

    /**
     * Above 10000 m the distance is whole kilometres, truncated: 12345 gives 12km. Above 1000 m it
     * has one decimal: 2500 gives 2.5km, and exactly 10000 gives 10.0km.
     */
    private String formatDistance(NTNvRouteSummary routeSummary) {
        int meters = routeSummary.getDistance();
        String distanceText;
        if (meters > 10000) {
            distanceText = String.format("%dkm", meters / 1000);
        } else if (meters > 1000) {
            distanceText = String.format("%3.1fkm", meters / 1000.0f);
        } else {
            // At 1000 m and below, the metres are truncated to tens: 987 gives 980m, and exactly
            // 1000 gives 1000m.
            distanceText = String.format("%dm", meters / 10 * 10);
        }
        return getString(R.string.route_result_distance, distanceText);
    }

    /**
     * Works in whole minutes and splits into hours only above 60 minutes. So 3600 s shows 60
     * minutes, while 3900 s is 65 minutes and shows 1 hour and 5 minutes.
     */
    private String formatDuration(int seconds) {
        int minutes = seconds / 60;
        if (minutes > 60) {
            return getString(R.string.date_time_hour_and_minutes, minutes / 60, minutes % 60);
        } else {
            return getString(R.string.date_time_minutes, minutes);
        }
    }

    /**
     * Highlights the selected tab and its route, and shows on every other tab the time difference
     * from the selected route. It returns early when there are no routes or the selected entry is
     * null, leaving tabs, overlays and the detail button unchanged. The parameter shadows the
     * field of the same name.
     */
    private void updateTabStyles(int selectedIndex) {
        int itemSize = routes.size();
        if (itemSize == 0) {
            return;
        }
        FragmentActivity activity = getActivity();
        List<View> tabViews = mSlidingTabs.getTouchables();
        RouteSearchHolder route = (RouteSearchHolder) routes.get(selectedIndex);
        if (route == null) {
            return;
        }
        boolean isSelected;
        for (int idx = 0; idx < itemSize; idx++) {
            RouteSearchHolder tabRoute = (RouteSearchHolder) routes.get(idx);
            // Tab views are taken by the same index as routes.
            View tabView = tabViews.isEmpty() ? null : tabViews.get(idx);
            isSelected = (idx == selectedIndex);
            // 経路情報あり.
            if (tabRoute != null) {
                // Every tab's difference is measured against the selected route's transit time.
                NTNvRouteSummary routeSummary = route.getRouteSummary2();
                NTNvRouteSummary tabRouteSummary = tabRoute.getRouteSummary2();
                String text = formatTimeDiff(routeSummary.getTransitTime(), tabRouteSummary.getTransitTime());
                if (tabView != null) {
                    tabView.setBackgroundResource(isSelected ? android.R.color.white : R.color.route_search_result_unselected_tab_background_color);
                    TextView title = (TextView) ButterKnife.findById(tabView, R.id.route_result_tab_text);
                    if (title != null) {
                        title.setTextColor(ContextCompat.getColor(activity, isSelected ? R.color.common_toggle_blue_color : R.color.route_search_result_unselected_tab_text_color));
                    }
                    TextView time = (TextView) ButterKnife.findById(tabView, R.id.route_result_time_text);
                    if (time != null) {
                        time.setTextColor(ContextCompat.getColor(activity, isSelected ? R.color.common_toggle_blue_color : R.color.route_search_result_unselected_tab_text_color));
                        // The selected tab shows its own duration; the others show their
                        // difference from it.
                        time.setText(isSelected ?
                                formatDuration(routeSummary.getTransitTime()) : text);
                    }
                    TextView distance = (TextView) ButterKnife.findById(tabView, R.id.route_result_distance_text);
                    if (distance != null) {
                        distance.setTextColor(ContextCompat.getColor(activity, isSelected ? R.color.common_gray_text_color : R.color.route_search_result_unselected_tab_text_color));
                    }
                    TextView timeLength = (TextView) ButterKnife.findById(tabView, R.id.route_result_time_length_text);
                    if (timeLength != null) {
                        timeLength.setTextColor(ContextCompat.getColor(activity, isSelected ? R.color.common_gray_text_color : R.color.route_search_result_unselected_tab_text_color));
                    }
                }

                // ルートの描画の変更
                PaintedRouteItem routeMapOverlay = tabRoute.getRouteView();
                // 選択中のルートは一番上(表示順priority)に表示する. タブの表示と地図上のルート表示の変更
                routeMapOverlay.setPriority(isSelected ? 10 : 0);
                // The selected route gets the solid painters and the others the border painters,
                // matching the raised priority of the selected overlay.
                routeMapOverlay.setPendingRouteSelectors(isSelected ? RoutePainters.createSolidPainters(activity) : RoutePainters.createBorderPainters(activity));
            } else if (tabView != null) {
                tabView.setBackgroundResource(R.color.route_search_result_unselected_tab_background_color);
                TextView title = (TextView) ButterKnife.findById(tabView, R.id.route_result_tab_text);
                if (title != null) {
                    title.setTextColor(ContextCompat.getColor(activity, R.color.route_search_result_unselected_tab_text_color));
                }
                TextView time = (TextView) ButterKnife.findById(tabView, R.id.route_result_time_text);
                if (time != null) {
                    time.setTextColor(ContextCompat.getColor(activity, R.color.route_search_result_unselected_tab_text_color));
                }
                TextView distance = (TextView) ButterKnife.findById(tabView, R.id.route_result_distance_text);
                if (distance != null) {
                    distance.setTextColor(ContextCompat.getColor(activity, R.color.route_search_result_unselected_tab_text_color));
                }
                TextView timeLength = (TextView) ButterKnife.findById(tabView, R.id.route_result_time_length_text);
                if (timeLength != null) {
                    timeLength.setTextColor(ContextCompat.getColor(activity, R.color.route_search_result_unselected_tab_text_color));
                }
            }
        }

        // update detail button.
        updateDetailButton(route.getRouteEntry().hasRegulation());
    }

    /**
     * When the container is open, the button shows the map text with the close icon. When it is
     * closed, it shows the detail text with the regulation-open icon if the flag is set, otherwise
     * the plain open icon. Padding is reset to zero in every case except the regulation icon.
     */
    private void updateDetailButton(boolean isDetailVisible) {
        if (mSwipeRefreshLayout.getTag() == Boolean.TRUE) {
            mRouteResultDetailGateButton.setText(R.string.spot_detail_button_map);
            mRouteResultDetailGateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_btn_spot_detail_close, 0, 0);
            mRouteResultDetailGateButton.setCompoundDrawablePadding(0);
            mRouteResultDetailGateButton.setPadding(0, 0, 0, 0);
        } else {
            if (isDetailVisible) {
                mRouteResultDetailGateButton.setText(R.string.spot_detail_button_detail);
                mRouteResultDetailGateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_btn_route_regulation_open, 0, 0);
                float density = getActivity().getResources().getDisplayMetrics().density;
                // The regulation icon gets a negative drawable padding and some top padding, both
                // scaled by density. At density 3.0 these are -20 px and 13 px after truncation to
                // int.
                mRouteResultDetailGateButton.setCompoundDrawablePadding((int) (density * -6.6667));
                mRouteResultDetailGateButton.setPadding(0, (int) (density * 4.33335), 0, 0);
            } else {
                mRouteResultDetailGateButton.setText(R.string.spot_detail_button_detail);
                mRouteResultDetailGateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_btn_spot_detail_open, 0, 0);
                mRouteResultDetailGateButton.setCompoundDrawablePadding(0);
                mRouteResultDetailGateButton.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Toggles the detail container on the open flag held in the layout's tag. Closing needs a
     * route on the current page for its regulation flag; opening does not.
     */
    @OnClick(R.id.route_result_detail_gate_button)
    void expandRouteResultDetailContainer() {
        int pos = mViewPager.getCurrentItem();
        RouteSearchHolder route = (RouteSearchHolder) routes.get(pos);
        if (mSwipeRefreshLayout.getTag() == Boolean.TRUE) {
            if (route != null) {
                hideDetailContainer(route.getRouteEntry().hasRegulation());
            }
        } else {
            showDetailContainer();
        }
    }

    private void showDetailContainer() {
        // The tag is set before animating, so a tap during the animation already sees the new
        // state. clearAnimation first stops any running enter or exit animation.
        mSwipeRefreshLayout.setTag(Boolean.TRUE);
        mSwipeRefreshLayout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.spot_detail_gate_container_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // At the start of the enter animation, the button switches to its close state, the
                // container becomes visible and a new layout pass is requested.
                RouteResultFragment.this.updateDetailButton(false);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                refreshLayout();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSwipeRefreshLayout.startAnimation(animation);
    }

    /**
     * Marks the container closed and runs the exit animation. The flag is passed to
     * updateDetailButton; every caller passes whether the route has a regulation.
     */
    private void hideDetailContainer(final boolean isBottomOfScreen) {
        mSwipeRefreshLayout.setTag(Boolean.FALSE);
        mSwipeRefreshLayout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.spot_detail_gate_container_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                RouteResultFragment.this.updateDetailButton(isBottomOfScreen);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only after the exit animation has finished, so the animation
                // stays visible while it plays.
                mSwipeRefreshLayout.setVisibility(View.GONE);
                refreshLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSwipeRefreshLayout.startAnimation(animation);
    }

    /**
     * Moves the map to the guide item at a fixed scale of 11, using zoomPercent as the vertical
     * pivot, then closes the detail container when it is open.
     */
    void focusOnRoute(NavGuide item) {
        NavMapParts guidanceModule = (mapComponent == null ? null : mapComponent.getGuidanceModule());
        guidanceModule.setPivot(0, zoomPercent, false);
        guidanceModule.setScale(11.0F, false);
        guidanceModule.moveCenter(item.getLocation(), false);

        // Close the detail container if it is open.
        if (mSwipeRefreshLayout.getTag() == Boolean.TRUE) {
            int pos = mViewPager.getCurrentItem();
            RouteSearchHolder route = (RouteSearchHolder) routes.get(pos);
            if (route != null) {
                hideDetailContainer(route.getRouteEntry().hasRegulation());
            }
        }
    }

    /**
     * 地図をルート全体の表示に戻し,ズーム率を再計算する.
     *
     * @param deviceWidth  デバイス幅
     * @param deviceHeight デバイス高さ
     */
    public void updateZoom(int deviceWidth, int deviceHeight) {
        if (mapComponent == null) {
            return;
        }
        NavMapParts guidanceModule = mapComponent.getGuidanceModule();
        // Returns the camera to the whole-route region with the stored padding.
        guidanceModule.startLocationUpdates(centerLocation, mapPadding, false, null);
        // The pivot percentage is recomputed from the new height, so focusOnRoute stays in step
        // with the screen size.
        zoomPercent = computeZoomPercent(deviceHeight);
    }

    /**
     * Asks the fragment's root view for a new layout pass; this is skipped while there is no view.
     */
    public void refreshLayout() {
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    @OnClick(R.id.route_result_to_navigation_button)
    void handleClickStartNavigationButton() {
        // Sends the search conditions together with the current page's preference. onPageSelected
        // keeps the pager on pages that have a route.
        int pos = mViewPager.getCurrentItem();
        RouteSearchHolder route = (RouteSearchHolder) routes.get(pos);
        listener.onRouteSearchRequested(searchValue, route.getPriority());
    }

    /**
     * For each non-null route, the start location, the route's points and the goal location feed a
     * bounding region that replaces centerLocation. Then each route overlay is added and the
     * camera frames that region. Nothing happens without a search value or a result; without a map
     * only centerLocation is updated.
     */
    private void updateMapRoutes() {
        if (searchValue != null && !routes.isEmpty()) {
            List<NTGeoLocation> cameraMarkers = new ArrayList<>();
            for (Object obj : routes) {
                RouteSearchHolder route = (RouteSearchHolder) obj;
                if (route != null) {
                    route.getRouteSection();
                    cameraMarkers.add(searchValue.getStartSpot().getLocation());
                    cameraMarkers.addAll(route.getRouteLocations());
                    cameraMarkers.add(searchValue.getGoalSpot().getLocation());
                }
            }

            // The region now covers the routes themselves rather than only the spot markers.
            centerLocation = MapScaleUtils.getBoundingRegion(cameraMarkers);

            NavMapParts guidanceModule = (mapComponent == null ? null : mapComponent.getGuidanceModule());

            if (guidanceModule != null) {

                // ルート追加.
                for (Object r : routes) {
                    RouteSearchHolder route = (RouteSearchHolder) r;
                    if (route != null) {
                        guidanceModule.addMarker(route.getRouteView());
                    }
                }
                guidanceModule.startLocationUpdates(centerLocation, mapPadding, false, null);
            }
        }
    }

    /**
     * Appends one entry per SEARCH_PRIORITIES element in that order, with null when
     * RouteSearchHolder.create gives none. A null guidance adds nothing. Afterwards the button bar
     * is shown, the tabs are built and the routes are drawn.
     */
    public void onRouteSearchResult(final RouteGuidance routeGuidance) {
        if (routeGuidance != null) {
            final int prtyLength = SEARCH_PRIORITIES.length;
            for (int i = 0; i < prtyLength; i++) {
                RoutePreference prty = SEARCH_PRIORITIES[i];
                RouteSearchHolder route = RouteSearchHolder.create(getActivity(), routeGuidance, prty);
                routes.add(route);

                // FREE_STRONGで高速道路を含む経路は結果無しとして扱う.
                if (route != null && route.getPriority() == RoutePreference.FREE_STRONG) {
                    NTNvRouteSummary routeSummary = route.getRouteSummary2();
                    int expressDistance = routeSummary.getRoadCategoryDistance(NTCarRoadCategory.EXPRESS);
                    if (expressDistance > 0) {
                        // Removing the last element and adding null keeps the slot at the same
                        // index, so routes stays aligned with SEARCH_PRIORITIES and that tab shows
                        // no result.
                        routes.remove(routes.size() - 1);
                        routes.add(null);
                    }
                }
            }
        }
        // The button bar is shown even when the guidance was null.
        mRouteResultButtonContainer.setVisibility(View.VISIBLE);

        // Tabs are built first so that updateTabStyles has set the overlays' priority and painters
        // before updateMapRoutes adds them to the map.
        updateTabs();
        updateMapRoutes();
    }

}
