/*
 * Builds each Libra service handler from a LibraServices config, choosing online, offline or
 * hybrid variants from its PositioningMode and legacy or second-generation positioning from the
 * traffic source's isPositioningV2 flag. The constructor derives three shared values in order: the
 * web-API settings (built only for a ConfigSource, and failing when its base URL is empty), the
 * file accessor, and the debug-log storage paths, whose creation also sets up the global log
 * directory. Each create method builds one handler from those values and registers it with the
 * matching registries of the config. The weather controller is created once under a lock, so the
 * navigation handler and later callers get the same instance. Subclasses supply the base URL, the
 * TTS language and the TTS data provider.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.text.TextUtils;

import app.compress.LogDirectory;
import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.navi.navigation.NavigationGuidance;
import com.sysazo.components.positioning.location.PositioningManager;
import com.sysazo.components.positioning2.location.LocationResource;
import com.sysazo.components.positioning2.location.PositioningLocationManager;
import com.sysazo.components.positioning2.location.ScheduledLocationProvider;
import com.sysazo.components.routesearch.guidance.MediaConfig;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.components.routesearch.guidance.OfflineMediaLoader;
import com.sysazo.components.routesearch.guidance.OnlineMediaLoader;
import com.sysazo.components.routesearch.guidance.VehicleType;
import com.sysazo.components.routesearch.search.HybridRouteSearcher;
import com.sysazo.components.routesearch.search.OfflineCarRouteSearcher;
import com.sysazo.components.routesearch.search.OnlineRouteSearch;
import com.sysazo.components.routesearch.search.RouteSearchTask;
import com.sysazo.components.routesearch.search.TransportMode;
import com.sysazo.components.texttospeech.SynthesisManager;
import exception.InitializerException;
import logging.Logger;
import observer.ObserverRegistry;
import services.GuidanceSource;
import services.PositionService;
import services.PositioningSettings;
import services.RouteSearchConfig;
import services.RouteService;
import services.SensorSource;
import services.TrafficSource;
import app.files.StoragePaths;

import java.io.File;

/**
 * Creates the Libra service handlers from the initializer settings.
 */
abstract class HandlerFactory {

    private static final String TAG = Logger.getTag(HandlerFactory.class);

    /**
     * Source of every setting; features that need a ConfigSource are switched on by instanceof
     * checks against it.
     */
    private final LibraServices config;

    /**
     * Null unless config is a ConfigSource; handed unchanged to the media loader, route searchers,
     * weather controller, GPS log controller and SynthesisManager.
     */
    private final HeaderWebRequestConfig apiSettings;

    private final NTFileAccessor fileAccessor;

    /**
     * Non-null only when the package name is non-empty and a debug log file exists; positioning
     * uses it to decide on verbose logging and on external storage for learning data.
     */
    private final StoragePaths debugLog;

    /**
     * Guards the lazy creation of weatherGuidance.
     */
    private final Object lock = new Object();

    private WeatherController weatherGuidance;

    /**
     * createApiSettings can throw InitializerException, so a ConfigSource without a base URL
     * aborts construction before the debug log is set up.
     */
    HandlerFactory(LibraServices config) {
        this.config = config;
        // Initialize web-api parameters.
        apiSettings = createApiSettings(config);
        // Initialize database files.
        fileAccessor = createFileAccessor(config);
        // Initialize debug log.
        debugLog = createDebugLog(config);
    }

    // No file accessor is provided.
    private static NTFileAccessor createFileAccessor(LibraServices config) {
        return null;
    }

    /**
     * Returns null for an empty package name or when no debug log file exists; otherwise it points
     * LogDirectory at the log directory and initializes the file logger before returning the
     * paths.
     */
    private StoragePaths createDebugLog(LibraServices config) {
        final String packageName = config.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        final StoragePaths storagePaths = new StoragePaths(packageName);
        if (!storagePaths.hasDebugLogFile()) {
            return null;
        }

        final String logDir = storagePaths.getLogDirectory();
        LogDirectory.setBaseDir(logDir);
        applog.Logger.init(storagePaths.getBasePath(), logDir, "_debug_log_out");
        return storagePaths;
    }

