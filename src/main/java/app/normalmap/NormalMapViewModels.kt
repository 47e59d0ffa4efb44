/*
 * Builds the map screen's objects by hand and hands out view models through providers(), keyed by
 * class, while KEYS lists the same classes. A few pieces are created once per instance and then
 * shared: the map settings, the preferences, the GPS repository, the account and car type
 * repositories, the core state handler, the tracking holder and the map view core. Everything
 * else, including each MapStateOperator and MarkerController, is built fresh on every call. Those
 * fresh objects all wrap the single state handler, so the map view and every view model act on one
 * map state.
 */
package app.normalmap

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import biz.sysazo.fleet.app.search.result.address.ZalviRenAddressListViewModel
import biz.sysazo.fleet.app.search.result.address.detail.ZalviRenAddressDetailListViewModel
import biz.sysazo.fleet.app.search.history.more.PeltaRiaHistoryMoreViewModel
import peltaria.SearchAddress
import ui.peltaria.GetAllSearchHistoryInLatestOrderUseCase
import biz.sysazo.fleet.app.search.result.poi.ZalviRenPoiListViewModel
import biz.sysazo.fleet.app.search.result.station.ZalviRenStationListViewModel
import biz.sysazo.fleet.app.search.result.visit.ZalviRenVisitListViewModel
import ui.peltaria.PeltaRiaByQuery
import ui.peltaria.PeltaRiaFallbackUseCase
import ui.peltaria.PeltaRiaUseCase
import ui.peltaria.PeltaRiaWithLocation
import biz.sysazo.fleet.app.search.result.PeltaRiaResultPagerViewModel
import ui.peltaria.SearchAroundByFenmeTiaUseCase
import app.domain.schedule.ScheduleListUseCase
import app.repository2.SearchHistoryRepositoryImpl
import biz.sysazo.fleet.app.search.MapPeltaRiaTopViewModel
import biz.sysazo.fleet.app.search.RoutePeltaRiaTopViewModel
import database.di.SearchHistoryDaoProvider
import database.di.SearchHistoryDatabaseProvider
import peltaria.CameraOptions
import peltaria.MapMarker
import peltaria.MatterCardMenuUseCase
import peltaria.ScheduleCalendar
import peltaria.TelvaNiaResolverContract
import ui.peltaria.ScheduleUseCase
import app.content.ContentDetailSource
import app.content.ScheduleRemoteDataSource
import app.datasource2.SaveRecordAdapter
import app.domain.schedule.ScheduleCalendarImpl
import app.repository2.VisitRepositoryImpl
import app.datasource2.LoadByIdAdapter
import app.datasource2.UpdateRecordAdapter
import app.modifymap.ModifyMapSharedViewModel
import app.domain.schedule.ScheduleMergeUseCase
import app.domain.schedule.ScheduleRemoverImpl
import biz.sysazo.fleet.app.schedule.deliverymap.DeliveryMapViewModel
import biz.sysazo.fleet.app.spotdetail.singlepage.MapSpotDetailSinglePageViewModel
import biz.sysazo.fleet.app.spotdetail.pager.MapSpotDetailPagerViewModel
import app.account.WorkerActiveChecker
import app.content.SyneLioRemoteDataSource
import app.repository2.WorkerStatusRepositoryImpl
import biz.sysazo.fleet.app.synelio.SyneLioDetailViewModel
import biz.sysazo.fleet.app.typhoondetail.TyphoonDetailPagerViewModel
import database.di.MasterFifthDaoProvider
import emergency.FetchWeatherEmergencyDetail
import biz.sysazo.fleet.app.modifymap.ui.fragment.ModifyMapViewModel
import app.schedule.di.ScheduleViewModels
import biz.sysazo.fleet.app.spotdetail.RegisterVisitSequenceViewModel
import biz.sysazo.fleet.schedule2.CanAddMatterUseCase
import biz.sysazo.fleet.schedule2.RegisterAssignedMatterUseCase
import database.di.DaoModule
import database.di.ScheduleDatabaseProvider
import app.datasource2.ObserveSettingsSource
import app.settings2.CompanySettingsDisabledCheck
import biz.sysazo.fleet.app.spotdetail.content.MapSpotDetailContentViewModel
import ui.peltaria.SearchSpotDetail
import app.content.ContentPageSource
import app.repository2.SpotAddressRepositoryImpl
import app.settings.SpotAddressResolver
import biz.sysazo.fleet.app.normalmap.ui.fragment.dialog.SelectMapLayerViewModel
import biz.sysazo.fleet.app.spotdetail.address.MapPositionAddressDetailViewModel
import api.RequestExecutor
import app.bitmap.RalsaVanCache
import app.cartype.CarTypeProviderImpl
import app.content.ContentListSource
import app.content.PeltaRiaRemoteDataSource
import app.content.PageLoader
import app.location2.ClearGpsGotStateImpl
import app.location2.GetCachedSelfLocation
import app.location2.GpsRefresher
import app.location2.LocationFlowRepository
import app.location2.ObserveGpsGotStateImpl
import app.location2.ObservePositioningUseCaseImpl
import app.location2.SaveSelfLocationImpl
import app.location2.UpdatePositioningStateImpl
import app.map.core.LocationTrackingController
import app.map.core.MapAccessFactory
import app.map.core.MapCoreStateHandler
import app.map.core.MapStateOperator
import app.map.core.MapViewLifecycleBinder
import app.map.core.MarkerController
import app.map.core.ScaleBarCalculator
import app.map.headingup.HeadingUpState
import app.map.snowcover.SnowCoverPresenter
import app.map.zoom.ZoomController
import app.settings.MapSettingToggler
import app.typhoon.MapStateHolder
import rainfall.widget.RainfallController
import zc.VicsStateHolder
import app.map.settings.AppPreferences
import app.map.settings.AroundSearchStore
import app.map.settings.MapSettingsRepository
import app.navigation2.NavigationListener
import app.positioning.PositioningMonitor
import app.ralsavan.RalsaVanCarTypeSync
import app.ralsavan.RalsaVanStatusRepository
import app.repository2.AccountRepositoryImpl
import app.repository2.AppRepositoryImpl
import app.repository2.AppRepositoryImpl2
import app.repository2.CarTypeRepository
import app.repository2.GeoJsonRepository
import app.repository2.GpsRepositoryImpl
import app.repository2.LocationRepository
import app.repository2.MapSettingRepositoryImpl
import app.repository2.PeltaRiaRepositoryImpl
import app.repository2.RalsaVanRepository
import app.repository2.RouteGeoJsonKeyRepositoryImpl
import app.repository2.TyphoonRepositoryImpl
import app.settings.ConfigFetcherImpl
import app.settings.LicenseCountCheck
import app.settings.LicenseRenewalCheck
import app.settings.LocationFetcher
import app.settings.MapSettingFetcherImpl
import app.settings.MapStyleSourceImpl
import app.settings.MapThemeSourceImpl
import app.settings.TerrainLayerSourceImpl
import app.settings.TrafficLayerSourceImpl
import app.settings.TyphoonFetcherImpl
import app.settings.TyphoonLayerSourceImpl
import app.settings.ZoomUpdaterImpl
import app.state.StatusStore
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapSharedViewModel
import biz.sysazo.fleet.app.normalmap.ui.fragment.NormalMapViewModel
import biz.sysazo.fleet.app.search.category.MapSpotCategorySearchViewModel
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase
import biz.sysazo.fleet.mapcore.MapLocationTrackingStateHolder
import biz.sysazo.fleet.mapcore.MapViewCore
import biz.sysazo.fleet.mapui.MapViewModel
import database.di.AccountDaoProvider
import database.di.AccountDatabaseProvider
import database.di.MasterSecondDaoProvider
import database.di.MasterThirdDaoProvider
import database.di.SyneLioDaoProvider
import database.di.SyneLioDatabaseProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import repository.ProfileStore
import ui.peltaria.PeltaRiaForAccount
import ui.peltaria.SearchVisitSpotUseCase
import weather.SyneLioObserver

