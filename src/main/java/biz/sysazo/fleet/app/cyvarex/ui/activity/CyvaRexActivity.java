/*
 * Shows a route search to one destination as a map plus a result list. newIntent turns the
 * destination into a RouteSearchValue that starts at the latest stored location. onCreate, or
 * onNewIntent when the activity is brought back to the front, reads that value, lets prepareSearch
 * sync car types through the injected routeSearchLogger and reset the search time, and shows a
 * result fragment for it. onAttachFragment keeps references to the map and result fragments;
 * startNavigation, getMapFragment and updateResultRange rely on them, so these calls work only
 * after the fragments have attached.
 */
package biz.sysazo.fleet.app.cyvarex.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.app.DrivingStateDetector;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.cyvarex.ui.fragment.RalsaVanResultFragment;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.CarTypeValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSpotValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.search.NTCarSection;

import java.util.Date;

import app.geo.LocationFix;
import app.obvinor.LocationChangeListener;
import app.mapcommon.MapFeatureHost;
import map2.LifecycleMapFragment;
import app.routemap.RouteMapFragment;
import app.routemap.RouteMapFragmentListener;
import routesearch.RouteSearchStarter;
import app.ralsavan.RalsaVanCarTypeSync;
import app.util2.AnalyticsLogger;
import app.util2.DateFormatUtils;