    private AbstractPositioningCore createLegacyPositioning() {
        final Context context = config.getContext();
        final PositioningMode locationMode = config.getSettings();
        final TravelMode options = config.getRouteOptions();
        final NTDatum datum = config.getDatum();

        // With debug logging, learning data goes to the external files directory instead of
        // internal storage.
        final boolean hasDebugLogPermission = debugLog != null && debugLog.hasDebugLogFile();
        final File datPath;
        if (hasDebugLogPermission) {
            datPath = context.getExternalFilesDir(null);
        } else {
            datPath = context.getFilesDir();
        }
        final TrafficSource trafficSource = config.getTrafficSource();

        final PositioningManager.PositioningConfig processConfig = new PositioningManager.PositioningConfig();
        processConfig.context = context;
        processConfig.transportMode = options.toPositioningMode();
        processConfig.meshSource = locationMode.toLocationMode();
        processConfig.datum = datum;

        // getExternalFilesDir returns null when shared storage is unavailable; in that case no
        // cache directory is set.
        if (datPath != null) {
            processConfig.cacheDirectory = ensureDirectory(datPath.getPath(), "pos_learn");
        }
        // Set online-related settings.
        if (locationMode != PositioningMode.OFFLINE) {
            // Create cache path.
            final String cachePath = ensureDirectory(config.getStorageKey(), "cache");
            // Only non-OFFLINE modes reach here; ensureDirectory returns an empty string when the
            // directory can't be created, and that string is passed on as is.
            processConfig.onlineDataPath = cachePath;
            processConfig.requestInfo = apiSettings;
            // Initialize cache size.
            final int cacheSizeMb = trafficSource.getCacheSizeMb();
            // The size is computed in long. For example, 64 MB gives 67,108,864 bytes; 2048 MB or
            // more is capped at Integer.MAX_VALUE bytes.
            processConfig.onlineCacheSize = (int) Math.min((long) cacheSizeMb * 1024 * 1024, Integer.MAX_VALUE);
        }
        // Set file-access settings.
        if (locationMode != PositioningMode.ONLINE) {
            // OFFLINE and HYBRID get file access; HYBRID therefore has both the online cache
            // settings and the file accessor.
            processConfig.fileAccessor = fileAccessor;
        }

        final PositioningManager positioningManager = new PositioningManager(processConfig);
        // Logs into the directory that LogDirectory currently holds, which createDebugLog set up
        // when it returned non-null paths.
        if (hasDebugLogPermission) {
            positioningManager.startLogging(LogDirectory.getCurrentDir());
        }
        final PositioningNavigator positioningHandler = new PositioningNavigator(
                context,
                options,
                new PositioningSession(new RoadMatchCondition(datum, positioningManager)),
                datum,
                positioningManager
        );
        // Registered with both the location and the sensor registry of the traffic source; the
        // second-generation path does the same.
        trafficSource.getLocationRegistry().register(positioningHandler);
        trafficSource.getSensorRegistry().register(positioningHandler);
        return positioningHandler;
    }

