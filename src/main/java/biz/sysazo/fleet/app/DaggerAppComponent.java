/*
 * Builds the app's dependency graph by hand as a tree of components: the singleton component at
 * the root, and below it components whose lifetimes follow a retained activity, an activity, a
 * fragment, a service, a view, a view model or a view inside a fragment. Each child component is
 * made by a small builder that holds references to its parent components, checks its one or two
 * required inputs and creates the component on build(); the withX and getComponent methods let the
 * injector interfaces drive those same builders. Objects meant to be shared sit in the singleton
 * and retained components behind DoubleCheck providers, while most repositories and use cases are
 * built anew on each call and reach the shared objects through those providers. A caller must set
 * the ApplicationContextModule before build(), and the application's attach hook then pulls the
 * status handler, the navigation controller and the first-launch accessors out of the singleton
 * component.
 */
package biz.sysazo.fleet.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import app.base.ActivityStateHolder;
import app.base.BaseComponentActivity;
import app.base.BaseComponentFragment;
import app.base.BaseDialogHost;
import app.base.BaseListScreen;
import app.base.BaseMapScreen;
import app.base.BaseScreenActivity;
import app.base.BaseServiceHost;
import app.base.BaseSplashScreen;
import app.inject.ActivityInjector;
import app.inject.FragmentInjector;
import app.inject.ServiceInjector;
import app.inject.ViewInjector;
import app.inject.ViewModelInjector;
import app.inject.ViewWrapperInjector;
import app.inject2.DoubleCheck;
import app.navigation2.NavigationListener;
import app.navigation4.NavigationController;
import app.core.NavigationPrefs;
import app.location2.GetCachedSelfLocation;
import app.navigation4.GuidanceEventForwarder;
import app.navigation4.LibraTrackingService;
import app.navigation4.PositioningController;
import app.network.NetworkHeaderManager;
import app.state.DetailStateStore;
import app.weather.emergency.SyneLioChecker;
import app.weather.emergency.SyneLioClearer;
import app.weather.emergency.SyneLioSaver;
import navigation3.NavigationEventRelay;
import settings.GetGpsLogSendIntervalImpl;
import settings.IsDebugLogEnabledImpl;
import tracking.TrackingService;
import usersettings.IsNavigationVibrationEnabledImpl;
import app.navigation4.TtsController;
import app.positioning.ForegroundServiceController;
import app.repository2.LaunchDateTimeRepository;
import app.repository2.LaunchDateTimeRepositoryImpl;
import app.map.settings.FirstLaunchStore;
import app.map.value.ValueConsumer;
import app.map.value.ValueProvider;
import app.firstlaunch.FirstLaunchDateTime;
import app.authority.AuthorityStateRepository;
import app.authority.AuthorityStateRepositoryImpl;
import app.authority2.AuthorityLoaderImpl;
import app.authority2.AuthorityResetterImpl;
import app.authority2.AuthorityStateFlowProviderImpl;

import app.datasource.AuthorityStateDataSource;
import app.state.LoadingStateStore;
import app.telvania.TelvaNiaRepository;
import app.telvania.TelvaNiaRepositoryImpl;
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase;
import database.di.MasterDatabaseProvider;
import database.di.MasterFourthDaoProvider;
import kotlinx.coroutines.Dispatchers;
import navigation2.RouteGuidanceController;
import schedule2.GetCurrentTelvaNiaUseCase;
import stubs.guidance.RouteGuidanceStandIn;
import biz.sysazo.fleet.app.solsania.SolsaniaPresenterBinder;
import cache.MapCache;
import cache.TrafficCache;
import session.SessionManager;
import ui.logout.LogoutDialogInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

/**
 * The app's DI component (the graph Hilt generates for TWDApplication): the singleton component
 * and, below it, the activity-retained, activity, fragment, service, view, view-model and
 * view-with-fragment components, each on the abstract component class of app.base that names the
 * injectors it serves, and each built by a builder that the Hilt managers reach through the
 * component's entry points.
 *
 * Written from its callers: HiltBaseApplication builds it with an ApplicationContextModule; the
 * Hilt bases of the screens cast generatedComponent() to the injector they need.
 *
 * Waits in src/pending with the start ring. Still to bind from the files that come in: the members
 * the screens' injectors leave unset where the classes that fill
 * them are still missing (the map widgets' state holders, the route activities' car-type sync,
 * the map fragments' controllers, MatterDetailFragment's
 * file lookups); and the other @HiltViewModel keys and providers (the *ViewModelKey/
 * *ViewModelName classes name them).
 */
public final class DaggerAppComponent {
    /**
     * Private, so the component is only reached through builder().
     */
    private DaggerAppComponent() {
    }

    /**
     * Each call returns a fresh Builder, so calling build() on two builders gives two independent
     * singleton graphs, each with its own controllers, scope and database handles.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The one input the whole graph needs; every application context handed out anywhere in
         * the tree is read back from this module.
         */
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // Rejects null at once with a NullPointerException, so a missing module fails here
            // rather than deep inside the first provider that needs a context.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Returns the root typed as BaseDialogHost, the abstract component class the application
         * works with; build() throws IllegalStateException when applicationContextModule was never
         * set.
         */
        public BaseDialogHost build() {
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }

