/*
 * Hosts the map screen and stacks detail, search and list screens over it in one fragment
 * container, driven by launch intents and by actions emitted from MapScreenActionViewModel.
 * onCreate puts NormalMapFragment in the container without a back stack entry. Each screen opened
 * later is a replace plus addToBackStack keyed by its qualified class name, so popping every entry
 * brings the map back. Intents from onCreate and onNewIntent both go through handleIntent, which
 * opens a visit detail or hands a goal spot and route keys to NormalMapSharedViewModel. The flow
 * collectors set up in onCreate are bound to the STARTED state, and the footer buttons are rebuilt
 * on every onStart.
 */
package biz.sysazo.fleet.app.normalmap.ui.activity

import app.spot.addressdetail.ZalviRenAddressListFragment
import app.util2.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import dialog3.SaveLoadingDialogFragment
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDApplication
import biz.sysazo.fleet.app.TWDActivityExtensionsKt.fragmentLifecycleObserver
import biz.sysazo.fleet.app.footer.CommonFooterFragment
import biz.sysazo.fleet.app.menu.MenuActivity
import biz.sysazo.fleet.app.spotdetail.pager.SpotDetailPagerFragment
import fragmentutil.FragmentStackUtil
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.onEach
import app.normalmap.dialog.DesignatedRouteRequestErrorDialog
import app.normalmap2.NormalMapFragment
import normalmap.MapScreenAction
import app.navigation3.NavigationGoalSpot
import app.normalmap.MapScreenActionViewModel
import app.mapposition.PositionAddressDetailFragment
import app.peltaria.more.PeltaRiaHistoryMoreFragment2
import app.search.PeltaRiaMoreFragment
import app.peltaria.result.PeltaRiaResultPagerFragment
import app.fragment2.MapSpotDetailSinglePageFragment
import app.spot2.PeltaRiaResultListFragment
import app.peltaria.PeltaRiaTopFragment
import app.typhoon.ui.TyphoonDetailPagerFragment
import uiutil.ActivityNavigator
import ui.lifecycle.collectInLifecycle
import app.visit2.Visit
import app.hilt.fragment.SyneLioDetailFragment

/**
 * Most screens are guarded by tag: while a fragment with the requested tag exists, a repeated
 * request for it is dropped rather than stacked again. Save results from SaveLoadingDialogFragment
 * arrive through onSaveFinished.
 */
class NormalMapActivity : NormalMapActivityBase(R.layout.activity_map), SaveLoadingDialogFragment.Listener {
    /**
     * Holds the map, tracking and footer state that the collectors in onCreate read, and is
     * changed from the intent, footer and lifecycle handlers.
     */
    private val sharedViewModel by viewModels<NormalMapSharedViewModel>()
    /**
     * Source of the navigation actions dispatched in observeEvents.
     */
    private val viewModel by viewModels<MapScreenActionViewModel>()