public class CyvaRexActivity extends InjectingBaseActivity
        implements RouteMapFragmentListener, RalsaVanResultFragment.RalsaVanResultListener {

    /**
     * A missing argument of either kind raises IllegalStateException. The route value is built
     * right here, so the stored location is read when the intent is created, not when the activity
     * starts.
     */
    public static Intent newIntent(final Context context, final AbsSpotDetailValue destination) {
        if (context == null || destination == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }

        final RouteSearchValue routeSearchValue = buildRouteSearchValue(context, destination);

        // With REORDER_TO_FRONT, a running instance of this activity is moved to the front and
        // gets the intent in onNewIntent instead of a new instance being created.
        return new Intent(context.getApplicationContext(), CyvaRexActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("routeSearchValue", routeSearchValue)
                .putExtra("fromActivityNameValue", context.getClass().getSimpleName());
    }

    public static RouteSearchValue buildRouteSearchValue(final Context context, final AbsSpotDetailValue destination) {
        if (destination == null) {
            throw new IllegalStateException("not set AbsSpotDetailValue of RouteSpotType");
        }

        final RouteSearchValue routeSearchValue = new RouteSearchValue();

        final LocationInfoValue locationStoreValue = LocationStore.getInstance().getLatest();
        final NTGeoLocation startLocation = locationStoreValue.getLocation();
        // The start spot takes its coordinates and heading from the most recent LocationStore
        // entry and is labelled with the current-location string.
        final int startDirection = locationStoreValue.getDirection();

        // 現在位置を出発地に設定
        routeSearchValue.setStartSpot(new RouteSpotValue(context.getString(R.string.current_location)));
        ((RouteSpotValue) routeSearchValue.getStartSpot()).setLocation(startLocation, startDirection);

        // 目的地を設定
        routeSearchValue.setGoalSpot(destination);

        // 目的地に日時が設定されていれば到着時刻基準で探索する
        final Date date = destination.getDate();
        // Without a date, the time basis and search date keep RouteSearchValue's own values;
        // prepareSearch overwrites both when the value is opened through onCreate or onNewIntent.
        if (date != null) {
            routeSearchValue.setTimeBasis(RouteSearchValue.TimeBasis.ARRIVAL);
            routeSearchValue.setSearchDate(date);
        }

        // 車種を設定
        CarTypeValue carType = AppDataStore.getInstance().getCarType(destination.getSubtitle());
        // The car type is looked up by the destination's subtitle; only when one is found are
        // visibility, editability and the sort-order based route mode copied over.
        if (carType != null) {
            routeSearchValue.setCarType(carType);
            routeSearchValue.setVisible(destination.isVisible());
            routeSearchValue.setEditable(destination.isEditable());
            routeSearchValue.setExpertRoute(NTCarSection.AlwaysMode.a(destination.getSortOrder()));
        }

        if (destination.hasRank()) {
            routeSearchValue.setRank(destination.getRank());
            routeSearchValue.setContents(destination.getContents());
        }

        return routeSearchValue;
    }

    /**
     * Package-private so RouteMapActivityInjector can assign it. prepareSearch dereferences it, so
     * it must be injected before onCreate reads the intent.
     */
    RalsaVanCarTypeSync routeSearchLogger;
    private RouteMapFragment mapFragment;
    private RalsaVanResultFragment resultFragment;
    /**
     * Checked at the start of startNavigation; while it reports a restriction, navigation requests
     * are dropped.
     */
    private final DrivingStateDetector guard = DrivingStateDetector.getInstance();
    /**
     * Built once by getFooterMenu and handed to the footer on every resume.
     */
    private CommonFooterFragment.FooterButtonItem footerMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_map);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        final Intent intent = getIntent();
        final RouteSearchValue routeSearchValue = (RouteSearchValue) intent.getParcelableExtra("routeSearchValue");
        // Without the extra nothing is set up: no subtitle is shown and no fragments are added.
        if (routeSearchValue != null) {
            prepareSearch(routeSearchValue);

            // Joins the enabled options and the car type name with slashes, adding a separator
            // only after non-empty text: traffic and smart IC both on give traffic/smartic/car,
            // and neither gives just the car name.
            StringBuilder subTitle = new StringBuilder();
            if (routeSearchValue.isTrafficEnabled()) {
                subTitle.append(getString(R.string.setting_route_traffic_text));
            }
            if (routeSearchValue.isSmartIcEnabled()) {
                if (subTitle.length() > 0) {
                    subTitle.append("/");
                }
                subTitle.append(getString(R.string.setting_route_smartic_text));
            }
            if (subTitle.length() > 0) {
                subTitle.append("/");
            }
            subTitle.append(routeSearchValue.getCarTypeValue().getCarTypeName());
            if (actionBar != null) {
                actionBar.setSubtitle(subTitle.toString());
            }

            // After recreation the fragment manager restores the fragments itself, and adding them
            // again would stack duplicates; onAttachFragment still picks up the restored
            // instances.
            if (savedInstanceState == null) {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                final RouteMapFragment mapFragment = RouteMapFragment.newInstance();
                final RalsaVanResultFragment resultFragment = RalsaVanResultFragment.newInstance(routeSearchValue);
                fragmentManager
                        .beginTransaction()
                        .add(R.id.map_container, mapFragment, getString(R.string.map_fragment_tag))
                        .replace(R.id.twende_fragment_container, resultFragment)
                        .commit();
                // Running the transaction now attaches both fragments, so onAttachFragment fills
                // mapFragment and resultFragment before onCreate returns.
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onCreate does not run again. Storing the intent makes later getIntent calls see the
        // new extras; a new search replaces the result fragment.
        setIntent(intent);
        // Only the result fragment is replaced and the map stays. The commit is asynchronous, so
        // resultFragment keeps pointing at the old instance until the new one attaches.
        final RouteSearchValue routeSearchValue = (RouteSearchValue) intent.getParcelableExtra("routeSearchValue");
        if (routeSearchValue != null) {
            prepareSearch(routeSearchValue);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.twende_fragment_container, RalsaVanResultFragment.newInstance(routeSearchValue))
                    .commit();
        }
    }

    /**
     * Mutates the given value in place; both onCreate and onNewIntent call it before the value
     * goes to a result fragment.
     */
    private void prepareSearch(RouteSearchValue routeSearchValue) {
        routeSearchLogger.updateCarTypes(
                routeSearchValue.getGoalSpot().getSubtitle(),
                routeSearchValue.getGoalSpot().getContentValues()
        );

        // 現在時刻を出発時刻として探索する
        final String currentDateTime = DateFormatUtils.formatNow("yyyyMMddHHmm");
        // Formatting and parsing back at minute precision drops the seconds: 10:15:42 becomes
        // 10:15:00. The departure basis set next replaces any arrival basis chosen in
        // buildRouteSearchValue.
        Date currentDate = DateFormatUtils.parseDate(currentDateTime, "yyyyMMddHHmm");
        routeSearchValue.setSearchDate(currentDate);
        routeSearchValue.setTimeBasis(RouteSearchValue.TimeBasis.DEPARTURE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button finishes this activity instead of navigating up to a parent.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // フッターにメニューボタンを設定
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final CommonFooterFragment commonFooterFragment = (CommonFooterFragment) fragmentManager.findFragmentById(R.id.twende_footer_container);
        if (commonFooterFragment != null) {
            // Set on every resume; if no footer fragment sits in the container, this step is
            // skipped.
            commonFooterFragment.setRightButtonItem(getFooterMenu());
        }
    }

    @Override
    public void startNavigation(final RouteSearchValue routeSearchValue, final int arrivalGpIndex) {
        // Returns without action for a null value, while the guard reports a restriction, or
        // before the map presenter exists. If navigation is already running, the route goes
        // through RouteSearchStarter with its flag set to true; otherwise a NavigationMapActivity
        // is started and the start is logged to analytics.
        if (routeSearchValue == null) return;
        if (guard.isRestricted()) return;

        final MapFeatureHost mapPresenter = mapFragment.getPresenter();
        if (mapPresenter == null) return;

        if (mapPresenter.getRuleModule().isNavigating()) {
            RouteSearchStarter.start(getSupportFragmentManager(), routeSearchValue, arrivalGpIndex, true);
        } else {
            startActivity(NavigationMapActivity.createRecommendIntent(getApplicationContext(), routeSearchValue, arrivalGpIndex));
            AnalyticsLogger.logEvent(this,
                    getString(R.string.firebase_analytics_designated_route_search_start_navigation));
        }
    }

    @Override
    public void onRouteSelected(LocationFix submitButtonItem) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);
        // Only a container fragment that implements LocationChangeListener receives the location. Any
        // other fragment ignores the selection.
        if (fragment instanceof LocationChangeListener) {
            ((LocationChangeListener) fragment).onLocationChanged(submitButtonItem.getLocation());
        }
    }

    @Override
    public LifecycleMapFragment getMapFragment() {
        return mapFragment;
    }

    /**
     * Forwards the range to the result fragment; before one has attached, the call does nothing.
     */
    public void updateResultRange(int start, int end) {
        final RalsaVanResultFragment resultFragment = this.resultFragment;
        if (resultFragment != null) {
            resultFragment.onMapSizeChanged(start, end);
        }
    }

    private CommonFooterFragment.FooterButtonItem getFooterMenu() {
        // Created on first use and then reused; its click opens MenuActivity from the application
        // context.
        if (footerMenuItem == null) {
            footerMenuItem = new CommonFooterFragment.FooterButtonItem();
            footerMenuItem.setIconResId(R.drawable.selector_btn_common_foot_menu);
            footerMenuItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                }
            });
        }
        return footerMenuItem;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each field keeps the most recently attached instance of its type, which is how the
        // replacement from onNewIntent becomes the active result fragment.
        if (fragment instanceof RouteMapFragment) {
            mapFragment = (RouteMapFragment) fragment;
        } else if (fragment instanceof RalsaVanResultFragment) {
            resultFragment = (RalsaVanResultFragment) fragment;
        }
    }
}
