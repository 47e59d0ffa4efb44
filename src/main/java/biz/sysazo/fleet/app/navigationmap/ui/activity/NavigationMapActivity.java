/*
 * Hosts the navigation map screen. Static factories pack a CarRouteRequestValue or a spot into an
 * Intent, and handleIntent unpacks it and hands it to the NavigationMapFragment captured in
 * onAttachFragment. Route start points come from the latest stored location. Route options come
 * from the destination's own fields or from the saved search settings. One fragment container
 * shows the current detail view: listener callbacks add or replace it, and popSpotDetail removes
 * it on back, home or clearMap. Both footer buttons are built lazily and bound in onStart, where
 * the pending intent is also handled.
 */
package biz.sysazo.fleet.app.navigationmap.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.navigationmap.ui.fragment.NavigationMenuFragment;
import biz.sysazo.fleet.app.spotdetail.MapPosAddressDetailFragment;
import biz.sysazo.fleet.app.spotdetail.MapSpotDetailFragment;
import biz.sysazo.fleet.app.spotdetail.SAPADetailFragment;
import biz.sysazo.fleet.app.spotdetail.SpotDetailPagerFragment;
import biz.sysazo.fleet.app.spotdetail.dialog.NewVisitSaveLoadingDialogFragment;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.CategoryValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.OfficeValue;
import biz.sysazo.fleet.value.RouteSearchSettingValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSpotValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.RoutePreference;

import app.ralsavan.RalsaVanCarTypeSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import app.obvinor.LocationChangeListener;
import app.obvinor.LoadingStateView;
import app.obvinor.SpotDetailActionListener;

import app.navigation.map.NavigationMapFragment;
import app.navigation.map.NavigationMapFragmentListener;

import app.geo.LocationFix;

import app.mapcommon.MapFeatureHost;

import navigation2.RouteGuidanceController;

import dialog3.DeliveryCountDialogFragment;
import dialog3.SaveLoadingDialogFragment;

/**
 * カーナビ地図表示Activity.
 */