    /**
     * Uses the same mode rules as the legacy path, but expresses the online and file data sources
     * as LocationResource objects passed to the handler.
     */
    private AbstractPositioningCore createPositioningV2() {
        final Context context = config.getContext();
        final PositioningMode locationMode = config.getSettings();
        final TravelMode options = config.getRouteOptions();
        final TrafficSource trafficSource = config.getTrafficSource();
        final NTDatum datum = config.getDatum();

        final PositioningLocationManager positioningManager = new PositioningLocationManager(
                context,
                new ScheduledLocationProvider(context),
                datum
        );
        positioningManager.getLocationOptions().setTravelMode(options.toPositioning2Mode());
        // Same condition as in the legacy path: debug paths exist and still report a debug log
        // file.
        final boolean canVerbose = debugLog != null && debugLog.hasDebugLogFile();
        if (canVerbose) {
            positioningManager.enableRouteLog(LogDirectory.getCurrentDir());
        }

        final File datPath;
        if (canVerbose) {
            datPath = context.getExternalFilesDir(null);
        } else {
            datPath = context.getFilesDir();
        }
        if (datPath != null) {
            positioningManager.enableLearning(datPath.getPath());
        }
        final LocationResource.KeyedResource keyLocationResource;
        if (locationMode != PositioningMode.OFFLINE) {
            final String cachePath = ensureDirectory(config.getStorageKey(), "cache");
            keyLocationResource = new LocationResource.KeyedResource(
                    cachePath,
                    trafficSource.getCacheSizeMb(),
                    apiSettings
            );
        } else {
            keyLocationResource = null;
        }

        final LocationResource.FileResource fileResource;
        if (locationMode != PositioningMode.ONLINE) {
            // The file resource receives its own clone() of the accessor; releaseFileAccessor
            // closes only the factory's field.
            fileResource = new LocationResource.FileResource(fileAccessor.clone());
        } else {
            fileResource = null;
        }

        final LocationResource locationResource;
        // For HYBRID both resources exist and are combined; for OFFLINE only the file resource is
        // set and for ONLINE only the keyed one.
        if (keyLocationResource != null && fileResource != null) {
            locationResource = new LocationResource.CompositeResource(keyLocationResource, fileResource);
        } else if (fileResource != null) {
            locationResource = fileResource;
        } else {
            locationResource = keyLocationResource;
        }

        final PositioningHandler positioningHandler = new PositioningHandler(
                context,
                options,
                new PositioningSession(new SessionPositionerCallback(datum, positioningManager)),
                datum,
                positioningManager,
                locationResource
        );
        trafficSource.getLocationRegistry().register(positioningHandler);
        trafficSource.getSensorRegistry().register(positioningHandler);
        return positioningHandler;
    }

    /**
     * Joins path and name with exactly one separator, so "a/b" and "a/b/" with name "cache" both
     * give "a/b/cache". The result is the absolute path, or an empty string if the directory can't
     * be made.
     */
    private static String ensureDirectory(String path, String name) {
        final String separator = File.separator;
        final File directory;
        if (path.endsWith(separator)) {
            directory = new File(path + name);
        } else {
            directory = new File(path + separator + name);
        }
        // mkdirs returns false when the directory already exists, so isDirectory accepts that
        // case.
        if (directory.mkdirs() || directory.isDirectory()) {
            return directory.getAbsolutePath();
        }
        return "";
    }

    /**
     * Returns null unless config is a ConfigSource. A ConfigSource without a base URL aborts
     * initialization, and a null result is passed as is to the handlers built later.
     */
    private HeaderWebRequestConfig createApiSettings(LibraServices config) {
        if (!(config instanceof ConfigSource)) {
            return null;
        }
        final ConfigSource apiSource = (ConfigSource) config;
        // TextUtils.isEmpty treats both null and "" as missing, and either one throws below.
        final String baseUrl = getBaseUrl(apiSource);
        if (TextUtils.isEmpty(baseUrl)) {
            final IllegalArgumentException cause = new IllegalArgumentException("This initializer has not base url setting.");
            throw new InitializerException(cause);
        }
        final Context context = config.getContext();
        return new HeaderWebRequestConfig(context, baseUrl, apiSource.getGuidanceSettings());
    }

    /**
     * Subclass hook; it is called from the constructor through createApiSettings.
     */
    abstract String getBaseUrl(ConfigSource config);