    /**
     * Makes one ActivityRetainedCImpl under the singleton; Hilt's managers hand in the
     * SavedStateHandleHolder before they call build().
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonCImpl singletonC;
        private SavedStateHandleHolder savedStateHandleHolder;

        ActivityRetainedCBuilder(SingletonCImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // The holder is mandatory, so build() throws rather than create a retained component
            // with no saved state behind it.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonC, savedStateHandleHolder);
        }
    }

    /**
     * Also serves as the ActivityInjector, so code that asks for an injector and code that asks
     * for a Hilt builder end up driving the same object.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder, ActivityInjector {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private Activity activity;

        ActivityCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityInjector withActivity(Activity activity) {
            // Same as activity(); returning this builder lets the injector side go on to
            // getComponent().
            return activity(activity);
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // A new ActivityCImpl on each build, sharing the singleton and retained components
            // this builder was created with.
            return new ActivityCImpl(singletonC, activityRetainedC, activity);
        }

        @Override
        public ActivityComponent getComponent() {
            return build();
        }
    }

    /**
     * Carries the activity and retained components down, so a fragment reaches the same retained
     * normal map state as the activity that holds it.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder, FragmentInjector {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final ActivityCImpl activityC;
        private Fragment fragment;

        FragmentCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activityC = activityC;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentInjector withFragment(Fragment fragment) {
            // Alias of fragment() for the FragmentInjector side of this builder.
            return fragment(fragment);
        }

        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // The fragment must be set first; the new FragmentCImpl is tied to the three parent
            // components this builder was made with.
            return new FragmentCImpl(singletonC, activityRetainedC, activityC, fragment);
        }

        @Override
        public FragmentComponent getComponent() {
            return build();
        }
    }

    /**
     * A service component hangs off the singleton only, so a service can reach none of the
     * activity or retained objects.
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder, ServiceInjector {
        private final SingletonCImpl singletonC;
        private Service service;

        ServiceCBuilder(SingletonCImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ServiceInjector withService(Service service) {
            return service(service);
        }

        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            // The service must be set first; each build gives a new ServiceCImpl over the one
            // singleton.
            return new ServiceCImpl(singletonC, service);
        }

        @Override
        public ServiceComponent getComponent() {
            return build();
        }
    }

    /**
     * Builder for plain Hilt views; the retained component it carries is where the map widgets get
     * their state holders from.
     */
    private static final class ViewCBuilder implements ViewComponentBuilder, ViewInjector {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final ActivityCImpl activityC;
        private View view;

        ViewCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activityC = activityC;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewInjector withView(View view) {
            return view(view);
        }

        @Override
        public ViewComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            // The view must be set; each build gives a new ViewCImpl that reads widget state from
            // the activity's retained component.
            return new ViewCImpl(singletonC, activityRetainedC, activityC, view);
        }