public class NavigationMapActivity extends BaseNavigationMapActivity
        implements SpotDetailActionListener, NavigationMapFragmentListener,
        NavigationMenuFragment.OnNavigationMenuFragmentInteractionListener,
        LoadingStateView, NewVisitSaveLoadingDialogFragment.SaveListener,
        SaveLoadingDialogFragment.Listener,
        DeliveryCountDialogFragment.Listener {

    /**
     * Footer buttons, created on first request by their getters and reused afterwards.
     */
    private CommonFooterFragment.FooterButtonItem leftButtonItem;
    private CommonFooterFragment.FooterButtonItem rightButtonItem;

    /**
     * The intent last passed to handleIntent, compared by reference so one intent is not handled
     * twice, for example once in onNewIntent and again in the following onStart.
     */
    private Intent lastIntent;

    /**
     * Set in onAttachFragment, both after the add in onCreate and when the fragment is restored
     * after recreation; read by the intent, detail and reload paths.
     */
    private NavigationMapFragment mapFragment;

    /**
     * Set through NavigationMapActivityInjector; handleIntent passes it the destination's subtitle
     * and content values before showing a route.
     */
    RalsaVanCarTypeSync navigationInjector;


    /**
     * 経由地設定用のインテントを作成します.
     *
     * @param context     コンテキスト
     * @param spotDetail  経由地として追加する詳細情報
     *
     * @return Intent
     */
    public static Intent createAddViaIntent(Context context,
                                            AbsSpotDetailValue spotDetail) {
        if (context == null || spotDetail == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }
        // REORDER_TO_FRONT brings a running instance of this activity forward, so the extra then
        // arrives through onNewIntent instead of starting a new activity; every factory here uses
        // the same flag.
        return new Intent(context.getApplicationContext(), NavigationMapActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("addVia", spotDetail);
    }

    /**
     * 選択したルートでナビ開始するためのインテントを作成します。
     *
     * @param context     コンテキスト
     * @param routeSearch ルート検索情報
     * @param index       決定ボタン押下したインデックス
     * @return Intent
     */
    public static Intent createRecommendIntent(Context context,
                                               RouteSearchValue routeSearch,
                                               int index) {
        if (context == null || routeSearch == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }
        // Start, goal, vias and options are copied from the search as they are, and the search
        // mode is fixed to RECOMMEND.
        CarRouteRequestValue requestValue = new CarRouteRequestValue();
        requestValue.setDepartureValue(routeSearch.getStartSpot());
        requestValue.setDestinationValue(routeSearch.getGoalSpot());
        requestValue.setViaList(routeSearch.getViaSpots());
        requestValue.setAvoidToll(routeSearch.isAvoidToll());
        requestValue.setAvoidHighway(routeSearch.isAvoidHighway());
        requestValue.setSearchMode(RoutePreference.RECOMMEND);
        requestValue.setCarTypeValue(routeSearch.getCarTypeValue());
        requestValue.setSectionMode(routeSearch.getExpertRoute());
        requestValue.setComment(routeSearch.getComment());
        // The index selects one entry of getRouteIdList(), so it must lie within that list's
        // bounds.
        requestValue.setRouteId(routeSearch.getRouteIdList().get(index));
        return new Intent(context.getApplicationContext(), NavigationMapActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("navigationValue", requestValue);
    }

    /**
     * ルートナビゲーション用のインテントを作成します.
     *
     * @param context      コンテキスト
     * @param spotList     ナビゲーションを行う訪問先詳細情報
     * @param routeManager ルート上の情報を管理するクラス
     *
     * @return Intent
     */
    public static Intent createRouteIntent(Context context,
                                           ArrayList<MatterValue> spotList,
                                           RouteGuidanceController routeManager) {
        if (context == null || spotList == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }
        // Ids are collected before the last element is removed below, so the route manager
        // receives every spot, the destination included.
        List<Long> idList = spotList.stream()
                .map(NavigationMapActivity::toMatterId)
                .collect(Collectors.toList());
        routeManager.setRouteList(idList);
        LocationInfoValue locationValue = LocationStore.getInstance().getLatest();
        NTGeoLocation location = locationValue.getLocation();
        // The stored last angle is used when isRouteSearchLastDirection() is set, otherwise the
        // current angle; buildFromMatter and buildFromSpot choose the same way.
        int angle = AppDataStore.getInstance().isRouteSearchLastDirection() ?
                locationValue.getLastAngle() : locationValue.getAngle();
        CarRouteRequestValue navigationValue = new CarRouteRequestValue();
        navigationValue.setDepartureValue(
                new RouteSpotValue(context.getString(R.string.current_location),
                        location, angle));
        // The last spot becomes the destination and the rest, in order, the via points, which
        // shortens the caller's list. For [A, B, C] the ids are [A, B, C], the destination is C
        // and the vias are [A, B].
        AbsSpotDetailValue destValue = spotList.remove(spotList.size() - 1);
        navigationValue.setDestinationValue(destValue);
        navigationValue.setViaList(new ArrayList<>(spotList));
        // Options follow the destination's fields or the saved settings, as fillRouteSettings
        // decides.
        fillRouteSettings(navigationValue, destValue);
        return new Intent(context.getApplicationContext(), NavigationMapActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("navigationValue", navigationValue);
    }

    /**
     * スポット詳細情報表示用のインテントを作成します.
     *
     * @param context             コンテキスト
     * @param spotDetail          スポット詳細情報
     * @param enableAutoSelectVia 経由地表示をサポートするかどうか
     *
     * @return Intent
     */

    public static Intent createSpotIntent(Context context,
                                          AbsSpotDetailValue spotDetail,
                                          Boolean enableAutoSelectVia) {

        if (context == null || spotDetail == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }
        CarRouteRequestValue navigationValue = buildNavigationValue(context, spotDetail,
                enableAutoSelectVia);
        return new Intent(context.getApplicationContext(), NavigationMapActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("navigationValue", navigationValue);
    }

    /**
     * ルート検索用のインテントを作成します.
     *
     * @param context     コンテキスト
     * @param routeSearch ルート検索情報
     *
     * @return Intent
     */
    public static Intent createSearchIntent(Context context,
                                            RouteSearchValue routeSearch,
                                            RoutePreference searchMode) {
        if (context == null || routeSearch == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }
        CarRouteRequestValue navigationValue = new CarRouteRequestValue();
        navigationValue.setDepartureValue(routeSearch.getStartSpot());
        navigationValue.setDestinationValue(routeSearch.getGoalSpot());
        navigationValue.setViaList(routeSearch.getViaSpots());
        navigationValue.setAvoidToll(routeSearch.isAvoidToll());
        navigationValue.setAvoidHighway(routeSearch.isAvoidHighway());
        // Unlike createRecommendIntent, the mode comes from the argument, and no comment or route
        // id is set.
        navigationValue.setSearchMode(searchMode);
        navigationValue.setCarTypeValue(routeSearch.getCarTypeValue());
        navigationValue.setSectionMode(routeSearch.getExpertRoute());
        return new Intent(context.getApplicationContext(), NavigationMapActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("navigationValue", navigationValue);
    }

    private static CarRouteRequestValue buildNavigationValue(Context context,
                                                             AbsSpotDetailValue spotDetail,
                                                             Boolean enableAutoSelectVia) {
        // Via points are built only when enabled and the spot is a MatterValue. Every other case
        // routes straight from the current location to the spot.
        if (!enableAutoSelectVia || !(spotDetail instanceof MatterValue)) {
            return buildFromSpot(context, spotDetail);
        }
        return buildFromMatter(context, (MatterValue) spotDetail);
    }

    private static CarRouteRequestValue buildFromMatter(Context context,
                                                        MatterValue spotDetail) {
        LocationInfoValue locationValue = LocationStore.getInstance().getLatest();
        NTGeoLocation location = locationValue.getLocation();
        int angle = AppDataStore.getInstance().isRouteSearchLastDirection() ?
                locationValue.getLastAngle() : locationValue.getAngle();
        RouteSpotValue startSpot = new RouteSpotValue(
                context.getString(R.string.current_location),
                location, angle);

        // With sequencing on, the stops end with the depot when one exists. With sequencing off,
        // the list holds only the matter, so the destination is the matter and the vias are empty.
        ArrayList<AbsSpotDetailValue> stopList = buildMatterStops(spotDetail);
        AbsSpotDetailValue destination = stopList.remove(stopList.size() - 1);

        CarRouteRequestValue navigationValue = new CarRouteRequestValue();
        navigationValue.setDepartureValue(startSpot);
        navigationValue.setDestinationValue(destination);
        navigationValue.setViaList(stopList);
        // Options are taken from the selected matter, not from the destination removed from the
        // list.
        fillRouteSettings(navigationValue, spotDetail);

        // The first contents entry is taken as the route id. The rank is copied as the comment
        // only together with it.
        if (spotDetail.getContents() != null && !spotDetail.getContents().isEmpty()) {
            navigationValue.setComment(spotDetail.getRank());
            navigationValue.setRouteId(spotDetail.getContentValues().get(0));
        }
        return navigationValue;
    }

    private static CarRouteRequestValue buildFromSpot(Context context,
                                                      AbsSpotDetailValue spotDetail) {
        LocationInfoValue locationValue = LocationStore.getInstance().getLatest();
        NTGeoLocation location = locationValue.getLocation();
        int angle = AppDataStore.getInstance().isRouteSearchLastDirection() ?
                locationValue.getLastAngle() : locationValue.getAngle();
        RouteSpotValue startSpot = new RouteSpotValue(
                context.getString(R.string.current_location),
                location, angle);
        CarRouteRequestValue navigationValue = new CarRouteRequestValue();
        navigationValue.setDepartureValue(startSpot);
        navigationValue.setDestinationValue(spotDetail);
        fillRouteSettings(navigationValue, spotDetail);

        // Same rule as in buildFromMatter: route id and comment are set only when the spot has
        // contents.
        if (spotDetail.getContents() != null && !spotDetail.getContents().isEmpty()) {
            navigationValue.setComment(spotDetail.getRank());
            navigationValue.setRouteId(spotDetail.getContentValues().get(0));
        }
        return navigationValue;
    }

    /**
     * Returns the stops to visit, in order. With sequencing off, that is just the given matter.
     * Otherwise the delivery matching the matter's date and order is loaded, and its primary
     * matters are walked from the given matter onward. Matters with END_WORK status are dropped,
     * and the delivery's office is appended when present. Example: matters A, B, C, D with B given
     * and C at END_WORK give [B, D, office].
     */
    private static ArrayList<AbsSpotDetailValue> buildMatterStops(MatterValue spotDetail) {
        ArrayList<AbsSpotDetailValue> stopList = new ArrayList<>();
        if (!AppDataStore.getInstance().getNaviSetting().getSequenceEnabled()) {
            stopList.add(spotDetail);
            return stopList;
        }

        String deliveryDate = spotDetail.getDeliveryDateString();
        String deliveryOrder = String.valueOf(spotDetail.getDeliveryOrder());
        DeliveryValue deliveryValue;
        // try-with-resources closes the cursor as soon as peek() has returned the delivery.
        try (DeliveryValue.DeliveryCursor cursor = ScheduleStore.getInstance()
                .loadDeliveryByOrder(deliveryDate, deliveryOrder)) {
            deliveryValue = cursor.peek();
        }

        String matterId = spotDetail.getMatterIdString();
        // Matters before the given one are skipped until its id is met; from then on each matter
        // is considered, the given one included.
        boolean started = false;
        for (MatterValue matter : deliveryValue.getPrimaryMatters()) {
            if (!started && !matterId.equals(matter.getMatterIdString())) {
                continue;
            }
            started = true;

            String statusId = String.valueOf(matter.getTelvaNiaId());
            TelvaNiaValue status = AppDataStore.getInstance()
                    .getTelvaNiaOrDefault(statusId);
            // A matter whose status is END_WORK is left out, even when it is the given matter
            // itself.
            if (status.getStatusType() == TelvaNiaValue.TelvaNiaType.END_WORK) {
                continue;
            }
            stopList.add(matter);
        }

        // デポ
        OfficeValue officeValue = deliveryValue.getDnvOffice();
        // When present, the office is the last stop, so buildFromMatter makes it the destination.
        if (officeValue != null) {
            stopList.add(officeValue);
        }
        return stopList;
    }

    /**
     * Built once and reused; a click opens MenuActivity.
     */
    private CommonFooterFragment.FooterButtonItem getRightButtonItem() {
        if (this.rightButtonItem == null) {
            this.rightButtonItem = new CommonFooterFragment.FooterButtonItem();
            this.rightButtonItem.setIconResId(R.drawable.selector_btn_common_foot_menu);
            this.rightButtonItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationMapActivity.this.startActivity(new Intent(
                            NavigationMapActivity.this.getApplicationContext(),
                            MenuActivity.class));
                }
            });
        }
        return this.rightButtonItem;
    }

    /**
     * Ignores a null intent and the one last handled. Otherwise the current detail view is popped
     * first. A navigation value then shows a route detail, an addVia spot shows that spot, and any
     * other intent only refreshes the map.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || intent == lastIntent) {
            return;
        }
        lastIntent = intent;

        popSpotDetail();
        if (intent.hasExtra("navigationValue")) {
            CarRouteRequestValue value = intent.getParcelableExtra("navigationValue");
            // The car types are updated from the destination before the route is shown, so the
            // value must carry a destination.
            navigationInjector.updateCarTypes(value.getDestinationValue().getSubtitle(), value.getDestinationValue().getContentValues());
            mapFragment.showItemDetail(value);
        } else if (intent.hasExtra("addVia")) {
            AbsSpotDetailValue spotDetail = intent.getParcelableExtra("addVia");
            mapFragment.showSpotDetail(spotDetail);
        } else {
            mapFragment.refreshMap();
        }
    }

    /**
     * Parses the matter id string; an id that is not a number makes Long.valueOf throw
     * NumberFormatException.
     */
    private static Long toMatterId(MatterValue value) {
        return Long.valueOf(value.getMatterIdString());
    }

    /**
     * SAPADetailFragment is left to close through its exit animation. Any other fragment is
     * removed at once, and executePendingTransactions makes that removal happen before the map
     * overlays are cleared.
     */
    private void popSpotDetail() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment contentFragment = fm.findFragmentById(R.id.twende_fragment_container);
        if (contentFragment != null) {
            if (contentFragment instanceof SAPADetailFragment) {
                ((SAPADetailFragment)contentFragment).playExitAnimation();
            } else {
                fm.beginTransaction().remove(contentFragment).commit();
                fm.executePendingTransactions();
                this.mapFragment.getPresenter().getMapLayer().clearOverlays();
            }
        }
    }

    /**
     * If the spot has no subtitle, the default car type and the saved route search settings are
     * used. Otherwise the subtitle selects the car type and the spot's own fields supply the
     * options: isVisible() sets the toll flag, isEditable() the highway flag, getSortOrder() the
     * section mode and getNote() the priority key.
     */
    private static void fillRouteSettings(CarRouteRequestValue navigationValue,
                                          AbsSpotDetailValue spotDetail) {
        if (TextUtils.isEmpty(spotDetail.getSubtitle())) {
            RouteSearchSettingValue setting = AppDataStore.getInstance().getRouteSearchSetting();
            navigationValue.setCarTypeValue(
                    AppDataStore.getInstance().getDefaultCarType());
            navigationValue.setAvoidToll(setting.isAvoidToll());
            navigationValue.setAvoidHighway(setting.isAvoidHighway());
            // The saved priority key is mapped through RoutePriority to a search preference, and
            // the expert route setting gives the section mode.
            navigationValue.setSearchMode(RouteSearchSettingValue.RoutePriority.fromKey(setting.getSearchPriority()).toSearchPriority());
            navigationValue.setSectionMode(NTCarSection.AlwaysMode.a(setting.getExpertRoute()));
        } else {
            navigationValue.setCarTypeValue(
                    AppDataStore.getInstance().getCarType(spotDetail.getSubtitle()));
            navigationValue.setAvoidToll(spotDetail.isVisible());
            navigationValue.setAvoidHighway(spotDetail.isEditable());
            navigationValue.setSectionMode(NTCarSection.AlwaysMode.a(spotDetail.getSortOrder()));
            navigationValue.setSearchMode(
                    RouteSearchSettingValue.RoutePriority.fromKey(spotDetail.getNote()).toSearchPriority());
        }
    }

    @Override
    public void onMenuHiddenChanged(boolean hidden) {
        // The item exists only after getLeftButtonItem has run, normally from onStart.
        if (this.leftButtonItem == null) {
            return;
        }
        // A hidden menu shows the operation icon; an open menu shows the close icon.
        if (hidden) {
            this.leftButtonItem.setIconResId(R.drawable.selector_btn_common_foot_operation);
        } else {
            this.leftButtonItem.setIconResId(R.drawable.selector_btn_common_foot_close);
        }
    }

    @Override
    public void showCategoryItems(ArrayList categoryItems,
                                  CategoryValue.CategoryType categoryType) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SpotDetailPagerFragment spotList = SpotDetailPagerFragment.newInstance(MapSpotDetailFragment.class, categoryItems);
        // Added when the container is empty, otherwise replaced, and executePendingTransactions
        // applies it before the method returns; setMapMode and onLocationChanged follow the same
        // pattern.
        if (fm.findFragmentById(R.id.twende_fragment_container) == null) {
            ft.add(R.id.twende_fragment_container, spotList);
        } else {
            ft.replace(R.id.twende_fragment_container, spotList);
        }

        ft.commit();
        fm.executePendingTransactions();
    }

    @Override
    public void onSpotDetailGo(AbsSpotDetailValue spotDetail) {
        this.openSpotDetail(spotDetail, false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Without an action bar, nothing changes.
        ActionBar bar = this.getActionBar();
        if (bar == null) {
            return;
        }
        // The bar is hidden while loading; otherwise it shows the detail title with an up button,
        // which onOptionsItemSelected handles by closing the detail.
        if (isLoading) {
            bar.hide();
        } else {
            bar.show();
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);
            bar.setTitle(R.string.sapa_detail_title);
        }
    }

    @Override
    public void onSpotDetailView(AbsSpotDetailValue spotDetail) {
        stateController.showSpotInfo(spotDetail);
    }

    @Override
    public void setMapMode(int mode) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment sapaDetailFragment = SAPADetailFragment.newInstance(mode);
        if (fm.findFragmentById(R.id.twende_fragment_container) == null) {
            ft.add(R.id.twende_fragment_container, sapaDetailFragment);
        } else {
            ft.replace(R.id.twende_fragment_container, sapaDetailFragment);
        }

        ft.commit();
        fm.executePendingTransactions();
    }

    @Override
    public void clearMap() {
        this.popSpotDetail();
    }

    @Override
    public void showSpotInfo(LocationFix locationFix) {
        // Only a detail fragment that implements LocationChangeListener receives the new location;
        // any other fragment is left alone.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        if (fragment instanceof LocationChangeListener) {
            ((LocationChangeListener)fragment).onLocationChanged(locationFix.getLocation());
        }
    }

    @Override
    public void onSpotDetailDetach(AbsSpotDetailValue spotDetail) {
        stateController.showLocationMap(spotDetail);
    }

    @Override
    public void onSaveFinished(String matterId, int processedCount) {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.twende_fragment_container);
        // The toast appears only while one of these three detail fragments is on screen, with
        // processedCount filling the string's format slot.
        if (fragment instanceof MapPosAddressDetailFragment || fragment instanceof MapSpotDetailFragment || fragment instanceof SpotDetailPagerFragment) {
            Toast.makeText(this.getApplicationContext(), String.format(this.getString(R.string.toast_on_completed_save_matter), processedCount), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVisitSaved(String uuid) {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.twende_fragment_container);
        // Each detail fragment type handles the saved visit its own way; any other fragment
        // ignores it.
        if (fragment instanceof MapPosAddressDetailFragment) {
            ((MapPosAddressDetailFragment)fragment).addVisit(fragment.getFragmentManager(), uuid);
        } else if (fragment instanceof SpotDetailPagerFragment) {
            ((SpotDetailPagerFragment)fragment).showVisitDialogOrToast(fragment.getFragmentManager(), uuid);
        }
    }

    @Override
    public MapFeatureHost getSpotDetailHelper() {
        // Null until the map fragment has been attached.
        return this.mapFragment != null ? this.mapFragment.getPresenter() : null;
    }

    @Override
    public void setError(boolean hidden) {
        // Both footer buttons are hidden or shown together.
        CommonFooterFragment footerFragment = (CommonFooterFragment)this.getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        footerFragment.setLeftButtonHidden(hidden);
        footerFragment.setRightButtonHidden(hidden);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof NavigationMapFragment) {
            this.mapFragment = (NavigationMapFragment)fragment;
        }

    }

    public CommonFooterFragment.FooterButtonItem getLeftButtonItem() {
        // Built once and reused. A click toggles the NavigationMenuFragment's layout, and does
        // nothing when that fragment is absent.
        if (this.leftButtonItem == null) {
            this.leftButtonItem = new CommonFooterFragment.FooterButtonItem();
            this.leftButtonItem.setIconResId(R.drawable.selector_btn_common_foot_operation);
            this.leftButtonItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fm = NavigationMapActivity.this.getSupportFragmentManager();
                    NavigationMenuFragment f = (NavigationMenuFragment)fm.findFragmentById(R.id.navigation_menu_container);
                    if (f != null) {
                        if (f.isHidden()) {
                            f.showLayout();
                        } else {
                            f.hideLayout();
                        }
                    }
                }
            });
        }
        return this.leftButtonItem;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment spotDetailFragment = fm.findFragmentById(R.id.twende_fragment_container);
        // With no back stack entries and a detail view open, back closes the detail instead of
        // leaving the activity; in every other case normal back handling runs.
        if (fm.getBackStackEntryCount() == 0 && spotDetailFragment != null) {
            this.popSpotDetail();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_navigation_map);
        ActionBar bar = this.getActionBar();
        if (bar != null) {
            bar.hide();
        }

        // The map fragment is added only on a fresh start, since after recreation the fragment
        // manager restores it. executePendingTransactions attaches it right away, so mapFragment
        // is set before onStart handles the intent.
        if (savedInstanceState == null) {
            FragmentManager fm = this.getSupportFragmentManager();
            fm.beginTransaction().add(R.id.map_container, NavigationMapFragment.newInstance(), this.getResources().getString(R.string.map_fragment_tag)).commit();
            fm.executePendingTransactions();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is handled here only while the map is visible. setIntent keeps it for
        // onStart, where lastIntent prevents a second handling.
        if (this.mapFragment != null && this.mapFragment.isVisible()) {
            this.handleIntent(intent);
        }
        this.setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.popSpotDetail();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Handles the launch intent, or one kept by onNewIntent, before binding the footer
        // buttons.
        this.handleIntent(this.getIntent());
        CommonFooterFragment footerFragment = (CommonFooterFragment)this.getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        if (footerFragment != null) {
            footerFragment.setWorkerStatusHidden(true);
            footerFragment.setLeftButtonItem(this.getLeftButtonItem());
            footerFragment.setRightButtonItem(this.getRightButtonItem());
        }

    }

    @Override
    public void onRefresh() {
        // The alert is switched on in the store, shown in the footer and read out through the user
        // session.
        AppDataStore appDataStore = AppDataStore.getInstance();
        appDataStore.activateTemperatureAlert();
        ((CommonFooterFragment)this.getSupportFragmentManager().findFragmentById(R.id.twende_footer_container)).showTemperatureAlert();
        this.getUserSession().speak(this.getString(R.string.temperature_alert_contents), 2);
    }

    @Override
    public void onScheduleCountLoaded(String addressId, int matterCount, HashMap matters, String addressName) {
        FragmentManager rootFM = this.getSupportFragmentManager();
        Fragment fragment = rootFM.findFragmentById(R.id.twende_fragment_container);
        FragmentManager fm;
        if (fragment instanceof MapPosAddressDetailFragment) {
            fm = fragment.getFragmentManager();
            // When the address has no matters, a dialog is opened with a count of 1; otherwise the
            // visit dialog gets the loaded count and matters. Each detail fragment type has its
            // own pair of dialogs.
            if (matterCount == 0) {
                ((MapPosAddressDetailFragment)fragment).showMatterDialog(fm, addressId, 1, addressName);
            } else {
                ((MapPosAddressDetailFragment)fragment).showVisitDialog(fm, addressId, matterCount, matters, addressName);
            }
        } else if (fragment instanceof SpotDetailPagerFragment) {
            fm = fragment.getFragmentManager();
            if (matterCount == 0) {
                ((SpotDetailPagerFragment)fragment).showDialogForSpot(fm, addressId, 1, addressName);
            } else {
                ((SpotDetailPagerFragment)fragment).showDialogWithParams(fm, addressId, matterCount, matters, addressName);
            }
        }

    }

    @Override
    public void showSpotList(ArrayList spots) {
        // Nothing is shown while paused, so no fragment transaction is committed then. The new
        // list is committed in a hidden state.
        if (this.isPaused()) {
            return;
        }
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SpotDetailPagerFragment spotList = SpotDetailPagerFragment.newInstance(MapSpotDetailFragment.class, spots);
        if (fm.findFragmentById(R.id.twende_fragment_container) == null) {
            ft.add(R.id.twende_fragment_container, spotList).hide(spotList);
        } else {
            ft.replace(R.id.twende_fragment_container, spotList).hide(spotList);
        }

        ft.commit();
        fm.executePendingTransactions();
    }

    @Override
    public void onLocationChanged(NTGeoLocation location) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MapPosAddressDetailFragment f = MapPosAddressDetailFragment.newInstance(location);
        if (fm.findFragmentById(R.id.twende_fragment_container) == null) {
            ft.add(R.id.twende_fragment_container, f);
        } else {
            ft.replace(R.id.twende_fragment_container, f);
        }

        ft.commit();
        fm.executePendingTransactions();
    }

    /**
     * The overrides from here down forward to the handlers above: display and overlay refresh run
     * onRefresh, location updates run onLocationChanged, clearing runs clearMap, events run
     * showSpotInfo and parking spots run showSpotList.
     */
    @Override
    public void updateDisplay() {
        this.onRefresh();
    }

    @Override
    public void updateLocation(NTGeoLocation location) {
        this.onLocationChanged(location);
    }

    @Override
    public void clearOverlays() {
        this.clearMap();
    }

    @Override
    public void refreshOverlays() {
        this.onRefresh();
    }

    @Override
    public void dispatchEvent(LocationFix locationFix) {
        this.showSpotInfo(locationFix);
    }

    @Override
    public void reload() {
        // Relies on mapFragment having been attached.
        this.mapFragment.refreshMap();
    }

    @Override
    public void showParkingSpots(ArrayList spots) {
        this.showSpotList(spots);
    }
}