    /**
     * The map fragment is added without a back stack entry, so a count of zero means only the map
     * is showing and Up is hidden. This runs once in onCreate and again after every back stack
     * change.
     */
    private fun updateUpNavigation() {
        val enabled = supportFragmentManager.backStackEntryCount > 0
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(enabled)
            setHomeButtonEnabled(enabled)
        }
    }

    private fun showVisitFragment(
        visit: Visit
    ) {
        // All four MapSpotDetailSinglePageFragment variants (visit, address, station, POI) share
        // visitFragmentTag, so this does nothing while any of them is present.
        supportFragmentManager.findFragmentByTag(visitFragmentTag) ?: run {
            val fragment = MapSpotDetailSinglePageFragment.newInstanceForVisit(visit)

            supportFragmentManager.beginTransaction()
                .replace(R.id.twende_fragment_container, fragment, visitFragmentTag)
                .addToBackStack(visitFragmentTag)
                .commit()
        }
    }

    private fun showHomeFragment() {
        val fragmentKey = SyneLioDetailFragment::class.qualifiedName
        // Used both by the ShowSyneLio action and by the weather emergency path in
        // handleIntentAction; an existing SyneLioDetailFragment blocks a second one.
        supportFragmentManager.findFragmentByTag(fragmentKey) ?: run {
            val fragment = SyneLioDetailFragment.createInstance()

            supportFragmentManager.beginTransaction()
                .replace(R.id.twende_fragment_container, fragment, fragmentKey)
                .addToBackStack(fragmentKey)
                .commit()
        }
    }

    /**
     * A new button is built on each call; onStart installs it on the left, and its click clears
     * the back stack and stops tracking.
     */
    private fun createCurrentLocationFooter() =
        CommonFooterFragment.FooterButtonItem().apply {
            setIconResId(R.drawable.selector_btn_common_foot_current)
            setClickListener(::onCurrentLocationClicked)
        }

    /**
     * Right footer button, which opens MenuActivity.
     */
    private fun createMenuFooter() = CommonFooterFragment.FooterButtonItem().apply {
        setIconResId(R.drawable.selector_btn_common_foot_menu)
        setClickListener(::onMenuClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation, the restored map fragment already fills the container, so it is only
        // added when the container is empty. It gets no back stack entry, so back navigation never
        // removes it.
        if (supportFragmentManager.findFragmentById(R.id.twende_fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.twende_fragment_container, NormalMapFragment.newInstance(), mapFragmentTag)
                .commit()
        }

        // On recreation the fragment manager restores the screens that the intent opened, so the
        // intent is applied only on first creation and its visit, goal spot or tracking change is
        // not applied a second time.
        if (savedInstanceState == null) {
            // Runs before the footer margin is set, so the intent's visit, goal spot or tracking
            // change is applied first.
            handleIntent(intent)
            sharedViewModel.updateFooterHeight()
        }

        sharedViewModel.mapState.onEach { mapState ->
            (supportFragmentManager.findFragmentById(R.id.twende_footer_container) as? CommonFooterFragment?)?.apply {
                setWorkerStatusHidden(
                    mapState.isHidesWorkerStatusInLandscape &&
                        !ActivityNavigator.isPortrait(this@NormalMapActivity)
                )
            }
        }.collectInLifecycle(this, Lifecycle.State.STARTED)
        // When the state flags a route download error, the dialog is shown and the state is reset
        // right away, so the flag is cleared once it has been acted on.
        sharedViewModel.trackingState.onEach { trackingState ->
            if (trackingState.isShouldShowDownloadErrorDialog) {
                DesignatedRouteRequestErrorDialog.show(supportFragmentManager)
                sharedViewModel.resetTrackingState()
            }
        }.collectInLifecycle(this, Lifecycle.State.STARTED)

        // Action events are collected with the same STARTED bound as the two collectors above.
        observeEvents()

        // Sets Up for the stack as it stands now, whether restored or just built; the listener
        // handles every later change.
        updateUpNavigation()
        supportFragmentManager.addOnBackStackChangedListener(::updateUpNavigation)
        lifecycle.addObserver(fragmentLifecycleObserver(this, R.id.twende_map_container, supportFragmentManager, true))
    }

    /**
     * The companion factories set FLAG_ACTIVITY_REORDER_TO_FRONT, so a running instance is brought
     * forward and gets the new intent here. It goes through the same handleIntent path as a first
     * launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        // The action bar's Home/Up item goes to ActivityNavigator.navigateUp and is reported as
        // consumed; every other item goes to the base class.
        return if (item.itemId == android.R.id.home) {
            ActivityNavigator.navigateUp(this)
            true
        } else {
            super.onMenuItemSelected(featureId, item)
        }
    }

    override fun onPause() {
        super.onPause()
        sharedViewModel.refreshMap()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.releaseMap()
    }

    override fun onStart() {
        super.onStart()

        (supportFragmentManager.findFragmentById(R.id.twende_footer_container) as? CommonFooterFragment?)?.apply {
            setLeftButtonItem(createCurrentLocationFooter())
            setRightButtonItem(createMenuFooter())
        }

        sharedViewModel.observeRouteAfterDelay()
    }

    private fun onCurrentLocationClicked(view: View) {
        // Pops only when the stack is non-empty and the map fragment exists. Popping entry 0
        // inclusively removes all stacked screens at once. For example, with a spot detail pager
        // and a result list stacked, both are removed and the map, which has no entry of its own,
        // shows again.
        if (supportFragmentManager.run { backStackEntryCount > 0 && findFragmentByTag(mapFragmentTag) != null }) {
            supportFragmentManager.popBackStack(
                supportFragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // Tracking is stopped whether or not anything was popped.
        sharedViewModel.stopTracking()
    }

    /** A spot or address added to a delivery from a detail screen of the map: the count of matters saved. */
    override fun onSaveFinished(visitId: String, deliveryNumber: Int) {
        // deliveryNumber fills the format placeholder of the completion message, which is shown as
        // a long toast.
        Toast.makeText(applicationContext, String.format(getString(R.string.toast_on_completed_save_matter), deliveryNumber),
            Toast.LENGTH_LONG).show()
    }

    private fun onMenuClicked(view: View) {
        // Opens the menu as a separate activity and leaves this activity's back stack as it is.
        val menuIntent = Intent(applicationContext, MenuActivity::class.java)
        startActivity(menuIntent)
    }

    /**
     * Applies one intent. The visit extra takes precedence: when it is present, its detail opens,
     * the map shows its location, and any goal spot is ignored. Otherwise, a goal spot is passed
     * to setGoalSpot. With neither, tracking stops.
     */
    private fun handleIntent(intent: Intent) {
        ActivityNavigator.navigateUp(this)

        val visit = intent.getParcelableExtra<Visit?>(KEY_VISIT)
        val goalSpot = intent.getParcelableExtra<NavigationGoalSpot?>(KEY_NAVIGATION)
        val carTypeCode = intent.getStringExtra(KEY_CAR_TYPE_CODE)
        val routeLineKeyList = intent.getStringArrayListExtra(KEY_ROUTE_LINE_INFO_LIST)
        if (visit != null) {
            showVisitFragment(visit)
            sharedViewModel.showVisitLocation(visit)
        } else if (goalSpot != null) {
            sharedViewModel.setGoalSpot(goalSpot)
        } else {
            sharedViewModel.stopTracking()
        }
        // Called for every intent, with nulls when the extras are absent, because only
        // createVisitRouteIntent supplies them. For example, an intent from createVisitIntent
        // opens the visit and then passes (null, null) here.
        sharedViewModel.saveRouteKey(carTypeCode, routeLineKeyList)
    }

    private fun observeEvents() {
        // Each action maps to one fragment transaction or system call. Actions without a branch
        // fall into the empty else and are ignored.
        viewModel.eventFlow.onEach {
            when (it) {
                is MapScreenAction.ShowSyneLio -> {
                    showHomeFragment()
                }

                is MapScreenAction.ShowTyphoonDetail -> {
                    // A typhoon detail pager already in the stack blocks a second one.
                    val tag = TyphoonDetailPagerFragment::class.qualifiedName
                    supportFragmentManager.findFragmentByTag(tag) ?: run {
                        val fragment = TyphoonDetailPagerFragment.newInstance()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.twende_fragment_container, fragment, tag)
                            .addToBackStack(tag)
                            .commit()
                    }
                }

                is MapScreenAction.ShowMapSpotVisitDetail -> {
                    showVisitFragment(it.item)
                }

                is MapScreenAction.ShowMapSpotAddressDetail -> {
                    // This branch shares visitFragmentTag with visit details, so no address detail
                    // opens while any single-page detail is in the stack.
                    supportFragmentManager.findFragmentByTag(visitFragmentTag) ?: run {
                        val fragment = MapSpotDetailSinglePageFragment.newInstanceForAddress(it.item)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.twende_fragment_container, fragment, visitFragmentTag)
                            .addToBackStack(visitFragmentTag)
                            .commit()
                    }
                }

                is MapScreenAction.ShowMapSpotStationDetail -> {
                    supportFragmentManager.findFragmentByTag(visitFragmentTag) ?: run {
                        val fragment = MapSpotDetailSinglePageFragment.newInstanceForStation(it.item)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.twende_fragment_container, fragment, visitFragmentTag)
                            .addToBackStack(visitFragmentTag)
                            .commit()
                    }
                }

                is MapScreenAction.ShowMapSpotPoiDetail -> {
                    supportFragmentManager.findFragmentByTag(visitFragmentTag) ?: run {
                        val fragment = MapSpotDetailSinglePageFragment.newInstanceForPoi(it.item)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.twende_fragment_container, fragment, visitFragmentTag)
                            .addToBackStack(visitFragmentTag)
                            .commit()
                    }
                }

                is MapScreenAction.ShowPeltaRiaResult -> {
                    // While a result pager exists, a new search result request is ignored, even
                    // when it has a different query or search-around setting.
                    val fragmentKey = PeltaRiaResultPagerFragment::class.qualifiedName
                    supportFragmentManager.findFragmentByTag(fragmentKey) ?: run {
                        val fragment = PeltaRiaResultPagerFragment.newInstance(
                            it.fenmeTiaQuery,
                            it.isSearchAround
                        )

                        supportFragmentManager.beginTransaction()
                            .replace(R.id.twende_fragment_container, fragment, fragmentKey)
                            .addToBackStack(fragmentKey)
                            .commit()
                    }
                }

                is MapScreenAction.NavigateUp -> {
                    ActivityNavigator.navigateUp(this)
                }

                is MapScreenAction.ShowPeltaRiaMore -> {
                    val fragmentKey = PeltaRiaMoreFragment::class.qualifiedName
                    supportFragmentManager.findFragmentByTag(fragmentKey) ?: run {
                        val fragment = PeltaRiaMoreFragment.create()

                        supportFragmentManager.beginTransaction()
                            .replace(R.id.twende_fragment_container, fragment, fragmentKey)
                            .addToBackStack(fragmentKey)
                            .commit()
                    }
                }

                is MapScreenAction.ShowSearchHistoryMore -> {
                    val fragmentKey = PeltaRiaHistoryMoreFragment2::class.qualifiedName
                    supportFragmentManager.findFragmentByTag(fragmentKey) ?: run {
                        val fragment = PeltaRiaHistoryMoreFragment2.newInstance(it.isShouldSearchAround)

                        supportFragmentManager.beginTransaction()
                            .replace(R.id.twende_fragment_container, fragment, fragmentKey)
                            .addToBackStack(fragmentKey)
                            .commit()
                    }
                }

                is MapScreenAction.PopBackStack -> {
                    // A queued pop: unlike popBackStackImmediate, it completes after this handler
                    // returns.
                    supportFragmentManager.popBackStack()
                }

                is MapScreenAction.ShowSelectSearchResult -> {
                    // The immediate pop finishes before the lookup, so selectPoi reaches the pager
                    // after the screen above it is gone. If no SpotDetailPagerFragment is found,
                    // the index is dropped.
                    supportFragmentManager.popBackStackImmediate()
                    (supportFragmentManager.findFragmentByTag(spotDetailFragmentTag) as? SpotDetailPagerFragment)
                        ?.selectPoi(it.index)
                }

                is MapScreenAction.ShowZalviRenVisitList -> supportFragmentManager.findFragmentByTag(navigationFragmentTag) ?: run {
                    val fragment = PeltaRiaResultListFragment.newVisitInstance(it.visitList)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.twende_fragment_container, fragment, navigationFragmentTag)
                        .addToBackStack(navigationFragmentTag)
                        .commit()
                }

                is MapScreenAction.ShowZalviRenPoiList -> supportFragmentManager.findFragmentByTag(navigationFragmentTag) ?: run {
                    val fragment = PeltaRiaResultListFragment.newPoiInstance(it.poiList, it.categoryType)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.twende_fragment_container, fragment, navigationFragmentTag)
                        .addToBackStack(navigationFragmentTag)
                        .commit()
                }

                is MapScreenAction.ShowCategorySearchResult -> supportFragmentManager.findFragmentByTag(spotDetailFragmentTag) ?: run {
                    val fragment = SpotDetailPagerFragment.newInstance(
                        it.poiList,
                        it.initialViewPoi,
                        it.categoryType,
                        it.rootVisitDetail
                    )
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.twende_fragment_container, fragment, spotDetailFragmentTag)
                        .addToBackStack(spotDetailFragmentTag)
                        .commit()
                }

                is MapScreenAction.ShowCalriVelResult -> supportFragmentManager.findFragmentByTag(spotDetailFragmentTag) ?: run {
                    val fragment = SpotDetailPagerFragment.newInstanceForVisits(it.visitList, it.rootVisitDetail)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.twende_fragment_container, fragment, spotDetailFragmentTag)
                        .addToBackStack(spotDetailFragmentTag)
                        .commit()
                }

                is MapScreenAction.ShowPeltaRiaTop -> {
                    // The top entry is popped immediately, so the tag check below sees the stack
                    // after that pop. For example, if a PeltaRiaTopFragment was on top, it is
                    // removed and a new one is built with the current rootVisitDetail.
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStackImmediate()
                    }
                    val fragmentKey = PeltaRiaTopFragment::class.qualifiedName
                    supportFragmentManager.findFragmentByTag(fragmentKey) ?: run {
                        val fragment = PeltaRiaTopFragment.newInstance(it.rootVisitDetail)

                        supportFragmentManager.beginTransaction()
                            .replace(R.id.twende_fragment_container, fragment, fragmentKey)
                            .addToBackStack(fragmentKey)
                            .commit()
                    }
                }

                is MapScreenAction.QuickGoFromPeltaRiaDetail -> openSpotDetail(it.parameterProvider.spotDetailValue, false)

                is MapScreenAction.ToCall -> startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${it.phoneNumber}")
                    )
                )

                is MapScreenAction.ShowAddressDetailList -> {
                    // There is no tag guard here, so each action stacks a new address list even
                    // when one is already open.
                    val fragmentKey = ZalviRenAddressListFragment::class.qualifiedName
                    val fragment = ZalviRenAddressListFragment.newInstance(it.peltaRiaAddress)

                    supportFragmentManager.beginTransaction()
                        .replace(R.id.twende_fragment_container, fragment, fragmentKey)
                        .addToBackStack(fragmentKey)
                        .commit()
                }

                is MapScreenAction.ShowLocationAddress -> {
                    // Swaps out the top screen: one entry is popped, then the position detail is
                    // pushed under routeFragmentTag without a tag guard.
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStackImmediate()
                    }
                    val fragment = PositionAddressDetailFragment.newInstance(it.coordinate)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.twende_fragment_container, fragment, routeFragmentTag)
                        .addToBackStack(routeFragmentTag)
                        .commit()
                }

                else -> {}
            }
        }.collectInLifecycle(this, Lifecycle.State.STARTED)
    }

    /**
     * Consumes the intent kept by the application when it targets this activity,
     * opening the weather emergency screen if it came from that notification.
     */
    override fun handleIntentAction(): Boolean {
        // The application keeps one pending intent. It is handled here only when its component is
        // this activity; otherwise the base class decides.
        val twdApplication = application as TWDApplication
        val launchIntent = twdApplication.getPendingIntent()
        if (NormalMapActivity::class.qualifiedName != launchIntent.component?.className) {
            return super.handleIntentAction()
        }
        // Cleared before acting, so the same intent is not consumed again on a later call.
        twdApplication.clearPendingIntent()
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
        // Only the weather emergency flag leads further; any other intent ends after the pop and
        // is reported as handled. Missing extras count as false.
        if (launchIntent.extras?.getBoolean(KEY_WEATHER_EMERGENCY_NOTIFICATION) != true) {
            return true
        }
        // The home screen is opened only when FragmentStackUtil.check returns false; the analytics
        // event is logged in both cases.
        if (!FragmentStackUtil.check(supportFragmentManager, false)) {
            showHomeFragment()
        }
        AnalyticsLogger.logEvent(this, getString(R.string.firebase_analytics_push_event_weather_emergency))
        return true
    }

    companion object {
        /**
         * Qualified class names serve as both fragment tags and back stack names. visitFragmentTag
         * is shared by all MapSpotDetailSinglePageFragment variants.
         */
        private val mapFragmentTag = NormalMapFragment::class.qualifiedName
        val navigationFragmentTag = PeltaRiaResultListFragment::class.qualifiedName
        val spotDetailFragmentTag = SpotDetailPagerFragment::class.qualifiedName
        val routeFragmentTag = PositionAddressDetailFragment::class.qualifiedName
        val visitFragmentTag = MapSpotDetailSinglePageFragment::class.qualifiedName
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

        /**
         * setFlags replaces all flags with REORDER_TO_FRONT alone. The weather flag leads
         * handleIntentAction down the emergency path when this intent is the one the application
         * holds as pending.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, NormalMapActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .putExtra(KEY_WEATHER_EMERGENCY_NOTIFICATION, true)

        /**
         * @param context [Context]
         * @param goalSpot [NavigationGoalSpot]
         */
        @JvmStatic
        fun createNavigationIntent(context: Context?, goalSpot: NavigationGoalSpot?): Intent = checkNotNull(context) {
                "not set Context or AbsSpotDetailValue"
            }.let {
                // A null context fails with IllegalStateException carrying the message above.
                // goalSpot may be null; with no visit either, handleIntent then stops tracking.
                Intent(it.applicationContext, NormalMapActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putExtra(KEY_NAVIGATION, goalSpot)
            }

        /**
         * @param visit [Visit]
         * @param context [Context]
         */
        fun createVisitRouteIntent(context: Context?, visit: Visit?, carTypeCode: String?, routeLineInfoList: ArrayList<String>?): Intent =
            checkNotNull(context) {
                "not set Context"
            }.let { c ->
                Intent(c.applicationContext, NormalMapActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putExtra(KEY_VISIT, checkNotNull(visit) {
                        "not set Visit"
                    })
                    .putExtra(KEY_CAR_TYPE_CODE, carTypeCode)
                    .putExtra(KEY_ROUTE_LINE_INFO_LIST, routeLineInfoList)
            }

        /**
         * Like createVisitRouteIntent, this fails with IllegalStateException when the context or
         * visit is null, so every visit intent carries KEY_VISIT. It adds no route extras, so
         * handleIntent passes nulls to saveRouteKey.
         */
        @JvmStatic
        fun createVisitIntent(context: Context?, visit: Visit?): Intent = checkNotNull(context) {
                "not set Context"
            }.let { c ->
                Intent(
                    c.applicationContext,
                    NormalMapActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putExtra(KEY_VISIT, checkNotNull(visit) {
                        "not set Visit"
                    })
            }

        /**
         * Extra keys shared by the intent factories and by handleIntent and handleIntentAction;
         * writers and readers must use the same constant.
         */
        private const val KEY_VISIT = "visit"
        private const val KEY_NAVIGATION = "navigation"
        private const val KEY_CAR_TYPE_CODE = "carTypeCode"
        private const val KEY_ROUTE_LINE_INFO_LIST = "routeLineInfoList"
        private const val KEY_WEATHER_EMERGENCY_NOTIFICATION = "fromSyneLioNotification"
    }
}