    /**
     * Built only for a ConfigSource that has positioning settings; otherwise the result is null.
     */
    GpsLogController createGpsLogHandler() {
        if (!(config instanceof ConfigSource)) {
            return null;
        }
        final PositioningSettings settings = ((ConfigSource) config).getPositioningSettings();
        if (settings == null) {
            return null;
        }
        // The log mode comes from the route options, and the controller registers with the
        // positioning settings' registries rather than the traffic source's. Because config is a
        // ConfigSource here, apiSettings was built or the constructor already threw.
        final GpsLogController processor = new GpsLogController(
                settings.getLogSource(),
                config.getRouteOptions().toNaviLogMode()
        );
        settings.getLocationRegistry().register(processor);
        settings.getSensorRegistry().register(processor);
        // APIのヘッダ情報のセットを行う。
        processor.setHeaderProvider(apiSettings);
        return processor;
    }

    /**
     * Closes the factory's accessor when one was created; the method is final so finalize's
     * release can't be overridden.
     */
    final void releaseFileAccessor() {
        if (fileAccessor != null) {
            fileAccessor.close();
        }
    }

    /**
     * super.finalize runs in the finally block, so it is reached even when releasing the accessor
     * throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            releaseFileAccessor();
        } finally {
            super.finalize();
        }
    }

    abstract String getTtsLanguage(LibraServices initializer, RouteService service);

    abstract SynthesisManager.TravelMode getTtsDataProvider(TravelMode travelOptions);

    /**
     * OFFLINE builds an offline media loader over the file accessor; every other mode builds an
     * online loader with the voice id from the sensor source's media source and the API settings.
     */
    NavigationController createNavigationHandler() {
        final Context context = config.getContext();
        final SensorSource trafficSource = config.getSensorSource();
        final NTMediaLoader mediaLoader;
        if (config.getSettings() == PositioningMode.OFFLINE) {
            mediaLoader = new OfflineMediaLoader(context, fileAccessor);
        } else {
            final MediaConfig mediaConfig = new MediaConfig();
            mediaConfig.setVoiceId(trafficSource.getMediaSource().getVoiceId());
            mediaLoader = new OnlineMediaLoader(context, apiSettings, mediaConfig);
        }

        // Shares the cached weather controller; without one the guidance gets no weather loader
        // and VehicleType.NONE.
        final WeatherController weatherController = createWeatherGuidance();
        // Initialize loader.
        final NTOnlineWeatherLoader weatherLoader;
        // Initialize vehicle type.
        final VehicleType weatherDrivingMode;
        if (weatherController != null) {
            weatherLoader = weatherController.getWeatherLoader();
            weatherDrivingMode = weatherController.getWeatherLevel();
        } else {
            // Initialize vehicle type.
            weatherDrivingMode = VehicleType.NONE;
            // Initialize loader.
            weatherLoader = null;
        }
        final NavigationGuidance navigationGuidance = new NavigationGuidance(context, mediaLoader, weatherLoader);
        // TTS is switched on for every navigation guidance created here.
        navigationGuidance.setTtsEnabled(true);
        navigationGuidance.setWeatherGuidanceType(weatherDrivingMode);

        // The controller receives the same isPositioningV2 flag that selects the positioning and
        // simulation variants.
        final NavigationController processor = new NavigationController(
                navigationGuidance,
                context,
                config.getTrafficSource().isPositioningV2()
        );
        // Registered with the sensor source's secondary registry and then its primary registry.
        trafficSource.getSecondaryRegistry().register(processor);
        trafficSource.getPrimaryRegistry().register(processor);
        return processor;
    }

    ListenerRelay createOBD2Handler() {
        // initialize runs before get on every call; the relay wraps whatever registry get then
        // returns.
        ObserverRegistry.initialize();
        return new ListenerRelay(ObserverRegistry.get());
    }

    /**
     * Chosen by the traffic source's isPositioningV2 flag; true selects the second-generation
     * path.
     */
    AbstractPositioningCore createPositioning() {
        if (config.getTrafficSource().isPositioningV2()) {
            return createPositioningV2();
        }
        return createLegacyPositioning();
    }

