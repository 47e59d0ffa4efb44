/*
 * Hosts the route search screen: a map fragment plus one content container that swaps between the
 * search top, condition, result and spot detail fragments through the fragment back stack. Static
 * factories build the launch Intent and its RouteSearchValue from a spot or a delivery matter,
 * taking the current position from LocationStore. onCreate, onNewIntent and onResume read the
 * intent extras to choose between showing results at once (when launched from the schedule,
 * message or chat screens) and showing the search top. Fragment callbacks come back through the
 * listener interfaces, and onAttachFragment keeps the fragment references those callbacks use.
 */
package biz.sysazo.fleet.app.routemap.ui.activity;

import app.routemap2.StopType;
import app.routemap3.RouteMapFragment;
import app.routemap3.RouteMapInteractionListener;
import app.routemap3.RouteSearchConditionFragment;
import app.routemap3.ValueChangeListener;
import app.routesearch.dialog.BeldeNoListener;
import app.routesearch.dialog.StartNavigationDialog;
import app.geo.LocationFix;
import app.peltaria.SpotDetailView;
import app.util2.AnalyticsLogger;
import app.util2.DateFormatUtils;
import app.obvinor.LocationChangeListener;
import app.obvinor.SpotDetailSelectionListener;
import app.mapcommon.MapFeatureHost;
import map2.LifecycleMapFragment;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.app.DrivingStateDetector;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.chat.ChatTopActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.message.MessageActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.routemap.ui.fragment.RouteResultFragment;
import biz.sysazo.fleet.app.routemap.ui.fragment.RouteSearchTopFragment;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.app.spotdetail.RouteSpotDetailFragment;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.CarTypeValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.OfficeValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSpotValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.RoutePreference;

import java.util.ArrayList;
import java.util.Date;