/**
 * The normal map's part of the app's DI component, one per retained activity: the map's state
 * (camera, layers, markers) and its location tracking, shared by the map view that the map fragment
 * attaches and by the screen's view models; the map settings kept in the map preferences, the
 * location cache and the GPS state, the designated routes kept in the master database.
 */
class NormalMapViewModels(
    private val context: Context,
    private val requestExecutor: RequestExecutor,
    private val masterDatabase: MasterRoomDatabase,
    private val navigationListener: NavigationListener,
    private val locationRepository: LocationRepository,
    private val locationCache: ProfileStore,
    private val applicationScope: CoroutineScope,
    private val routeKeyRepository: RouteGeoJsonKeyRepositoryImpl,
    private val ralsaVanCarTypeSync: RalsaVanCarTypeSync,
    private val schedules: ScheduleViewModels,
) {
    /**
     * Every repository and data source built here is given this IO dispatcher, while the core
     * state handler is given Main.
     */
    private val io = Dispatchers.IO
    /**
     * Lazy, so it is created on first use; Kotlin's default synchronized lazy creates it once even
     * if two threads ask at the same time. The terrain, typhoon, theme, config, traffic and style
     * sources, the zoom updater, the setting fetcher and the toggler all wrap this one object
     * rather than separate copies.
     */
    private val mapSettings by lazy { MapSettingRepositoryImpl(MapSettingsRepository(context, io, applicationScope)) }
    /**
     * A single instance backs every AppRepositoryImpl, AppRepositoryImpl2 and CanAddMatterUseCase
     * built below. Each call site builds its own repository wrapper around this same object.
     */
    private val preferences by lazy { AppPreferences(context, io) }
    /**
     * Built eagerly, not lazily, with one StatusStore. The location flow, the GPS-got and
     * positioning observers, and the monitor's refresh, clear and update parts all work on this
     * one repository.
     */
    private val gpsRepository = GpsRepositoryImpl(StatusStore())
    /**
     * Built once and shared by the car type provider, the RalsaVan status repository,
     * PeltaRiaForAccount and the worker active check.
     */
    private val accountRepository by lazy {
        AccountRepositoryImpl(app.matter.AccountRepository(
            AccountDaoProvider.get(AccountDatabaseProvider.get(context)), io))
    }
    /**
     * Reads car types from the master database's second DAO; the car type provider and the
     * RalsaVan status repository share this instance.
     */
    private val carTypeRepository by lazy {
        CarTypeRepository(app.matter.CarTypeRepository(MasterSecondDaoProvider.get(masterDatabase), io))
    }

    val mapCoreStateHandler by lazy {
        // Public and lazy, so the same handler backs the map view core, every MapStateOperator and
        // every MarkerController created here. The two license checks each get new repository
        // wrappers over the shared preferences.
        MapCoreStateHandler(
            Dispatchers.Main,
            TerrainLayerSourceImpl(mapSettings),
            TyphoonLayerSourceImpl(mapSettings),
            CarTypeProviderImpl(carTypeRepository, accountRepository),
            LicenseRenewalCheck(AppRepositoryImpl2(preferences), AppRepositoryImpl(preferences)),
            LicenseCountCheck(AppRepositoryImpl2(preferences)),
            TyphoonFetcherImpl(TyphoonRepositoryImpl(ContentListSource(requestExecutor, io))),
            MapSettingFetcherImpl(mapSettings),
            ZoomUpdaterImpl(mapSettings),
        )
    }

    /**
     * Lazy and shared: the map view core, every binder and every LocationTrackingController
     * receive this same holder. It combines the cached own location, the location flow, the
     * GPS-got and positioning observers, and the theme, config and traffic sources.
     */
    val locationTrackingStateHolder by lazy {
        MapLocationTrackingStateHolder(
            GetCachedSelfLocation(locationCache),
            LocationFlowRepository(locationRepository, gpsRepository),
            ObserveGpsGotStateImpl(gpsRepository),
            ObservePositioningUseCaseImpl(gpsRepository),
            MapThemeSourceImpl(mapSettings),
            ConfigFetcherImpl(mapSettings),
            TrafficLayerSourceImpl(mapSettings),
        )
    }

    /**
     * Private, and created on the first mapViewLifecycleBinder call. MapAccessFactory is handed a
     * method reference to createMapAccessWithListener, not an access object, so it decides when to
     * create map access.
     */
    private val mapViewCore by lazy {
        MapViewCore(
            context,
            MapAccessFactory(app.mapaccess.MapAccessFactory::createMapAccessWithListener),
            mapCoreStateHandler,
            locationTrackingStateHolder,
            ScaleBarCalculator(context),
        )
    }

    /** What the map fragment attaches its map view and location tracking with. */
    fun mapViewLifecycleBinder() = MapViewLifecycleBinder(mapViewCore, locationTrackingStateHolder)

    /**
     * Returns a new operator on each call, but each one wraps the single state handler, so
     * operators held by different view models change one shared map state.
     */
    private fun mapStateOperator() = MapStateOperator(mapCoreStateHandler)

    /** The state holders of the map's widgets (compass, zoom, rain, snow, typhoon, traffic time). */
    fun headingUpState() = HeadingUpState(mapStateOperator(), MapThemeSourceImpl(mapSettings), MapSettingToggler(mapSettings))

    /**
     * Each widget factory returns a new holder per call; only the operator inside points at shared
     * state, so two holders of the same kind still see the same map.
     */
    fun zoomController() = ZoomController(mapStateOperator())

    fun rainfallController() = RainfallController(mapStateOperator())

    fun snowCoverPresenter() = SnowCoverPresenter(mapStateOperator())

    fun typhoonStateHolder() = MapStateHolder(mapStateOperator())

    fun vicsStateHolder() = VicsStateHolder(mapStateOperator())

    /**
     * Builds a new controller per call over the shared tracking holder; both the shared and the
     * normal map view models get one.
     */
    private fun locationTrackingController() = LocationTrackingController(locationTrackingStateHolder)

    /**
     * Builds a new repository on each call, with its own remote source and around-search store.
     * Callers that need two use cases over one repository build it once and pass it to both.
     */
    private fun peltaRiaRepository() = PeltaRiaRepositoryImpl(PeltaRiaRemoteDataSource(requestExecutor, io), AroundSearchStore(context))

    /**
     * The positioning monitor combines the navigation listener, the GPS refresh, clear and update
     * parts over the shared GPS repository, and a location saver. The saver and the location
     * fetcher both use the injected location repository.
     */
    internal fun mapViewModel() = MapViewModel(
        mapStateOperator(),
        PositioningMonitor(
            navigationListener,
            GpsRefresher(gpsRepository),
            ClearGpsGotStateImpl(gpsRepository),
            UpdatePositioningStateImpl(gpsRepository),
            SaveSelfLocationImpl(locationRepository),
        ),
        LocationFetcher(locationRepository),
        MapStyleSourceImpl(mapSettings),
    )

    /**
     * The RalsaVan status repository is built fresh each time. It draws on the preferences, the
     * shared account and car type repositories, the route key repository, data from the master
     * third DAO, and a GeoJSON repository over RalsaVanCache and a PageLoader.
     */
    internal fun normalMapSharedViewModel() = NormalMapSharedViewModel(
        mapStateOperator(),
        locationTrackingController(),
        ralsaVanCarTypeSync,
        RalsaVanStatusRepository(
            AppRepositoryImpl(preferences),
            accountRepository,
            carTypeRepository,
            routeKeyRepository,
            RalsaVanRepository(app.matter.RalsaVanRepository(MasterThirdDaoProvider.get(masterDatabase), io)),
            GeoJsonRepository(RalsaVanCache(context, io), PageLoader(requestExecutor, io)),
        ),
    )

    /**
     * The SyneLio observer reads from its own database provider. MarkerController is a new wrapper
     * over the shared handler, so markers it adds land on the same map state as the operator's.
     */
    internal fun normalMapViewModel() = NormalMapViewModel(
        mapStateOperator(),
        locationTrackingController(),
        MarkerController(mapCoreStateHandler),
        SyneLioObserver(app.matter.SyneLioRepository(
            SyneLioDaoProvider.get(SyneLioDatabaseProvider.get(context)), io)),
    )

    internal fun categorySearchViewModel(): MapSpotCategorySearchViewModel {
        // One repository feeds both use cases, so the visit spot search and the account search
        // share one remote source and one around-search store.
        val peltaRia = peltaRiaRepository()
        return MapSpotCategorySearchViewModel(
            mapStateOperator(),
            SearchVisitSpotUseCase(peltaRia),
            PeltaRiaForAccount(peltaRia, accountRepository),
        )
    }

    /**
     * The address resolver fetches through a ContentPageSource; handle is whatever
     * SavedStateHandle providers() was given.
     */
    internal fun positionAddressViewModel(handle: SavedStateHandle) = MapPositionAddressDetailViewModel(
        mapStateOperator(),
        SpotAddressResolver(SpotAddressRepositoryImpl(ContentPageSource(requestExecutor, io))),
        MarkerController(mapCoreStateHandler),
        handle,
    )

    /**
     * The disabled check and the observed settings source each wrap the shared preferences in
     * their own AppRepositoryImpl.
     */
    internal fun spotDetailContentViewModel(handle: SavedStateHandle) = MapSpotDetailContentViewModel(
        mapStateOperator(),
        MarkerController(mapCoreStateHandler),
        SearchSpotDetail(peltaRiaRepository()),
        CompanySettingsDisabledCheck(AppRepositoryImpl(preferences)),
        // Whether the company lets drivers add a visit (the stored add-visit flag).
        ObserveSettingsSource { AppRepositoryImpl(preferences).observeLanguage() },
        handle,
    )

    internal fun registerVisitSequenceViewModel(): RegisterVisitSequenceViewModel {
        // The schedule database provider is asked again on every call rather than cached in this
        // class.
        val db = ScheduleDatabaseProvider.get(context)
        // A Kotlin object reached through INSTANCE, so every call uses the same DAO module.
        val dao = DaoModule.INSTANCE
        // The visit repository takes the eighth, base and second schedule DAOs; the second DAO is
        // fetched again for the file upload repository. The calendar reads the schedule graph's
        // repository, and matter registration goes to the schedule remote source.
        return RegisterVisitSequenceViewModel(
            SaveRecordAdapter(VisitRepositoryImpl(
                app.matter.VisitRepository(dao.provideScheduleEighthDao(db), dao.provideScheduleDao(db),
                    dao.provideScheduleSecondDao(db), io),
                ContentDetailSource(requestExecutor, io),
                app.matter.FileUploadRepository(dao.provideScheduleSecondDao(db), io),
            )),
            CanAddMatterUseCase(preferences),
            ScheduleCalendarImpl(schedules.scheduleRepository()),
            RegisterAssignedMatterUseCase(ScheduleRemoteDataSource(requestExecutor, io)),
        )
    }

    /** The search top: the free-word search history (its own database), the around-search flag, the week's visits. */
    internal fun peltaRiaTopViewModel(): MapPeltaRiaTopViewModel {
        // One history repository is shared by the three history-based parts below; the
        // history-more screen's provider builds a separate one.
        val history = SearchHistoryRepositoryImpl(app.matter.SearchHistoryRepositoryImpl(
            SearchHistoryDaoProvider.get(SearchHistoryDatabaseProvider.get(context)), io))
        // Shared by CameraOptions and MatterCardMenuUseCase, so both use one remote source and one
        // around-search store.
        val peltaRia = peltaRiaRepository()
        // Fetched once here and passed to both the list use case and the schedule use case.
        val scheduleRepository = schedules.scheduleRepository()
        return MapPeltaRiaTopViewModel(
            TelvaNiaResolverContract(history),
            MapMarker(history),
            ScheduleCalendar(history),
            ScheduleListUseCase(scheduleRepository),
            CameraOptions(peltaRia),
            MatterCardMenuUseCase(peltaRia),
            ScheduleUseCase(scheduleRepository),
        )
    }

    /** Moving a visit's pin or its parking (ModifyMapActivity), on this graph's map state. */
    internal fun modifyMapViewModel(handle: SavedStateHandle): ModifyMapViewModel {
        val db = ScheduleDatabaseProvider.get(context)
        val dao = DaoModule.INSTANCE
        // One visit repository backs both the load adapter and the update adapter, so a record is
        // loaded and then saved through the same object.
        val visits = VisitRepositoryImpl(
            app.matter.VisitRepository(dao.provideScheduleEighthDao(db), dao.provideScheduleDao(db),
                dao.provideScheduleSecondDao(db), io),
            ContentDetailSource(requestExecutor, io),
            app.matter.FileUploadRepository(dao.provideScheduleSecondDao(db), io),
        )
        // The operator and marker controller tie the moved pin to the shared map state.
        return ModifyMapViewModel(LoadByIdAdapter(visits), UpdateRecordAdapter(visits), mapStateOperator(),
            MarkerController(mapCoreStateHandler), handle)
    }

    /** A whole delivery's matters on this graph's map (DeliveryMapFragment). */
    internal fun deliveryMapViewModel(handle: SavedStateHandle): DeliveryMapViewModel {
        // Fetched once and shared by the merge use case and the remover.
        val scheduleRepository = schedules.scheduleRepository()
        return DeliveryMapViewModel(ScheduleMergeUseCase(scheduleRepository), ScheduleRemoverImpl(scheduleRepository),
            mapStateOperator(), MarkerController(mapCoreStateHandler), handle)
    }

    /** The view models this graph builds, keyed by class as the Hilt view-model factory looks them up. */
    fun providers(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
        MapViewModel::class.java to Provider<ViewModel> { mapViewModel() },
        NormalMapSharedViewModel::class.java to Provider<ViewModel> { normalMapSharedViewModel() },
        MapScreenActionViewModel::class.java to Provider<ViewModel> { MapScreenActionViewModel() },
        NormalMapViewModel::class.java to Provider<ViewModel> { normalMapViewModel() },
        MapSpotCategorySearchViewModel::class.java to Provider<ViewModel> { categorySearchViewModel() },
        SelectMapLayerViewModel::class.java to Provider<ViewModel> { SelectMapLayerViewModel(mapStateOperator()) },
        MapPositionAddressDetailViewModel::class.java to Provider<ViewModel> { positionAddressViewModel(handle) },
        MapSpotDetailContentViewModel::class.java to Provider<ViewModel> { spotDetailContentViewModel(handle) },
        MapSpotDetailSinglePageViewModel::class.java to Provider<ViewModel> {
            // Each Provider builds a new view model on every get(). Every provider that takes a
            // handle captures the one handle passed to this providers() call.
            MapSpotDetailSinglePageViewModel(mapStateOperator(), MarkerController(mapCoreStateHandler), handle)
        },
        MapSpotDetailPagerViewModel::class.java to Provider<ViewModel> {
            // Takes the same three arguments as the single-page view model: a new operator, a new
            // marker controller and the handle.
            MapSpotDetailPagerViewModel(mapStateOperator(), MarkerController(mapCoreStateHandler), handle)
        },
        SyneLioDetailViewModel::class.java to Provider<ViewModel> {
            // The worker check combines the shared account repository with worker status from the
            // master fifth DAO. The emergency detail fetch uses the injected location repository
            // and a SyneLio remote source.
            SyneLioDetailViewModel(
                WorkerActiveChecker(accountRepository, WorkerStatusRepositoryImpl(
                    app.matter.WorkerStatusRepository(MasterFifthDaoProvider.get(masterDatabase), io))),
                FetchWeatherEmergencyDetail(locationRepository, SyneLioRemoteDataSource(requestExecutor, io)),
            )
        },
        TyphoonDetailPagerViewModel::class.java to Provider<ViewModel> { TyphoonDetailPagerViewModel(mapStateOperator()) },
        RegisterVisitSequenceViewModel::class.java to Provider<ViewModel> { registerVisitSequenceViewModel() },
        MapPeltaRiaTopViewModel::class.java to Provider<ViewModel> { peltaRiaTopViewModel() },
        RoutePeltaRiaTopViewModel::class.java to Provider<ViewModel> { // the route map: the spot search of a route point
            // Builds one repository per provider call; let hands it to both use cases so they
            // share it.
            peltaRiaRepository().let { RoutePeltaRiaTopViewModel(CameraOptions(it), MatterCardMenuUseCase(it)) }
        },
        ZalviRenAddressListViewModel::class.java to Provider<ViewModel> {
            // Each list view model pairs a new search repository with the injected location
            // repository, each through a different use case.
            ZalviRenAddressListViewModel(PeltaRiaUseCase(peltaRiaRepository(), locationRepository), handle)
        },
        ZalviRenAddressDetailListViewModel::class.java to Provider<ViewModel> {
            // Searches addresses through a ContentPageSource, without the location repository.
            ZalviRenAddressDetailListViewModel(SearchAddress(SpotAddressRepositoryImpl(ContentPageSource(requestExecutor, io))), handle)
        },
        PeltaRiaHistoryMoreViewModel::class.java to Provider<ViewModel> {
            // Builds its own history repository over the search history database, separate from
            // the search top's.
            PeltaRiaHistoryMoreViewModel(GetAllSearchHistoryInLatestOrderUseCase(SearchHistoryRepositoryImpl(app.matter.SearchHistoryRepositoryImpl(
                SearchHistoryDaoProvider.get(SearchHistoryDatabaseProvider.get(context)), io))))
        },
        ZalviRenPoiListViewModel::class.java to Provider<ViewModel> {
            // Uses the fallback use case, over a new search repository and the location
            // repository.
            ZalviRenPoiListViewModel(PeltaRiaFallbackUseCase(peltaRiaRepository(), locationRepository), handle)
        },
        ZalviRenStationListViewModel::class.java to Provider<ViewModel> {
            // Uses the location-based use case for stations.
            ZalviRenStationListViewModel(PeltaRiaWithLocation(peltaRiaRepository(), locationRepository), handle)
        },
        ZalviRenVisitListViewModel::class.java to Provider<ViewModel> {
            // Uses the query-based use case for visits.
            ZalviRenVisitListViewModel(PeltaRiaByQuery(peltaRiaRepository(), locationRepository), handle)
        },
        PeltaRiaResultPagerViewModel::class.java to Provider<ViewModel> {
            // The result pager also gets a map operator, so the around search can act on the
            // shared map state.
            PeltaRiaResultPagerViewModel(SearchAroundByFenmeTiaUseCase(peltaRiaRepository()), mapStateOperator(), handle)
        },
        ModifyMapViewModel::class.java to Provider<ViewModel> { modifyMapViewModel(handle) },
        ModifyMapSharedViewModel::class.java to Provider<ViewModel> { ModifyMapSharedViewModel() },
        DeliveryMapViewModel::class.java to Provider<ViewModel> { deliveryMapViewModel(handle) },
    )

    companion object {
        // Lists exactly the classes in providers, each mapped to true. When adding or removing a
        // view model, change both maps together.
        @JvmField
        val KEYS: Map<Class<*>, Boolean> = mapOf(
            MapViewModel::class.java to true,
            NormalMapSharedViewModel::class.java to true,
            MapScreenActionViewModel::class.java to true,
            NormalMapViewModel::class.java to true,
            MapSpotCategorySearchViewModel::class.java to true,
            SelectMapLayerViewModel::class.java to true,
            MapPositionAddressDetailViewModel::class.java to true,
            MapSpotDetailContentViewModel::class.java to true,
            MapSpotDetailSinglePageViewModel::class.java to true,
            MapSpotDetailPagerViewModel::class.java to true,
            SyneLioDetailViewModel::class.java to true,
            TyphoonDetailPagerViewModel::class.java to true,
            RegisterVisitSequenceViewModel::class.java to true,
            MapPeltaRiaTopViewModel::class.java to true,
            RoutePeltaRiaTopViewModel::class.java to true,
            PeltaRiaResultPagerViewModel::class.java to true,
            ZalviRenAddressListViewModel::class.java to true,
            ZalviRenAddressDetailListViewModel::class.java to true,
            PeltaRiaHistoryMoreViewModel::class.java to true,
            ZalviRenPoiListViewModel::class.java to true,
            ZalviRenStationListViewModel::class.java to true,
            ZalviRenVisitListViewModel::class.java to true,
            ModifyMapViewModel::class.java to true,
            ModifyMapSharedViewModel::class.java to true,
            DeliveryMapViewModel::class.java to true,
        )
    }
}