    RouteSearchController createRouteSearchHandler() {
        final PositioningMode mode = config.getSettings();
        final PositionService service = config.getPositionService();

        final RouteSearchTask task;
        // HYBRID and ONLINE both cast the position service to RouteSearchConfig, so a service of
        // another type throws ClassCastException here.
        if (mode == PositioningMode.HYBRID) {
            task = new HybridRouteSearcher(config.getContext(), fileAccessor, apiSettings);
            // Set enable/disable offline mode.
            final boolean isEnable = ((RouteSearchConfig) service).isOfflineEnabled();
            task.setOfflineEnabled(isEnable);
        } else if (mode == PositioningMode.OFFLINE) {
            // OFFLINE uses only the file accessor and leaves the offline flag at the searcher's
            // default.
            task = new OfflineCarRouteSearcher(fileAccessor);
        } else {
            final RouteSearchConfig search = (RouteSearchConfig) service;
            final String clientKey = search.getClientKey();
            final String postUrl = search.getPostUrl();
            final Context context = config.getContext();
            // Online search across all transport modes, using the client key and post URL from the
            // search config and the config's datum.
            task = new OnlineRouteSearch(
                    context,
                    apiSettings,
                    null,
                    TransportMode.ALL,
                    clientKey,
                    postUrl,
                    config.getDatum());
            // Set enable/disable offline mode.
            final boolean isEnable = search.isOfflineEnabled();
            task.setOfflineEnabled(isEnable);
        }
        final RouteSearchController processor = new RouteSearchController(task);
        service.getPositionRegistry().register(processor);
        service.getRouteRegistry().register(processor);
        return processor;
    }

    /**
     * isPositioningV2 picks NaviRouteSimulator, otherwise RouteSimulator; either one registers
     * with the guidance source.
     */
    BaseRouteSimulator createRouteSimulationHandler() {
        final GuidanceSource source = config.getGuidanceSource();
        final BaseRouteSimulator processor;
        if (config.getTrafficSource().isPositioningV2()) {
            processor = new NaviRouteSimulator();
        } else {
            processor = new RouteSimulator();
        }
        source.getNavigationRegistry().register(processor);
        source.getGuidanceRegistry().register(processor);
        return processor;
    }

    AudioFocusController createVoicePlaybackHandler() {
        final Context context = config.getContext();
        final RouteService service = config.getRouteService();
        final String language = getTtsLanguage(config, service);

        // Initializes the shared synthesizer with the subclass's language and data provider, the
        // API settings and the storage key; a false result throws InitializerException.
        final boolean isInitialized = SynthesisManager.initialize(
                context,
                language,
                apiSettings,
                config.getStorageKey(),
                getTtsDataProvider(config.getRouteOptions()),
                null
        );
        if (!isInitialized) {
            final IllegalStateException cause = new IllegalStateException("Text to speech initialize failed!!");
            throw new InitializerException(cause);
        }

        // Built only after TTS initialization succeeded, then registered with the route service's
        // speech registry and speech settings.
        final AudioFocusController processor = new AudioFocusController(context);
        service.getSpeechRegistry().register(processor);
        service.getSpeechSettings().register(processor);
        return processor;
    }

    /**
     * Creates the controller once per factory under the lock; later calls return the same
     * instance. The result is null every time for a non-ConfigSource config.
     */
    WeatherController createWeatherGuidance() {
        synchronized (lock) {
            if (!(config instanceof ConfigSource)) {
                return null;
            }
            if (weatherGuidance == null) {
                // Built from the ConfigSource and apiSettings, which is non-null for a
                // ConfigSource because the constructor would otherwise have thrown.
                weatherGuidance = new WeatherController((ConfigSource) config, apiSettings);
            }
            return weatherGuidance;
        }
    }
}