public class RouteMapActivity extends InjectableRouteMapActivity
        implements RouteMapInteractionListener, SpotDetailSelectionListener,
        ValueChangeListener, SpotDetailView,
        BeldeNoListener, RouteResultFragment.RouteResultListener {

    /**
     * Each of these four references is filled by onAttachFragment and is never reset to null in
     * this class, so it can point at a fragment that has since been replaced.
     */
    private RouteMapFragment mapFragment;
    private RouteSearchTopFragment searchTopFragment;
    private RouteSearchConditionFragment conditionFragment;
    private RouteResultFragment resultFragment;
    /**
     * Last intent handled in onResume, compared by identity so each intent's extras are applied
     * once even across repeated resumes.
     */
    private Intent lastIntent;
    private final DrivingStateDetector drivingState = DrivingStateDetector.getInstance();

    /**
     * REORDER_TO_FRONT brings an instance already in the task forward, so it gets onNewIntent
     * instead of a new onCreate. The caller's simple class name decides there whether results are
     * shown at once.
     */
    public static Intent createIntentFromSpot(Context context, AbsSpotDetailValue spotDetail, StopType stopType) {
        if (context == null || spotDetail == null || stopType == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }

        final RouteSearchValue value = createRouteSearchValue(context, spotDetail, stopType);

        return new Intent(context.getApplicationContext(), RouteMapActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("routeSearchValue", value)
                .putExtra("fromActivityNameValue", context.getClass().getSimpleName());
    }

    /**
     * Builds the same intent as createIntentFromSpot for a value that is already built; a null
     * context or value throws before any Intent is made.
     */
    public static Intent createIntent(Context context, RouteSearchValue value) {
        if (context == null || value == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }

        return new Intent(context.getApplicationContext(), RouteMapActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("routeSearchValue", value)
                .putExtra("fromActivityNameValue", context.getClass().getSimpleName());
    }

    /**
     * Only SEQUENCE_NAVI with a MatterValue takes the delivery sequence path. Any other pair,
     * including SEQUENCE_NAVI with another spot type, goes through createValueFromSpot, whose
     * final branch treats the spot as the goal.
     */
    public static RouteSearchValue createRouteSearchValue(Context context, AbsSpotDetailValue spotDetail, StopType stopType) {
        if (stopType == StopType.SEQUENCE_NAVI
                && spotDetail instanceof MatterValue) {
            return createValueFromMatter(context, (MatterValue)spotDetail);
        } else {
            return createValueFromSpot(context, spotDetail, stopType);
        }
    }

    /**
     * The start is always the current position and heading from LocationStore; the collected
     * sequence supplies the rest, in order.
     */
    private static RouteSearchValue createValueFromMatter(Context context, MatterValue matter) {
        if (matter == null) {
            throw new IllegalStateException("not set AbsSpotDetailValue of RouteSpotType");
        }

        RouteSearchValue routeSearchValue = new RouteSearchValue();

        LocationInfoValue locInfo = LocationStore.getInstance().getLatest();
        NTGeoLocation currentLocation = locInfo.getLocation();
        int direction = locInfo.getDirection();
        RouteSpotValue currentRouteSpot
                = new RouteSpotValue(context.getString(R.string.current_location), currentLocation, direction);

        // Example: primary matters A, B, C, D with target B and C finished give [B, D, office];
        // the office becomes the goal and B, D the via spots. If nothing is collected, the matter
        // alone becomes the goal with no via spots.
        final ArrayList<AbsSpotDetailValue> spots = collectRouteSpots(matter);
        if (spots.isEmpty()) {
            spots.add(matter);
        }
        // Removing the last entry leaves the list holding only the via spots, and that same list
        // is then passed to setViaSpots.
        final AbsSpotDetailValue goalSpot = spots.remove(spots.size() - 1);

        routeSearchValue.setStartSpot(currentRouteSpot);
        routeSearchValue.setGoalSpot(goalSpot);
        routeSearchValue.setViaSpots(spots);

        // A dated matter switches the search to arrive by that time; without a date the value
        // keeps its default basis and date.
        Date date = matter.getDate();
        if (date != null) {
            routeSearchValue.setTimeBasis(RouteSearchValue.TimeBasis.ARRIVAL);
            routeSearchValue.setSearchDate(date);
        }

        // The car type is looked up by the matter's subtitle. The visible, editable and expert
        // route settings are copied only when that lookup finds a type; otherwise all four stay at
        // their defaults.
        final CarTypeValue carTypeValue = AppDataStore.getInstance().getCarType(matter.getSubtitle());
        if (carTypeValue != null) {
            routeSearchValue.setCarType(carTypeValue);
            routeSearchValue.setVisible(matter.isVisible());
            routeSearchValue.setEditable(matter.isEditable());
            NTCarSection.AlwaysMode carSection = NTCarSection.AlwaysMode.a(matter.getSortOrder());
            routeSearchValue.setExpertRoute(carSection);
        }

        return routeSearchValue;
    }

    /**
     * Places the spot by stop type. START makes it the start with the current location as goal.
     * VIA sets it as the only via spot and sets no start or goal. Every other type makes it the
     * goal with the current location as start.
     */
    private static RouteSearchValue createValueFromSpot(Context context, AbsSpotDetailValue spotDetail, StopType stopType) {
        if (spotDetail == null || stopType == null) {
            throw new IllegalStateException("not set AbsSpotDetailValue of RouteSpotType");
        }

        final RouteSearchValue routeSearchValue = new RouteSearchValue();

        final LocationInfoValue locInfo = LocationStore.getInstance().getLatest();
        final NTGeoLocation currentLocation = locInfo.getLocation();
        final int direction = locInfo.getDirection();

        if (stopType == StopType.START) {
            routeSearchValue.setStartSpot(spotDetail);
            // The goal is created by name only, then cast back to RouteSpotValue to attach the
            // position and heading just read.
            routeSearchValue.setGoalSpot(new RouteSpotValue(context.getString(R.string.current_location)));
            ((RouteSpotValue)routeSearchValue.getGoalSpot()).setLocation(currentLocation, direction);
        } else if (stopType == StopType.VIA){
            final ArrayList<AbsSpotDetailValue> spots = new ArrayList<>();
            spots.add(spotDetail);
            routeSearchValue.setViaSpots(spots);
        } else {
            routeSearchValue.setGoalSpot(spotDetail);
            routeSearchValue.setStartSpot(new RouteSpotValue(context.getString(R.string.current_location)));
            ((RouteSpotValue)routeSearchValue.getStartSpot()).setLocation(currentLocation, direction);
        }

        // Date and car type handling matches createValueFromMatter, reading the same fields from
        // the spot instead.
        Date date = spotDetail.getDate();
        if (date != null) {
            routeSearchValue.setTimeBasis(RouteSearchValue.TimeBasis.ARRIVAL);
            routeSearchValue.setSearchDate(date);
        }

        final CarTypeValue carTypeValue = AppDataStore.getInstance().getCarType(spotDetail.getSubtitle());
        if (carTypeValue != null) {
            routeSearchValue.setCarType(carTypeValue);
            routeSearchValue.setVisible(spotDetail.isVisible());
            routeSearchValue.setEditable(spotDetail.isEditable());
            NTCarSection.AlwaysMode carSection = NTCarSection.AlwaysMode.a(spotDetail.getSortOrder());
            routeSearchValue.setExpertRoute(carSection);
        }

        return routeSearchValue;
    }

    /**
     * Builds the ordered stop list for a sequenced delivery run. With sequencing off, the list is
     * just the given matter. Otherwise it holds the delivery's primary matters from the target
     * onward, then the delivery's office at the end when there is one.
     */
    private static ArrayList<AbsSpotDetailValue> collectRouteSpots(MatterValue matterValue) {
        final ArrayList<AbsSpotDetailValue> matters = new ArrayList<>();

        if (!AppDataStore.getInstance().getNaviSetting().getSequenceEnabled()) {
            matters.add(matterValue);
            return matters;
        }

        // The delivery is found by the matter's delivery date string and its order number turned
        // into a string.
        final String delivId = matterValue.getDeliveryDateString();
        final String delivOrder = String.valueOf(matterValue.getDeliveryOrder());

        final DeliveryValue deliveryValue;
        // The cursor is closed by try-with-resources, so only the value read by peek() is used
        // after this block.
        try (final DeliveryValue.DeliveryCursor deliveryCursor = ScheduleStore.getInstance().loadDeliveryByOrder(delivId, delivOrder)) {
            deliveryValue = deliveryCursor.peek();
        }

        // Once the target matter is seen the flag stays true. Matters listed before it are
        // skipped, and the target and every later matter go through the status check. If the
        // target is not found, no matters are added.
        boolean isTargetAdded = false;
        final String matterId = matterValue.getMatterIdString();
        for (MatterValue value : deliveryValue.getPrimaryMatters()) {
            if (matterId.equals(value.getMatterIdString())) {
                isTargetAdded = true;
            }

            if (!isTargetAdded) {
                continue;
            }

            final String statusId = String.valueOf(value.getTelvaNiaId());
            final TelvaNiaValue telvaNia = AppDataStore.getInstance().getTelvaNia(statusId);
            if (telvaNia.getStatusType() == TelvaNiaValue.TelvaNiaType.END_WORK) {
                // 作業完了される場合は除外
                continue;
            }

            matters.add(value);
        }

        // The office is appended after the matters, so createValueFromMatter uses it as the goal
        // whenever it exists.
        final OfficeValue officeValue = deliveryValue.getDnvOffice();
        if (officeValue != null) {
            matters.add(officeValue);
        }
        return matters;
    }

    private CommonFooterFragment.FooterButtonItem footerMenu;

    /**
     * Created on first use and cached, so each onResume installs the same button item; its click
     * opens MenuActivity.
     */
    private CommonFooterFragment.FooterButtonItem getFooterMenu() {
        if (footerMenu == null) {
            footerMenu = new CommonFooterFragment.FooterButtonItem();
            footerMenu.setIconResId(R.drawable.selector_btn_common_foot_menu);
            footerMenu.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = getApplicationContext();
                    Intent intent = new Intent(context, MenuActivity.class);
                    startActivity(intent);
                }
            });
        }

        return footerMenu;
    }

    /**
     * Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so entry 0 is popped too and the stack
     * ends empty, leaving the container's root fragment. The pop runs immediately, so a replace
     * committed afterwards lands on that root.
     */
    private void popToRootFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), 1);
        }
    }

    /**
     * Keeps the action bar in step with the back stack. Up is enabled only when there is an entry,
     * and the title is the top entry's breadcrumb title or empty if it has none. At the root, the
     * route search title is shown.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
            FragmentManager fm = getSupportFragmentManager();
            boolean canShowUp = fm.getBackStackEntryCount() > 0;

            final ActionBar actionBar = getActionBar();
            if (actionBar == null) {
                return;
            }

            actionBar.setDisplayHomeAsUpEnabled(canShowUp);
            actionBar.setHomeButtonEnabled(canShowUp);
            if (fm.getBackStackEntryCount() > 0) {
                if (!TextUtils.isEmpty(
                        fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getBreadCrumbTitle())) {
                    actionBar.setTitle(
                            fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getBreadCrumbTitle());
                } else {
                    actionBar.setTitle("");
                }
            } else {
                actionBar.setTitle(R.string.actionbar_route_search_title);
            }
        }
    };

    /**
     * Passes the chosen value to both the search top and condition fragments, skipping any that
     * has not attached yet.
     */
    @Override
    public void onItemSelected(RouteSearchValue value) {
        if (searchTopFragment != null) {
            searchTopFragment.setRouteSearchValue(value);
        }

        if (conditionFragment != null) {
            conditionFragment.setRouteSearchValue(value);
        }
    }

    /**
     * Each changed value pushes a new result fragment under the result breadcrumb, so back returns
     * to the screen that sent it. executePendingTransactions runs this now, so the result fragment
     * is attached before the search event is logged.
     */
    @Override
    public void onValueChanged(RouteSearchValue value) {
        if (value == null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        fm.beginTransaction()
                .replace(R.id.twende_fragment_container, RouteResultFragment.newInstance(value))
                .setBreadCrumbTitle(getString(R.string.actionbar_route_search_result_title))
                .addToBackStack(RouteResultFragment.class.getSimpleName())
                .commit();

        fm.executePendingTransactions();

        AnalyticsLogger.logEvent(this, getString(R.string.firebase_analytics_route_search));
    }

    @Override
    public void onInteraction(LocationFix locationFix) {
        // Only the fragment now in the container gets the fix, and only if it implements
        // LocationChangeListener.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        if (fragment instanceof LocationChangeListener) {
            ((LocationChangeListener)fragment).onLocationChanged(locationFix.getLocation());
        }
    }

    @Override
    public LifecycleMapFragment getMapProvider() {
        return mapFragment;
    }

    /**
     * Records each fragment by type as it attaches. This also runs for fragments the fragment
     * manager restores after recreation, which onCreate does not add again.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof RouteMapFragment) {
            this.mapFragment = (RouteMapFragment)fragment;
        } else if (fragment instanceof RouteSearchTopFragment) {
            this.searchTopFragment = (RouteSearchTopFragment)fragment;
        } else if (fragment instanceof RouteSearchConditionFragment) {
            this.conditionFragment = (RouteSearchConditionFragment)fragment;
        } else if (fragment instanceof RouteResultFragment) {
            this.resultFragment = (RouteResultFragment)fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_map);
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);

        // Fragments are added only on first creation; after recreation they are restored and
        // onAttachFragment refills the references.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            // The footer's left button shows what RouteResultFragment gives back when it closes.
            CommonFooterFragment footer = (CommonFooterFragment) fm.findFragmentById(R.id.twende_footer_container);
            if (footer != null) {
                CommonFooterFragment.FooterButtonItem left = new CommonFooterFragment.FooterButtonItem();
                left.setIconResId(2131231054);
                footer.setLeftButtonItem(left);
            }

            RouteSearchValue value = getIntent().getParcelableExtra("routeSearchValue");
            String activityName = getIntent().getStringExtra("fromActivityNameValue");
            // Launches from the schedule, message or chat screens are identified by the simple
            // name put in by the intent factories, and they go straight to results.
            boolean isRemoteActivity = ScheduleActivity.class.getSimpleName().equals(activityName)
                    || MessageActivity.class.getSimpleName().equals(activityName)
                    || ChatTopActivity.class.getSimpleName().equals(activityName);
            if (isRemoteActivity && value != null) {
                // Formatting now to minutes and parsing it back drops the seconds, e.g. 10:15:42
                // becomes 10:15. The search then departs at that time, replacing any arrival basis
                // the factory set.
                final String format = "yyyyMMddHHmm";
                final String currentDate = DateFormatUtils.formatNow(format);

                value.setSearchDate(DateFormatUtils.parseDate(currentDate, format));
                value.setTimeBasis(RouteSearchValue.TimeBasis.DEPARTURE);
                // Here the result fragment is the container's root, not a back stack entry, and
                // handleBackPressed relies on that to finish the activity.
                fm.beginTransaction()
                        .add(R.id.map_container, RouteMapFragment.newInstance(), getString(R.string.map_fragment_tag))
                        .add(R.id.twende_fragment_container, RouteResultFragment.newInstance(value))
                        .commit();

                final ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(R.string.actionbar_route_search_result_title);
                }

                // Runs the adds now, so the fragments are attached and their references set before
                // onResume reads them.
                fm.executePendingTransactions();
            } else {
                // Default start: the map plus the search top as the container's root, under the
                // plain route search title.
                fm.beginTransaction()
                        .add(R.id.map_container, RouteMapFragment.newInstance(), getString(R.string.map_fragment_tag))
                        .add(R.id.twende_fragment_container, new RouteSearchTopFragment())
                        .commit();

                final ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(R.string.actionbar_route_search_title);
                }

                fm.executePendingTransactions();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent, so onResume sees a new instance and
        // applies its value. An intent without a caller name changes no fragments here.
        setIntent(intent);

        final FragmentManager fm = getSupportFragmentManager();
        final RouteSearchValue value = getIntent().getParcelableExtra("routeSearchValue");
        final String activityName = getIntent().getStringExtra("fromActivityNameValue");
        final boolean isRemoteActivity = ScheduleActivity.class.getSimpleName().equals(activityName)
                || MessageActivity.class.getSimpleName().equals(activityName)
                || ChatTopActivity.class.getSimpleName().equals(activityName);
        // Clears any pushed screens first, then replaces the root with results using the same
        // minute-truncated departure time as onCreate.
        if (isRemoteActivity && value != null) {
            popToRootFragment();

            final String format = "yyyyMMddHHmm";
            final String currentDate = DateFormatUtils.formatNow(format);

            value.setSearchDate(DateFormatUtils.parseDate(currentDate, format));
            value.setTimeBasis(RouteSearchValue.TimeBasis.DEPARTURE);
            fm.beginTransaction()
                    .replace(R.id.twende_fragment_container, RouteResultFragment.newInstance(value))
                    .commit();

            final ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.actionbar_route_search_result_title);
            }

            fm.executePendingTransactions();
        } else if (activityName != null) {
            popToRootFragment();

            fm.beginTransaction()
                    .replace(R.id.twende_fragment_container, new RouteSearchTopFragment())
                    .commit();

            final ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.actionbar_route_search_title);
            }

            fm.executePendingTransactions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each new intent is handled once. If it carries a value and a search top fragment is
        // known, the value is handed to that fragment and the stack is popped to the root.
        final Intent intent = getIntent();
        if (intent != null
                && lastIntent != intent) {
            lastIntent = intent;

            final RouteSearchValue value = intent.getParcelableExtra("routeSearchValue");
            if (value != null
                    && searchTopFragment != null) {
                searchTopFragment.setRouteSearchValue(value);
                popToRootFragment();
            }
        }

        // The footer's right button is set on every resume to the cached menu item.
        CommonFooterFragment fragment = (CommonFooterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.twende_footer_container);
        if (fragment != null) {
            fragment.setRightButtonItem(getFooterMenu());
        }
    }

    /**
     * Pops inclusively back to the root, asynchronously, then resets the search top's selection to
     * the current location. Entry 0 is read directly, so this expects at least one back stack
     * entry.
     */
    @Override
    public void clearSelection() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 1);

        searchTopFragment.onSpotSelected(new RouteSpotValue(getString(R.string.current_location)));
    }

    @Override
    public boolean isSpotDetailVisible() {
        return true;
    }

    /**
     * Makes the same pop as clearSelection, then hands the chosen spot to the search top instead
     * of the current location.
     */
    @Override
    public void showSpotDetail(AbsSpotDetailValue value) {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 1);

        searchTopFragment.onSpotSelected(value);
    }

    /**
     * Pushes the spot detail under its own breadcrumb, so back returns to the previous screen;
     * executePendingTransactions applies it at once.
     */
    @Override
    public void updateSpotDetail(AbsSpotDetailValue value) {
        FragmentManager fm = getSupportFragmentManager();

        fm.beginTransaction()
                .replace(R.id.twende_fragment_container, RouteSpotDetailFragment.newInstance(value))
                .setBreadCrumbTitle(getString(R.string.actionbar_title_spot_detail_title))
                .addToBackStack(RouteSpotDetailFragment.class.getSimpleName())
                .commit();

        fm.executePendingTransactions();
    }

    /**
     * Pops one entry, such as the spot detail pushed by updateSpotDetail, back to the screen
     * below.
     */
    @Override
    public void showResults() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Returns null until the map fragment has attached.
     */
    @Override
    public MapFeatureHost getSpotDetailHelper() {
        return mapFragment == null ? null : mapFragment.getPresenter();
    }

    /**
     * Does nothing for a null value, while driving restrictions apply, or when the map presenter
     * is missing.
     */
    @Override
    public void onRouteSearchRequested(final RouteSearchValue value, final RoutePreference apPref) {
        if (value == null) {
            return;
        }

        if (drivingState.isRestricted()) {
            // 制限中の場合は処理しない
            return;
        }

        final MapFeatureHost presenter = mapFragment.getPresenter();
        if (presenter == null) {
            return;
        }

        final boolean dangerChecked = presenter.getRuleModule().isNavigating();
        // While a guidance is running, the dialog is shown and navigation is not started
        // from here. Otherwise navigation starts at once and one event is logged per preference.
        if (dangerChecked) {
            StartNavigationDialog.show(getSupportFragmentManager(), value, apPref, true);
        } else {
            startActivity(NavigationMapActivity.createSearchIntent(getApplicationContext(), value, apPref));

            // Only these four preferences log an event; any other value starts navigation without
            // logging.
            switch (apPref) {
                case RECOMMEND:
                    AnalyticsLogger.logEvent(this, getString(R.string.firebase_analytics_route_search_start_navigation_recommend));
                    break;
                case EXPRESS:
                    AnalyticsLogger.logEvent(this, getString(R.string.firebase_analytics_route_search_start_navigation_express));
                    break;
                case FREE:
                    AnalyticsLogger.logEvent(this, getString(R.string.firebase_analytics_route_search_start_navigation_free));
                    break;
                case FREE_STRONG:
                    AnalyticsLogger.logEvent(this, getString(R.string.firebase_analytics_route_search_start_navigation_free_strong));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Acts only when a result fragment is showing: it pops one entry, then finishes if the stack
     * was empty. popBackStack is asynchronous, so the count still reflects the stack before the
     * pop. The activity finishes only when the result was the container's root, as after a launch
     * from schedule, message or chat.
     */
    public void handleBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        Fragment fragment = fm.findFragmentById(R.id.twende_fragment_container);
        boolean isResult = fragment instanceof RouteResultFragment;
        if (isResult) {
            fm.popBackStack();
        }

        boolean isRouteSearch = fm.getBackStackEntryCount() == 0;
        if (isRouteSearch && isResult) {
            finish();
        }
    }

    /**
     * Forwards the search progress counts to the result fragment's updateZoom; the call is ignored
     * when no result fragment has attached.
     */
    public void updateResultProgress(final int searchCount, final int totalCount) {
        if (resultFragment != null) {
            resultFragment.updateZoom(searchCount, totalCount);
        }
    }

    /**
     * With exactly one entry on the stack, the request acts as back and pops it. Otherwise the
     * condition fragment replaces the container content without being added to the back stack. The
     * back stack listener then does not fire, so the title is set directly below.
     */
    @Override
    public void onSettingsRequested(RouteSearchValue value) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        if (fm.getBackStackEntryCount() == 1) {
            fm.popBackStack();
            return;
        }

        final RouteSearchConditionFragment fragment
                = RouteSearchConditionFragment.newInstance(value);

        fm.beginTransaction()
                .replace(R.id.twende_fragment_container, fragment)
                .setBreadCrumbTitle(R.string.actionbar_route_search_title)
                .commit();

        fm.executePendingTransactions();

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.actionbar_route_search_title);
        }
    }
}