        @Override
        public ViewComponent getComponent() {
            return build();
        }
    }

    /**
     * Like ViewCBuilder, but it also carries the fragment component, for views that live inside a
     * Hilt fragment.
     */
    private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder, ViewWrapperInjector {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final ActivityCImpl activityC;
        private final FragmentCImpl fragmentC;
        private View view;

        ViewWithFragmentCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC,
                                 FragmentCImpl fragmentC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activityC = activityC;
            this.fragmentC = fragmentC;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ViewWrapperInjector withView(View view) {
            return view(view);
        }

        @Override
        public ViewWithFragmentComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            // The view must be set; the new component keeps all four parents it was given.
            return new ViewWithFragmentCImpl(singletonC, activityRetainedC, activityC, fragmentC, view);
        }

        @Override
        public ViewWithFragmentComponent getComponent() {
            return build();
        }
    }

    /**
     * Builder for view model components; unlike the other builders it needs two inputs before
     * build() succeeds.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder, ViewModelInjector {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        ViewModelCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        /**
         * Takes a SavedStateHandle despite its name and sets the same field that
         * savedStateHandle() sets.
         */
        @Override
        public ViewModelInjector withLifecycle(SavedStateHandle lifecycle) {
            return savedStateHandle(lifecycle);
        }

        /**
         * Takes the ViewModelLifecycle and sets the same field that viewModelLifecycle() sets.
         */
        @Override
        public ViewModelInjector withViewModel(ViewModelLifecycle viewModel) {
            return viewModelLifecycle(viewModel);
        }

        @Override
        public ViewModelComponent build() {
            // Both checks must pass: a builder given only one of the two inputs throws
            // IllegalStateException here, naming the missing type.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonC, activityRetainedC, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponent getComponent() {
            return build();
        }
    }

    /** The singleton component: one per process, built when the application first asks. */
    private static final class SingletonCImpl extends BaseDialogHost {
        private final ApplicationContextModule applicationContextModule;
        /**
         * A self reference, so lambdas and the builders can name this component explicitly; the
         * field initializers below use it to reach fields the constructor only assigns later.
         */
        private final SingletonCImpl singletonC = this;
        private final Provider<PositioningController> positioningControllerProvider;
        private final Provider<TtsController> ttsControllerProvider;
        private final Provider<NavigationListener> navigationListenerProvider;
        private final Provider<ForegroundServiceController> foregroundServiceControllerProvider;
        private final Provider<ActivityStateHolder> activityStateHolderProvider;
        private final Provider<AppStatusHandler> appStatusHandlerProvider;
        private final Provider<LaunchDateTimeRepository> launchDateTimeRepositoryProvider;
        private final Provider<AuthorityStateRepository> authorityStateRepositoryProvider;
        /**
         * Built on the first get(): the guidance gets the four status callbacks, then joins the
         * positioning controller as a listener, so asking for the guidance also creates the
         * positioning controller. The controller is read through singletonC rather than by its
         * simple name because this initializer runs before the constructor assigns that field; the
         * lambda itself only runs at get(), when the field is set.
         */
        private final Provider<RouteGuidanceController> routeGuidanceControllerProvider =
                DoubleCheck.of(() -> {
                    // The guidance engine hears the positions the positioning hands on.
                    RouteGuidanceStandIn guidance = new RouteGuidanceStandIn(guidanceStatusCallbacks());
                    singletonC.positioningControllerProvider.get().addListener(guidance);
                    return guidance;
                });
        /**
         * One LoadingStateStore serves two roles: it backs the authority repository, and, cast to
         * AuthorityErrorHandler in apiClient(), it is handed to the backend client, so both act on
         * the same object.
         */
        private final Provider<AuthorityStateDataSource> authorityStateDataSourceProvider =
                DoubleCheck.of(LoadingStateStore::new);
        /** The in-memory cache of the latest self location. */
        private final Provider<DetailStateStore> locationCacheProvider = DoubleCheck.of(DetailStateStore::new);
        /**
         * A scope with only a SupervisorJob and no parent job: one failing child coroutine does
         * not cancel the others, and, since no dispatcher is given, work launched in it runs on
         * Dispatchers.Default unless the launch names its own.
         */
        private final kotlinx.coroutines.CoroutineScope applicationScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
        /**
         * The master database is opened on first use and then shared by the telvaNia, car-type,
         * worker-status and schedule lookups built below.
         */
        private final Provider<MasterRoomDatabase> masterDatabaseProvider =
                DoubleCheck.of(() -> MasterDatabaseProvider.get(applicationContext()));

        /**
         * Every provider here is lazy, so assignment order only matters to the compiler: a lambda
         * may name by simple name only the providers assigned above it, so moving the navigation
         * controller's line above the positioning line would not compile.
         */
        SingletonCImpl(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            // Positioning and TTS each exist once; the navigation controller, the foreground
            // service controller, the tracking service and the guidance listener all receive this
            // same positioning controller.
            this.positioningControllerProvider = DoubleCheck.of(() -> new PositioningController(applicationContext()));
            this.ttsControllerProvider = DoubleCheck.of(() -> new TtsController(applicationContext()));
            // The one navigation controller of the app, shared by the application and every screen.
            this.navigationListenerProvider = DoubleCheck.of(() -> new NavigationController(
                    positioningControllerProvider.get(), routeGuidanceController(), ttsControllerProvider.get()));
            // Also gets the shared guidance, so the foreground service controller and the
            // navigation controller act on one guidance object.
            this.foregroundServiceControllerProvider = DoubleCheck.of(() -> new ForegroundServiceController(
                    applicationContext(), positioningControllerProvider.get(), routeGuidanceController()));
            this.activityStateHolderProvider = DoubleCheck.of(ActivityStateHolder::new);
            // Building the status handler pulls in most of the navigation side at once: the lazy
            // tracking wrapper, the navigation controller, positioning, guidance, the foreground
            // service controller and the activity state holder, all in one get().
            this.appStatusHandlerProvider = DoubleCheck.of(() -> new AppStatusHandler(
                    (Application) applicationContext(), lazyTrackingService(), navigationListenerProvider.get(),
                    positioningControllerProvider.get(), routeGuidanceController(),
                    foregroundServiceControllerProvider.get(), activityStateHolderProvider.get()));
            // The launch date is kept in a FirstLaunchStore over the application context and is
            // read and written through the two blocking accessors further down.
            this.launchDateTimeRepositoryProvider = DoubleCheck.of(
                    () -> new LaunchDateTimeRepositoryImpl(new FirstLaunchStore(applicationContext())));
            this.authorityStateRepositoryProvider = DoubleCheck.of(
                    () -> new AuthorityStateRepositoryImpl(authorityStateDataSource()));
        }

        /** The guidance engine's side: a stand-in, the native engine is not rebuilt. */
        RouteGuidanceController routeGuidanceController() {
            // Each caller gets the guidance from the one provider, so the navigation controller,
            // the foreground service, the tracking service and TWDCommonSharedViewModel all share
            // it.
            return routeGuidanceControllerProvider.get();
        }

        /**
         * The tracking service, built when it is first started: the application is injected before its
         * onCreate sets up the app data store that the service reads its settings from.
         */
        TrackingService lazyTrackingService() {
            // A new DoubleCheck on each call, so each wrapper builds its own LibraTrackingService
            // on its first start() or stop(); in this component only the status handler takes one,
            // and that handler is built once, so one tracking service results.
            Provider<TrackingService> service = DoubleCheck.of(this::trackingService);
            return new TrackingService() {
                @Override
                public void start() {
                    // A stop() before any start() also builds the service, reading its stored
                    // settings at that moment.
                    service.get().start();
                }

                @Override
                public void stop() {
                    service.get().stop();
                }
            };
        }

        /** Starts and stops the navigation engine with the stored location and settings. */
        TrackingService trackingService() {
            // Reads the stored preferences and AppDataStore.getInstance() at call time, which is
            // why this is only reached through the lazy wrapper above rather than at injection.
            Context context = applicationContext();
            NavigationPrefs navigationPrefs = NavigationPrefs.getInstance(context);
            // The event relay pairs the positioning controller with a forwarder into the guidance,
            // and the same positioning controller and guidance are also passed directly, so
            // relayed events and direct calls reach one pair of objects.
            return new LibraTrackingService(context, NetworkHeaderManager.getInstance(context),
                    new GetCachedSelfLocation(locationCacheProvider.get()),
                    new IsDebugLogEnabledImpl(navigationPrefs),
                    new GetGpsLogSendIntervalImpl(AppDataStore.getInstance()),
                    new IsNavigationVibrationEnabledImpl(navigationPrefs),
                    new NavigationEventRelay(positioningControllerProvider.get(),
                            new GuidanceEventForwarder(routeGuidanceController())),
                    positioningControllerProvider.get(), routeGuidanceController(),
                    foregroundServiceControllerProvider.get());
        }

        // ---- route and navigation ----
        /**
         * What the guidance engine hands its status to as guidance goes: the reports to the server
         * (the destination, the arrival time, leaving the designated route, the end of guidance).
         */
        java.util.List<app.offroute.RainfallCallback> guidanceStatusCallbacks() {
            // Runs once, from the guidance provider's first get(); every repository here is built
            // for this list alone, and only the master database and the location cache come from
            // shared providers.
            Context context = applicationContext();
            // One event repository feeds the destination provider and all four starters, so
            // destination, arrival, off-route and finish reports go through the same remote source
            // and matter records.
            app.repository2.NavigationEventRepository events = navigationEventRepository();
            app.navigation5.NavigationDestinationProvider destinations =
                    new app.navigation5.NavigationDestinationProviderImpl(events);
            app.repository2.AppRepository settings = new app.repository2.AppRepositoryImpl(
                    new app.map.settings.AppPreferences(context, Dispatchers.getIO()));
            // The first two callbacks share this threshold, read from the company settings held in
            // the app preferences.
            app.settings2.CompanySettingsLimitSource threshold = new app.settings2.CompanySettingsLimit(settings);
            // One clock serves the three starters that stamp times.
            app.flow2.DateTimeProvider clock = new app.flow2.SystemDateTimeProvider();
            // Arrays.asList gives a fixed-size list in this order: destination sender, arrival
            // checker, off-route handler, finish sender; adding to it or removing from it later
            // throws UnsupportedOperationException. locationRepository() is called twice, giving
            // two repositories over the one location cache.
            return java.util.Arrays.asList(
                    new app.offroute.NavigationDestinationSender(applicationScope, new app.navigation5.NavigationStarterImpl(
                            destinations, events, settings, new app.schedule.di.ScheduleViewModels(context, requestExecutor(),
                            masterDatabaseProvider.get(), telvaNiaRepository()).scheduleRepository(), clock), threshold),
                    new app.offroute.NavigationArrivalChecker(applicationScope,
                            new app.navigation5.SpotNavigationStarterImpl(destinations, events), threshold),
                    new app.offroute.OffRouteHandler(context, applicationScope, ttsControllerProvider.get(),
                            new app.navigation5.ScheduledNavigationStarterImpl(destinations, events, locationRepository(), clock)),
                    new app.offroute.NavigationFinishSender(applicationScope,
                            new app.navigation5.LocationNavigationStarterImpl(destinations, events, locationRepository(), clock)));
        }

        /** The navigation events go to the backend; a matter's destination is read from the stored schedule. */
        app.repository2.NavigationEventRepository navigationEventRepository() {
            // Opens or fetches the schedule database on each call; the matter records use three of
            // its DAOs, taken from DaoModule.
            biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase db = database.di.ScheduleDatabaseProvider.get(applicationContext());
            database.di.DaoModule dao = database.di.DaoModule.INSTANCE;
            // Pairs a remote source, which sends through its own new request executor, with the
            // locally stored matter records read on the IO dispatcher.
            return new app.repository2.NavigationEventRepositoryImpl(
                    new app.content.NavigationEventRemoteDataSource(requestExecutor(), Dispatchers.getIO()),
                    new app.matter.MatterRecordRepository(dao.provideScheduleThirdDao(db), dao.provideScheduleSixthDao(db),
                            dao.provideScheduleSecondDao(db), Dispatchers.getIO()));
        }
        // ---- end ----

        AuthorityStateDataSource authorityStateDataSource() {
            // Always the same LoadingStateStore, from the provider declared above.
            return authorityStateDataSourceProvider.get();
        }

        // ---- one store of the designated route's key, shared by the screens that save it and the map that reads it ----
        private final Provider<app.repository2.RouteGeoJsonKeyRepositoryImpl> routeGeoJsonKeyRepositoryProvider =
                DoubleCheck.of(() -> new app.repository2.RouteGeoJsonKeyRepositoryImpl(new app.state.CachedValueStore()));
        /**
         * The car-type sync writes into the shared route key store, so the map that reads
         * routeGeoJsonKeyRepository() sees the key saved as guidance starts; both providers are
         * field initializers and are set, in declaration order, before the constructor body runs.
         */
        private final Provider<app.ralsavan.RalsaVanCarTypeSync> ralsaVanCarTypeSyncProvider =
                DoubleCheck.of(() -> new app.ralsavan.RalsaVanCarTypeUpdater(routeGeoJsonKeyRepositoryProvider.get(),
                        new app.repository2.CarTypeRepository(new app.matter.CarTypeRepository(
                                database.di.MasterSecondDaoProvider.get(masterDatabaseProvider.get()), Dispatchers.getIO())),
                        applicationScope));

        app.repository2.RouteGeoJsonKeyRepositoryImpl routeGeoJsonKeyRepository() {
            return routeGeoJsonKeyRepositoryProvider.get();
        }
        // ---- end ----

        /** The designated route's key for a car type, saved as guidance starts; the car types come from the master database. */
        app.ralsavan.RalsaVanCarTypeSync ralsaVanCarTypeSync() {
            return ralsaVanCarTypeSyncProvider.get();
        }

        TelvaNiaRepository telvaNiaRepository() {
            // A new repository on each call, over the shared master database; the schedule
            // builders and the telvaNia use case each get their own.
            return new TelvaNiaRepositoryImpl(new app.matter.TelvaNiaRepository(
                    MasterFourthDaoProvider.get(masterDatabaseProvider.get()), Dispatchers.getIO()));
        }

        GetCurrentTelvaNiaUseCase getCurrentTelvaNiaUseCase() {
            // A new use case per call; TWDCommonSharedViewModel gets one each time its provider
            // runs.
            return new GetCurrentTelvaNiaUseCase(telvaNiaRepository());
        }

        /** The weather emergency: kept in its own database, fetched from the backend. */
        app.repository2.SyncRepository syneLioRepository() {
            // A new repository on each call, combining the local store in its own database with a
            // remote source for fetching; ServiceCImpl takes one and shares it between the saver,
            // the clearer and the checker.
            return new app.repository2.SyncRepositoryImpl(
                    new app.matter.SyneLioRepository(database.di.SyneLioDaoProvider.get(
                            database.di.SyneLioDatabaseProvider.get(applicationContext())), Dispatchers.getIO()),
                    new app.content.SyneLioRemoteDataSource(requestExecutor(), Dispatchers.getIO()));
        }

        /**
         * The backend client, built when it is first used (a service is injected when it is bound,
         * before any request); a forced update or an ended session goes to the authority error state.
         */
        api.RequestExecutor requestExecutor() {
            // As with the tracking service, each call makes a new lazy holder, so each wrapper
            // builds its own ApiClient on its first request and every caller of requestExecutor()
            // ends up with a separate client.
            Provider<api.RequestExecutor> client = DoubleCheck.of(this::apiClient);
            return new api.RequestExecutor() {
                @Override
                public Object execute(app.api.ApiRequest apiRequest, kotlin.coroutines.Continuation continuation) {
                    // Both methods are Kotlin suspend functions seen from Java: they take the
                    // Continuation and return either the result or the suspension marker, which
                    // this wrapper passes straight back.
                    return client.get().execute(apiRequest, continuation);
                }

                @Override
                public Object executeAsync(app.api.ApiRequest apiRequest, kotlin.coroutines.Continuation continuation) {
                    return client.get().executeAsync(apiRequest, continuation);
                }
            };
        }

        api.RequestExecutor apiClient() {
            // The client gets the shared header manager and the shared authority data source as
            // its error handler; the cast throws ClassCastException if the data source's class
            // ever stops implementing AuthorityErrorHandler.
            return new api.ApiClient(applicationContext(), app.network.NetworkClient.INSTANCE,
                    NetworkHeaderManager.getInstance(applicationContext()),
                    (app.session.AuthorityErrorHandler) authorityStateDataSource(), Dispatchers.getIO());
        }

        app.repository2.LocationRepository locationRepository() {
            // A new repository on each call over the location database, but all of them share the
            // one DetailStateStore, the same cache object that GetCachedSelfLocation reads in
            // trackingService().
            return new app.repository2.LocationRepositoryImpl(
                    new app.matter.LocationRepository(database.di.LocationDaoProvider.get(
                            database.di.LocationDatabaseProvider.get(applicationContext())), Dispatchers.getIO()),
                    locationCacheProvider.get());
        }

        /**
         * Takes the repository from its caller instead of building one, so the checker reads the
         * very repository that the service's saver and clearer write; account and worker status
         * come from their own stores.
         */
        SyneLioChecker syneLioChecker(app.repository2.SyncRepository syneLioRepository) {
            return new SyneLioChecker(syneLioRepository, locationRepository(),
                    new app.repository2.AccountRepositoryImpl(new app.matter.AccountRepository(
                            database.di.AccountDaoProvider.get(database.di.AccountDatabaseProvider.get(applicationContext())),
                            Dispatchers.getIO())),
                    new app.repository2.WorkerStatusRepositoryImpl(new app.matter.WorkerStatusRepository(
                            database.di.MasterFifthDaoProvider.get(masterDatabaseProvider.get()), Dispatchers.getIO())));
        }

        AuthorityStateRepository authorityStateRepository() {
            return authorityStateRepositoryProvider.get();
        }

        /** The stored first launch, read once at start (null when none is stored yet). */
        ValueProvider firstLaunchDateTimeProvider() {
            // Each call of the returned provider blocks its thread in runBlocking until the launch
            // date flow emits once and returns that value; firstOrNull gives null when the flow
            // completes without emitting. An interruption restores the thread's interrupt flag and
            // also returns null, the same answer as nothing stored.
            return () -> {
                try {
                    // The cast is unchecked at compile time; a value of any other type would throw
                    // ClassCastException here.
                    return (FirstLaunchDateTime) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> FlowKt.firstOrNull(
                                    launchDateTimeRepositoryProvider.get().observeLaunchDateTime(), continuation));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            };
        }

        /** Stores the first launch before the start goes on. */
        ValueConsumer firstLaunchDateTimeConsumer() {
            // Blocks until saveLaunchDateTime returns; when the thread is interrupted, the flag is
            // restored and the call returns without telling whether the save finished.
            return value -> {
                try {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> launchDateTimeRepositoryProvider.get().saveLaunchDateTime(value, continuation));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            };
        }

        Context applicationContext() {
            // Read from the module on every call; every context used in the graph comes through
            // here.
            return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
        }

        NavigationListener navigationListener() {
            return navigationListenerProvider.get();
        }

        @Override
        public void onApplicationAttached(TWDApplication application) {
            // This is the first get() of the status handler, so the navigation controller,
            // positioning, guidance and foreground service controller are all built when the
            // application attaches; the four values go to the application in this order.
            TwdApplicationAccessor.setAppComponents(application, appStatusHandlerProvider.get());
            TwdApplicationAccessor.setSettings(application, navigationListener());
            TwdApplicationAccessor.setShiftRepository(application, firstLaunchDateTimeProvider());
            TwdApplicationAccessor.setShiftStore(application, firstLaunchDateTimeConsumer());
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // No module contributes a value for this flag, so the set is empty.
            return Collections.emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new retained builder on each call; it knows only the singleton until its holder is
            // set.
            return new ActivityRetainedCBuilder(singletonC);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // A new service builder on each call, over this singleton.
            return new ServiceCBuilder(singletonC);
        }
    }

    /** Lives as long as an activity across configuration changes. */
    private static final class ActivityRetainedCImpl extends BaseComponentFragment {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC = this;
        private final SavedStateHandleHolder savedStateHandleHolder;
        private final Provider<ActivityRetainedLifecycle> lifecycleProvider;

        ActivityRetainedCImpl(SingletonCImpl singletonC, SavedStateHandleHolder savedStateHandleHolder) {
            this.singletonC = singletonC;
            this.savedStateHandleHolder = savedStateHandleHolder;
            // The retained lifecycle is made once per retained component, from Hilt's lifecycle
            // module factory.
            this.lifecycleProvider = DoubleCheck.of(
                    ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Activity builders made here carry this retained component, so every activity
            // component under it shares the same normalMap().
            return new ActivityCBuilder(singletonC, activityRetainedC);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycleProvider.get();
        }

        // The normal map's state, shared by its map view and view models.
        private final Provider<app.normalmap.NormalMapViewModels> normalMapProvider = DoubleCheck.of(this::newNormalMap);

        private app.normalmap.NormalMapViewModels newNormalMap() {
            // Built once per retained component, from shared singleton parts (master database,
            // navigation controller, location cache, scope, route key store, car-type sync) and
            // from parts made for it alone (a new request executor, a new location repository and
            // a new schedule graph).
            return new app.normalmap.NormalMapViewModels(singletonC.applicationContext(), singletonC.requestExecutor(),
                    singletonC.masterDatabaseProvider.get(), singletonC.navigationListener(),
                    singletonC.locationRepository(), singletonC.locationCacheProvider.get(), singletonC.applicationScope,
                    singletonC.routeGeoJsonKeyRepository(), singletonC.ralsaVanCarTypeSync(),
                    new app.schedule.di.ScheduleViewModels(singletonC.applicationContext(), singletonC.requestExecutor(),
                            singletonC.masterDatabaseProvider.get(), singletonC.telvaNiaRepository()));
        }

        app.normalmap.NormalMapViewModels normalMap() {
            // Read by the map fragment, the map widgets and the view model map, so all of them see
            // one NormalMapViewModels for as long as this retained component lives.
            return normalMapProvider.get();
        }
    }

    /** One per activity instance. */
    private static final class ActivityCImpl extends BaseComponentActivity {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final ActivityCImpl activityC = this;
        private final Activity activity;

        ActivityCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, Activity activity) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activity = activity;
        }

        @Override
        public void onActivityEvent(TwdBaseActivity activity) {
            // Gives each base activity the app's one navigation controller.
            TwdBaseActivityAccessor.setNavigation(activity, singletonC.navigationListener());
        }

        /**
         * Besides the navigation controller, this route activity also receives the shared car-type
         * sync through its injector.
         */
        @Override
        public void inject(biz.sysazo.fleet.app.cyvarex.ui.activity.CyvaRexActivity activity) {
            // Route and navigation: the screen's navigation and the designated route's car-type sync
            TwdBaseActivityAccessor.setNavigation(activity, singletonC.navigationListener());
            // The same car-type sync instance also goes to the navigation map activity below, so
            // both save into the one shared route key store.
            biz.sysazo.fleet.app.cyvarex.ui.activity.RouteMapActivityInjector.injectRouteSearchLogger(
                    activity, singletonC.ralsaVanCarTypeSync());
        }

        @Override
        public void attach(biz.sysazo.fleet.app.modifymap.ui.activity.ModifyMapActivity activity) {
            TwdBaseActivityAccessor.setNavigation(activity, singletonC.navigationListener());
        }

        @Override
        public void inject(biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity navigationMapActivity) {
            TwdBaseActivityAccessor.setNavigation(navigationMapActivity, singletonC.navigationListener());
            biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivityInjector.injectNavigationInjector(
                    navigationMapActivity, singletonC.ralsaVanCarTypeSync());
        }

        @Override
        public void inject(biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity target) {
            TwdBaseActivityAccessor.setNavigation(target, singletonC.navigationListener());
        }

        @Override
        public void bindActivity(biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity routeMapActivity) {
            TwdBaseActivityAccessor.setNavigation(routeMapActivity, singletonC.navigationListener());
        }

        /**
         * Each injection builds a whole new schedule graph and keeps only its schedule repository.
         */
        @Override
        public void inject(biz.sysazo.fleet.app.schedule.ScheduleActivity activity) {
            TwdBaseActivityAccessor.setNavigation(activity, singletonC.navigationListener());
            // The matter's visit lookup for "show on the map"
            activity.setScheduleRepository(new app.schedule.di.ScheduleViewModels(singletonC.applicationContext(),
                    singletonC.requestExecutor(), singletonC.masterDatabaseProvider.get(),
                    singletonC.telvaNiaRepository()).scheduleRepository());
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the view model keys with a fresh view model builder under this activity's
            // retained component, so view models made for this activity reach the retained normal
            // map.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    viewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedC));
        }

        /** The Hilt view models, keyed as the *ViewModelKey factories name them. */
        Map<Class<?>, Boolean> viewModelKeys() {
            // Merged in order: schedule keys, the shared view model, then normal map keys, so a
            // class present in more than one source keeps the last value put. These are the same
            // three sources that ViewModelCImpl.getHiltViewModelMap fills, so a view model added
            // to one side needs adding to the other.
            Map<Class<?>, Boolean> keys = new java.util.HashMap<>(app.schedule.di.ScheduleViewModels.KEYS);
            keys.put(TWDCommonSharedViewModel.class, true);
            keys.putAll(app.normalmap.NormalMapViewModels.KEYS);
            return keys;
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new fragment builder on each call, carrying this activity component as the parent.
            return new FragmentCBuilder(singletonC, activityRetainedC, activityC);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonC, activityRetainedC, activityC);
        }
    }

    /**
     * One per fragment instance; also the injector of the fragments whose base classes ask for their
     * own injector type (none has members to inject).
     */
    private static final class FragmentCImpl extends BaseScreenActivity implements
            app.attachment.FragmentInjector, app.fragment2.FragmentInjector, app.mapposition.FragmentInjector,
            app.normalmap2.NormalMapInjector, app.peltaria.FragmentInjector, app.peltaria.more.FragmentInjector,
            app.peltaria.result.FragmentInjector, app.spot.addressdetail.FragmentInjector, deliverymap.FragmentInjector,
            fileupload2.FragmentInjector, app.modifymap.di.FragmentInjector, app.search.zalviren.FragmentInjector,
            app.spotdetail.ui.FragmentInjector {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final ActivityCImpl activityC;
        private final FragmentCImpl fragmentC = this;
        private final Fragment fragment;

        FragmentCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC,
                      Fragment fragment) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activityC = activityC;
            this.fragment = fragment;
        }

        /**
         * This and the other empty methods only satisfy the injector interfaces; calling them
         * leaves the fragment as it was.
         */
        @Override
        public void injectFragment(app.attachment.MatterVisitDetailFragment fragment) {
        }

        @Override
        public void inject(app.fragment2.MapSpotDetailSinglePageFragment fragment) {
        }

        @Override
        public void injectFragment(app.mapposition.PositionAddressDetailFragment fragment) {
        }

        @Override
        public void injectNormalMapFragment(app.normalmap2.NormalMapFragment fragment) {
        }

        @Override
        public void inject(app.peltaria.PeltaRiaTopFragment fragment) {
        }

        @Override
        public void injectFragment(app.peltaria.more.PeltaRiaHistoryMoreFragment2 fragment) {
        }

        @Override
        public void inject(app.peltaria.result.PeltaRiaResultPagerFragment fragment) {
        }

        @Override
        public void injectZalviRenAddressListFragment(app.spot.addressdetail.ZalviRenAddressListFragment fragment) {
        }

        @Override
        public void injectDeliveryMapFragment(deliverymap.DeliveryMapFragment fragment) {
        }

        @Override
        public void inject(fileupload2.FileDeleteByNameDialogFragment fragment) {
        }

        @Override
        public void injectModifyMapFragment(app.modifymap.di.ModifyMapFragment fragment) {
        }

        @Override
        public void inject(app.search.zalviren.ZalviRenListFragment fragment) {
        }

        @Override
        public void injectMembers(app.spotdetail.ui.MapSpotDetailContentFragment fragment) {
        }

        @Override
        public void onSolsaniaFragment(biz.sysazo.fleet.app.solsania.SolsaniaFragment solsaniaFragment) {
            // The Solsania fragment's presenter is bound to the app's one navigation controller.
            SolsaniaPresenterBinder.bindPresenter(solsaniaFragment, singletonC.navigationListener());
        }

        @Override
        public void injectFragment(app.codescan3.CodeScanCustomFieldFragment fragment) {
        }

        @Override
        public void injectFragment(app.codescan3.CodeScanResultFragment fragment) {
        }

        @Override
        public void injectActivity(app.codescan3.CustomFieldFragment fragment) {
        }

        @Override
        public void injectRegisterDialogFragment(app.dialog3.RegisterDialogFragment fragment) {
        }

        @Override
        public void onDialogAttached(ui.logout.LogoutProgressDialog dialog) {
            // Each dialog gets its own new SessionManager, TrafficCache and MapCache over the
            // application context, not shared instances.
            LogoutDialogInjector.injectSessionManager(dialog, new SessionManager(singletonC.applicationContext()));
            LogoutDialogInjector.injectTrafficCache(dialog, new TrafficCache(singletonC.applicationContext()));
            LogoutDialogInjector.injectMapCache(dialog, new MapCache(singletonC.applicationContext()));
        }

        @Override
        public void injectModifyMapDeleteDialogFragment(app.dialog.ModifyMapDeleteDialogFragment fragment) {
        }

        @Override
        public void injectCoordinateDialogFragment(app.dialog.CoordinateDialogFragment fragment) {
        }

        @Override
        public void injectSaveErrorDialogFragment(app.dialog.SaveErrorDialogFragment fragment) {
        }

        @Override
        public void onMessageDialogResult(app.dialog.MessageDialogFragment messageDialogFragment) {
        }

        @Override
        public void injectSelectMapLayerDialog(app.normalmap.dialog.SelectMapLayerDialog fragment) {
        }

        /**
         * Two helpers are built per binding: an upload starter combining the remote content, an
         * upload cache, the local upload records, temporary files and a clock; and a loader of
         * temporary uploads.
         */
        @Override
        public void onMatterDetailBound(biz.sysazo.fleet.app.planning.MatterDetailFragment matterDetailFragment) {
            // h9-unstarted: the planning matter detail's file download and temporary files, as the schedule's detail builds them
            Context context = singletonC.applicationContext();
            // Fetches the schedule database for the local upload records, which use its second
            // DAO.
            biz.sysazo.fleet.infra.database.database.ScheduleRoomDatabase db = database.di.ScheduleDatabaseProvider.get(context);
            biz.sysazo.fleet.app.planning.MatterDetailFragmentSetters.setDetailHelper(matterDetailFragment,
                    new file.upload.FileUploadStarter(new app.repository2.FileUploadRepository(
                            new app.content.ContentRepository(singletonC.requestExecutor(), Dispatchers.getIO()),
                            new app.bitmap.FileUploadCache(context, Dispatchers.getIO()),
                            new app.matter.FileUploadRepository(database.di.DaoModule.INSTANCE.provideScheduleSecondDao(db), Dispatchers.getIO()),
                            new app.bitmap.TemporaryFileStore(context, Dispatchers.getIO()),
                            new app.flow2.SystemDateTimeProvider())));
            // This TemporaryFileStore is a separate object from the starter's, over the same
            // context and IO dispatcher.
            biz.sysazo.fleet.app.planning.MatterDetailFragmentSetters.setDetailValue(matterDetailFragment,
                    new file.upload.TemporaryUploadLoader(new app.repository2.TemporaryFileUploadRepositoryImpl(
                            new app.bitmap.TemporaryFileStore(context, Dispatchers.getIO()))));
            // ---- end h9-unstarted ----
        }

        @Override
        public void injectFragment(ixrovik.IxroVikListDialogFragment fragment) {
        }

        @Override
        public void injectEditSaveLoadingDialog(app.upload.dialog.EditSaveLoadingDialog fragment) {
        }

        @Override
        public void injectEditMatterMemoFragment(app.matter.memo.EditMatterMemoFragment editMatterMemoFragment) {
        }

        @Override
        public void inject(app.matter.memo.MatterMemoFragment matterMemoFragment) {
        }

        @Override
        public void injectSignatureSignFragment(app.signature.SignatureSignFragment signatureSignFragment) {
        }

        @Override
        public void inject(app.schedule.specialinstruction.EditSpecialInstructionFragment fragment) {
        }

        @Override
        public void inject(app.schedule.specialinstruction.SpecialInstructionFragment fragment) {
        }

        @Override
        public void onSortSelected(biz.sysazo.fleet.app.schedule.top.list.ScheduleListFragment currentFragment) {
        }

        @Override
        public void inject8(schedule3.ScheduleFragment fragment) {
        }

        @Override
        public void inject(app.dialog7.DeliveryStatusDialog fragment) {
        }

        @Override
        public void inject(app.dialog7.TelvaNiaDialog fragment) {
        }

        @Override
        public void onPeltaRiaSelected(biz.sysazo.fleet.app.search.RoutePeltaRiaTopFragment routePeltaRiaTopFragment) {
        }

        @Override
        public void inject(app.search.dialog.SearchingDialogFragment fragment) {
        }

        @Override
        public void injectZalviRenRecyclerFragment(app.zalviren.ZalviRenRecyclerFragment zalviRenRecyclerFragment) {
        }

        @Override
        public void injectZalviRenRecyclerListFragment(spot.result.list.ZalviRenRecyclerListFragment fragment) {
        }

        @Override
        public void injectZalviRenListFragment(zalviren.ZalviRenListFragment zalviRenListFragment) {
        }

        @Override
        public void injectPeltaRiaMoreFragment(app.search.PeltaRiaMoreFragment peltaRiaMoreFragment) {
        }

        @Override
        public void inject(dialog3.ConfirmRegisterMatterDialog dialog) {
        }

        @Override
        public void inject(dialog3.RegisterVisitDialogFragment fragment) {
        }

        @Override
        public void onDeliveryNumberSelected(dialog3.DeliveryNumberSelectDialogFragment dialog) {
        }

        @Override
        public void onDialogShown(dialog3.RegisterVisitSequenceDialog dialog) {
        }

        @Override
        public void inject2(app.spot2.PeltaRiaResultListFragment fragment) {
        }

        @Override
        public void injectPager(biz.sysazo.fleet.app.spotdetail.pager.SpotDetailPagerFragment fragment) {
        }

        @Override
        public void setComponentCallback(app.hilt.fragment.SyneLioDetailFragment callback) {
        }

        @Override
        public void inject(app.mapscreen.TrafficMapFragment fragment) {
        }

        @Override
        public void inject(app.mapscreen.MapFragment fragment) {
            // The view operator comes from the retained normal map, so a fragment recreated after
            // a configuration change gets the same binder as before.
            fragment.setMapViewOperator(activityRetainedC.normalMap().mapViewLifecycleBinder());
        }

        @Override
        public void onConfirmed(app.dialog4.ConfirmDialog confirmDialog) {
        }

        @Override
        public void onCongestionDialogShown(app.dialog4.TrafficCongestionDialog dialog) {
        }

        @Override
        public void onTrafficRegulationDialogShown(app.dialog4.TrafficRegulationDialog2 dialog) {
        }

        @Override
        public void onConfirmationDialogShown(app.dialog4.ConfirmationDialog dialog) {
        }

        @Override
        public void onDialogEvent(app.dialog4.RequestWeatherErrorDialog dialog) {
        }

        @Override
        public void inject(app.dialog4.CongestionDialog dialog) {
        }

        @Override
        public void onRegulationDialogEvent(app.dialog4.TrafficRegulationDialog trafficRegulationDialog) {
        }

        @Override
        public void onErrorDialogEvent(app.dialog4.TyphoonMapRequestErrorDialog typhoonMapRequestErrorDialog) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse their activity's factory, so a fragment and its activity resolve
            // view models from the same keys and the same retained component.
            return activityC.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Carries this fragment component into the views created inside it.
            return new ViewWithFragmentCBuilder(singletonC, activityRetainedC, activityC, fragmentC);
        }
    }

    /** One per service instance. */
    private static final class ServiceCImpl extends BaseServiceHost {
        private final SingletonCImpl singletonC;
        private final Service service;

        ServiceCImpl(SingletonCImpl singletonC, Service service) {
            this.singletonC = singletonC;
            this.service = service;
        }

        @Override
        public void inject(biz.sysazo.fleet.service.synelio.SyneLioService service) {
            // The service gets the app's one navigation controller.
            service.setLibraController(singletonC.navigationListener());
            // One repository serves all three parts: SyneLioSaver stores through saveSyncState,
            // SyneLioClearer empties it through clearLocal, and the checker reads from the same
            // object.
            app.repository2.SyncRepository syneLioRepository = singletonC.syneLioRepository();
            service.setSaveSyneLio(new SyneLioSaver(syneLioRepository));
            service.setClearStoredEmergency(new SyneLioClearer(syneLioRepository));
            service.setGetEmergencyNotificationData(singletonC.syneLioChecker(syneLioRepository));
        }
    }

    /** One per Hilt view. */
    private static final class ViewCImpl extends BaseMapScreen {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final ActivityCImpl activityC;
        private final View view;

        ViewCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC, View view) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activityC = activityC;
            this.view = view;
        }

        @Override
        public void injectCompassView(biz.sysazo.fleet.mapui.widget.compass.CompassView view) {
            // Each widget's state holder comes from the retained normal map, so the widgets of an
            // activity share state with its view models and keep it across configuration changes.
            view.setStateHolder(activityRetainedC.normalMap().headingUpState());
        }

        @Override
        public void bindView(biz.sysazo.fleet.mapui.widget.rainfall.WeatherControllerView view) {
            view.setStateHolder(activityRetainedC.normalMap().rainfallController());
        }

        @Override
        public void bindView(biz.sysazo.fleet.mapui.widget.snowcover.SnowCoverControllerView view) {
            view.setStateHolder(activityRetainedC.normalMap().snowCoverPresenter());
        }

        @Override
        public void bindView(biz.sysazo.fleet.mapui.widget.typhoon.TyphoonControllerView typhoonControllerView) {
            typhoonControllerView.setStateHolder(activityRetainedC.normalMap().typhoonStateHolder());
        }

        @Override
        public void bindView(biz.sysazo.fleet.mapui.widget.vics.VicsTimeView view) {
            view.setStateHolder(activityRetainedC.normalMap().vicsStateHolder());
        }

        @Override
        public void bindZoomView(biz.sysazo.fleet.mapui.widget.zoom.ZoomControllerView zoomControllerView) {
            // Zoom state likewise comes from the shared normal map rather than from the view
            // itself.
            zoomControllerView.setStateHolder(activityRetainedC.normalMap().zoomController());
        }
    }

    /** One per Hilt view model. */
    private static final class ViewModelCImpl extends BaseListScreen {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final SavedStateHandle savedStateHandle;
        private final ViewModelLifecycle viewModelLifecycle;

        ViewModelCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, SavedStateHandle savedStateHandle,
                       ViewModelLifecycle viewModelLifecycle) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.savedStateHandle = savedStateHandle;
            this.viewModelLifecycle = viewModelLifecycle;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // Builds the map anew on each call, with a new schedule graph whose providers receive
            // this view model's SavedStateHandle.
            Map<Class<?>, Provider<ViewModel>> map = new java.util.HashMap<>(new app.schedule.di.ScheduleViewModels(
                    singletonC.applicationContext(), singletonC.requestExecutor(), singletonC.masterDatabaseProvider.get(),
                    singletonC.telvaNiaRepository()).providers(savedStateHandle));
            // Replaces any entry the schedule providers had for this class; each get() makes a new
            // view model over the shared guidance, a new telvaNia use case, and three authority
            // wrappers over the one authority repository.
            map.put(TWDCommonSharedViewModel.class,
                    () -> new TWDCommonSharedViewModel(singletonC.routeGuidanceController(),
                            singletonC.getCurrentTelvaNiaUseCase(),
                            new AuthorityResetterImpl(singletonC.authorityStateRepository()),
                            new AuthorityLoaderImpl(singletonC.authorityStateRepository()),
                            new AuthorityStateFlowProviderImpl(singletonC.authorityStateRepository())));
            // Normal map providers go in last, so on a duplicate key they win; they come from the
            // retained component, so view models of one activity share its normal map.
            map.putAll(activityRetainedC.normalMap().providers(savedStateHandle));
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // No view model here is built with assisted injection, so the map is empty.
            return Collections.emptyMap();
        }
    }

    /** One per view that lives in a Hilt fragment. */
    private static final class ViewWithFragmentCImpl extends BaseSplashScreen {
        private final SingletonCImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final ActivityCImpl activityC;
        private final FragmentCImpl fragmentC;
        private final View view;

        /**
         * Keeps its parents and view but injects nothing into the view.
         */
        ViewWithFragmentCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC,
                              FragmentCImpl fragmentC, View view) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activityC = activityC;
            this.fragmentC = fragmentC;
            this.view = view;
        }
    }
}
