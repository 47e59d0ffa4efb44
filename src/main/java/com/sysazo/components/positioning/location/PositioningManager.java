/*
 * Turns location fixes and sensor readings into positioning results for registered
 * PositioningService listeners, and keeps the engine's mesh tables loaded. Fixes arrive through
 * onLocation, or through onExpired when no fix comes in time. They are converted to the Tokyo
 * datum when configured, joined with the latest satellite summary into a text sentence, and posted
 * to a dedicated positioning thread. There, UpdateHandler records the data and either feeds the
 * engine's location log or builds positioning data directly. Results reach onPositioningData,
 * which notifies listeners and drives updateMeshState to choose between the online and offline
 * mesh loaders and to request missing meshes. Compass, heading, motion and periodic callbacks fill
 * a shared PositioningBuffer that is drained on each fix.
 */
package com.sysazo.components.positioning.location;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.guidance.NTGuidanceOnRouteMeshIDResult;

import compass.CompassListener;
import compass.CompassReading;
import compass.CompassScheduler;
import app.location4.GpsData;
import app.location4.GpsLocationProvider;
import app.location4.SatelliteListener;
import http.HttpRequestInfo;
import app.compress.Logger;
import app.location5.LocationUpdateCallback;
import lookahead.LookaheadScheduler;
import app.positioning2.MeshMatchResult;
import app.mformat.MFormatUpdater;
import app.mformat.MapVersion;
import app.mformat.NvVersionStore;
import app.mformat.UpdateListener;
import poslog.ServerLogConfig;
import positioning.PositioningRecorder;
import app.location5.LocationInfo;
import app.location5.NTLocationManager;
import heading.HeadingData;
import sensor.HeadingListener;
import sensor.MotionSensorListener;
import sensor.MotionSensorManager;
import timer.points.PeriodicNotifier;
import timer.points.TimedPoint;
import timer.points.TimedPointListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PositioningManager implements PositioningListener, SatelliteListener, LocationUpdateCallback, TimedPointListener, CompassListener, HeadingListener {
    /**
     * Timestamp of the fix the positioning thread handled last. Sensor, pressure and positioning
     * records all use it as their time, so they line up with that fix.
     */
    private long lastPositionTime;

    /**
     * Guards lastFixTime, lastLocation and sentenceSuffix across the provider and satellite
     * callbacks, so each sentence is built from one consistent satellite summary.
     */
    private final Object updateLock = new Object();
    /**
     * Held only while requestRoadChange reads the express-road flag of the last result.
     */
    private final Object expressLock = new Object();

    /**
     * PositioningService instances, iterated without a lock by every notify path; addListener
     * skips null and destroy clears the list.
     */
    private List listeners = new LinkedList();

    /**
     * Set in the constructor only for CAR transport with the Tokyo datum. It gates lookahead
     * scheduling and mesh-table loading in checkMeshLoader.
     */
    private boolean tokyoMode = false;
    /**
     * Latest result passed to onPositioningData. It is compared for direction mode with the next
     * result, and read by requestRoadChange.
     */
    private NTPositioningData lastPositioningData = null;
    /**
     * Null until the first provider fix, and again after destroy. UpdateHandler builds fake data
     * from lastKnownLocation while this is null.
     */
    private NTGeoLocation lastLocation = null;
    /**
     * Zero means no fix since startPositioning. onExpired then stamps with the wall clock instead
     * of stepping from the last fix.
     */
    private long lastFixTime = 0;

    /**
     * Written by the sensor callbacks and drained by UpdateHandler on the positioning thread.
     * onPositioningData also reads and clears its last heading.
     */
    private final PositioningBuffer headingTracker = new PositioningBuffer();

    private LookaheadScheduler lookaheadScheduler = null;

    /**
     * Set by setActive, while running is set by start/stopPositioning. Sensor sources start once
     * both are true, from whichever call sets the second flag.
     */
    private boolean started = false;
    private boolean motionSensorEnabled = false;
    private PeriodicNotifier sensorScheduler = null;
    private CompassScheduler compassScheduler = null;
    private MotionSensorManager motionSensorManager = null;
    private boolean running = false;

    private ChangeRoadTypeListener roadChangeListener = null;

    private boolean dataDirSet = false;
    private String dataDir = "";

    private Looper positioningLooper = null;
    private UpdateHandler positioningHandler = null;
    private Looper subTaskLooper = null;
    private Handler subTaskHandler = null;

    private boolean loaded = false;
    private MeshLoadMode meshLoadMode = MeshLoadMode.ONLINE;
    private MFormatUpdater onlineLoader = null;
    private NvVersionStore offlineLoader = null;

    /**
     * Counts updateMeshState passes up to a cap of 10. A lookahead request is tried only at 10 and
     * resets the count when it is made.
     */
    private int lookaheadCounter = 0;
    /**
     * Online loader readiness seen on the previous result. It starts true, so the first not-ready
     * pass can report an entry count.
     */
    private boolean previousMeshValid = true;
    /**
     * Entry count last reported, so the same count is not sent twice in a row.
     */
    private int lastMeshStatus = 0;
    /**
     * Set after the engine fails DR initialisation or mesh-table loading. It blocks further
     * attempts in startPositioning and checkMeshLoader until setTokyoMode(false) clears it.
     */
    private boolean needsInit = false;
    private final Object countLock = new Object();
    /**
     * Set to 5 when the online updater fails; updateMeshState then returns early on that many
     * calls.
     */
    private int skipCount = 0;

    /**
     * Satellite part appended to each fix sentence. Each satellite update replaces it, and each
     * expiry resets it to the empty batch.
     */
    private String sentenceSuffix = CsvFormatter.formatEmptyBatch();
    private Context context;
    private NTDatum datum;
    private final TransportMode transportMode;
    private final String cacheDirectory;
    private PositioningEngine engine;
    private NTGeoLocation lastKnownLocation;
    private NTLocationManager positionProvider;
    private final RecorderHolder recorder;

    public void addListener(PositioningService listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static class PositioningConfig {
        public Context context = null;
        public MeshSource meshSource = MeshSource.ONLINE;
        public String offlineDataPath = null;
        public NTFileAccessor fileAccessor = null;
        public String onlineDataPath = null;
        public int onlineCacheSize = 0;
        public HttpRequestInfo requestInfo = null;
        public TransportMode transportMode = TransportMode.CAR;
        public NTDatum datum = NTDatum.TOKYO;
        public PositioningSource positioningSource = PositioningSource.GPS;
        public String cacheDirectory = null;
    }

    public PositioningManager(PositioningConfig config) {
        this.context = config.context;
        this.datum = config.datum;
        // A null transport mode falls back to CAR, so label lookups and the engine mode below
        // always have a value.
        this.transportMode = config.transportMode != null ? config.transportMode : TransportMode.CAR;
        this.cacheDirectory = config.cacheDirectory;

        // SMARTLINE sets up both loaders. The offline setup runs second and sets meshLoadMode to
        // OFFLINE, so that mode is active at start. ONLINE keeps the default ONLINE mode.
        if (MeshSource.SMARTLINE == config.meshSource) {
            this.setupOnlineLoader(config);
            this.setupOfflineLoader(config);
        } else if (MeshSource.ONLINE == config.meshSource) {
            this.setupOnlineLoader(config);
        } else if (MeshSource.OFFLINE == config.meshSource) {
            this.setupOfflineLoader(config);
        }

        this.engine = new NTNvPositioning(this);
        this.lastKnownLocation = new NTGeoLocation();

        boolean isTokyo = true;

        // Every source other than GPS yields a null provider, and startPositioning then returns
        // without doing anything.
        this.positionProvider = initPositionProvider(config);
        if (this.transportMode == TransportMode.CAR) {
            this.engine.setTransportMode(PositioningEngine.TransportMode.NVPOS_TRANS_CAR);
        } else if (this.transportMode == TransportMode.BICYCLE) {
            this.engine.setTransportMode(PositioningEngine.TransportMode.NVPOS_TRANS_BICYCLE);
        } else if (this.transportMode == TransportMode.WALK) {
            this.engine.setTransportMode(PositioningEngine.TransportMode.NVPOS_TRANS_WALK);
        } else if (this.transportMode == TransportMode.BIKE) {
            this.engine.setTransportMode(PositioningEngine.TransportMode.NVPOS_TRANS_BIKE);
        }

        // Tokyo mode needs both CAR and the Tokyo datum. For example, WALK with TOKYO, or CAR with
        // another datum, leaves it false.
        if (!(this.transportMode == TransportMode.CAR && this.datum == NTDatum.TOKYO)) {
            isTokyo = false;
        }

        this.tokyoMode = isTokyo;
        // setTokyoMode makes the same facade call, so both paths pass the same value for a given
        // mode.
        if (this.tokyoMode) {
            NTNvRs6RouteMatchFacade.f(10);
        } else {
            NTNvRs6RouteMatchFacade.f(0);
        }

        // Handler threads exist from construction onward, so sendLocation has a live looper once
        // updates are requested.
        this.startThreads();
        this.recorder = new RecorderHolder(this.context);
    }

    /**
     * Zero marks an empty slot; filterMissingMeshes ignores zeros and uses them to pad.
     */
    private void clearMeshIds(long[] ids) {
        for (int i = 0; i < ids.length; i++) {
            ids[i] = 0L;
        }
    }

    /**
     * Traces one location to a single mesh id. It returns 0 when the engine is null or the match
     * fails, so callers cannot tell "no mesh" from failure.
     */
    private long getMeshId(NTGeoLocation location) {
        long[] ids = new long[1];
        this.clearMeshIds(ids);
        if (this.engine != null && this.engine.matchTrace(new NTGeoLocation[]{location}, ids, 1)) {
            return ids[0];
        }
        return 0L;
    }

    /**
     * Builds a stationary result: direction 0, map matching off and stop flag set. UpdateHandler
     * uses it to report a location before any real fix.
     */
    private static NTPositioningData createFakePositioningData(NTGeoLocation location) {
        NTPositioningData data = createPositioningData(new GpsData(location));
        data.setDirection(0);
        data.setMapMatchEnabled(false);
        data.setStopFlg(true);
        return data;
    }

    /**
     * The position is taken in millisecond-of-arc units from the GPS location, and the original
     * GpsData is attached to the result.
     */
    private static NTPositioningData createPositioningData(GpsData location) {
        NTPositioningData data = new NTPositioningData();
        data.setPosition(location.getLocation().getLatitudeMillSec(), location.getLocation().getLongitudeMillSec());
        data.setOrgGpsData(location);
        return data;
    }

    private static NTLocationManager initPositionProvider(PositioningConfig config) {
        switch (config.positioningSource) {
            case GPS:
                return new GpsLocationProvider(config.context);
            default:
                return null;
        }
    }

    /**
     * Reports for the recorder where the result's mesh can come from. It gives null for empty data
     * or when the loader for the active mode is absent. Otherwise it gives ONLINE or OFFLINE when
     * the mesh id (even 0, as "0") is found in that loader, and NONE when it is not.
     */
    private MeshMatchResult getMeshMatchResult(NTPositioningData location) {
        if (location.isEmpty()) {
            return null;
        }
        NTGeoLocation position = new NTGeoLocation(location.getLatitudePosition(), location.getLongitudePosition());
        long meshId = this.getMeshId(position);
        if (this.meshLoadMode == MeshLoadMode.ONLINE && this.onlineLoader != null) {
            if (this.onlineLoader.isCached(String.valueOf(meshId))) {
                return MeshMatchResult.ONLINE;
            } else {
                return MeshMatchResult.NONE;
            }
        } else if (this.meshLoadMode == MeshLoadMode.OFFLINE && this.offlineLoader != null) {
            if (this.offlineLoader.hasEntry(String.valueOf(meshId))) {
                return MeshMatchResult.OFFLINE;
            } else {
                return MeshMatchResult.NONE;
            }
        }
        return null;
    }

    /**
     * Callers rely on the loader for the current meshLoadMode being present; this returns the size
     * of the active loader.
     */
    private long getMeshTableHandle() {
        if (MeshLoadMode.ONLINE == this.meshLoadMode) {
            return this.onlineLoader.getSize();
        }
        return this.offlineLoader.getSize();
    }

    /**
     * Returns the name of the loader matching meshLoadMode. The pair from these two getters always
     * describes the same table.
     */
    private String getMeshTableId() {
        if (MeshLoadMode.ONLINE == this.meshLoadMode) {
            return this.onlineLoader.getName();
        }
        return this.offlineLoader.getName();
    }

    /**
     * A null engine and any status outside 0..2 both give NONE.
     */
    private DrMode getDrMode() {
        if (this.engine != null) {
            return DrMode.fromValue(this.engine.getEngineStatus());
        }
        return DrMode.NONE;
    }

    /**
     * On failure it reports INIT_MM once and sets needsInit, which stops checkMeshLoader from
     * retrying.
     */
    private void initMeshMatching() {
        if (!this.engine.loadRouteData(this.getMeshTableHandle(), this.getMeshTableId())) {
            this.notifyPositioningError(PositioningService.InitType.INIT_MM);
            this.needsInit = true;
        }
    }

    // Moves the ids not yet available online to the front and zeroes the rest; true if none are missing.
    private boolean filterMissingMeshes(long[] ids) {
        boolean allPresent = true;
        // Without an online loader nothing can be missing: the array is left as it was and the
        // result is true.
        if (this.onlineLoader == null) {
            return true;
        }

        // Example: ids {5, 0, 7, 9} with only 7 cached become {5, 9, 0, 0}, and the method returns
        // false.
        int writeIndex = 0;
        for (int readIndex = 0; readIndex < ids.length; readIndex++) {
            long id = ids[readIndex];
            if (0L != id && !this.onlineLoader.isCached(Long.toString(id))) {
                ids[writeIndex] = ids[readIndex];
                allPresent = false;
                writeIndex++;
            }
        }

        while (writeIndex < ids.length) {
            ids[writeIndex] = 0L;
            writeIndex++;
        }

        return allPresent;
    }

    /**
     * Gets up to four mesh ids around the location from the engine. A failed match reports
     * GET_MESHID and returns false. Otherwise the result is true only when no mesh is missing
     * online; updateMeshState switches to offline on false.
     */
    private boolean lookupMeshIds(NTGeoLocation location) {
        long[] ids = new long[4];
        clearMeshIds(ids);
        if (!engine.matchLocationToLinks(location, ids)) {
            notifyPositioningError(PositioningService.InitType.GET_MESHID);
            return false;
        }
        return filterMissingMeshes(ids);
    }

    /**
     * True only when both loaders exist, both versions are valid and the offline version equals
     * the online one.
     */
    private boolean shouldSwitchOffline() {
        if (this.offlineLoader == null || this.onlineLoader == null) {
            return false;
        }
        MapVersion onlineVersion = this.onlineLoader.getVersion();
        MapVersion offlineVersion = this.offlineLoader.getVersion();
        return !onlineVersion.isValid() || !offlineVersion.isValid() ? false : offlineVersion.isSameVersion(onlineVersion);
    }

    /**
     * Forwards the count unchanged to every listener's onMFormatStatus.
     */
    private void notifyMFormatError(int count) {
        Logger.debug("PosMgr", "notifyErrorMFormatCache(" + count + ")");
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext(); ) {
            PositioningService listener = (PositioningService) iterator.next();
            listener.onMFormatStatus(count);
        }
    }

    private void notifyPositioningError(PositioningService.InitType initType) {
        Logger.debug("PosMgr", "notifyErrorPosSystem(" + initType + ")");
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext(); ) {
            PositioningService listener = (PositioningService) iterator.next();
            listener.onPositioningError(initType);
        }
    }

    /**
     * Creates two handler threads, each with its own looper. UpdateHandler runs on the positioning
     * thread, so fix handling never blocks the provider callbacks.
     */
    private void startThreads() {
        HandlerThread ownThread = new HandlerThread("NTPositioningManager[PositioningThread]");
        ownThread.start();
        this.positioningLooper = ownThread.getLooper();
        this.positioningHandler = new UpdateHandler(this.positioningLooper);
        HandlerThread otherThread = new HandlerThread("NTPositioningManager[SubTaskThread]");
        otherThread.start();
        this.subTaskLooper = otherThread.getLooper();
        this.subTaskHandler = new Handler(this.subTaskLooper);
    }

    private void setupOfflineLoader(PositioningConfig config) {
        // A file accessor, when given, takes precedence over the offline data path.
        if (config.fileAccessor != null) {
            this.offlineLoader = new NvVersionStore(config.fileAccessor);
        } else {
            this.offlineLoader = new NvVersionStore(config.offlineDataPath);
        }
        this.meshLoadMode = MeshLoadMode.OFFLINE;
    }

    private void setupOnlineLoader(PositioningConfig config) {
        this.onlineLoader = new MFormatUpdater(config.context,
                config.onlineDataPath,
                config.onlineCacheSize,
                config.requestInfo);
        // The up-to-date and throttled callbacks pass fixed status codes to listeners. A failure
        // makes updateMeshState skip its next five calls.
        this.onlineLoader.setListener(new UpdateListener() {
            @Override
            public void onUpToDate() {
                if (PositioningManager.this.listeners != null) {
                    for (Iterator iterator = PositioningManager.this.listeners.iterator(); iterator.hasNext(); ) {
                        PositioningService listener = (PositioningService) iterator.next();
                        listener.onMFormatStatus(65533);
                    }
                }
            }

            @Override
            public void onFailure() {
                synchronized (PositioningManager.this.countLock) {
                    PositioningManager.this.skipCount = 5;
                }
            }

            @Override
            public void onThrottled() {
                if (PositioningManager.this.listeners != null) {
                    for (Iterator iterator = PositioningManager.this.listeners.iterator(); iterator.hasNext(); ) {
                        PositioningService listener = (PositioningService) iterator.next();
                        listener.onMFormatStatus(65534);
                    }
                }
            }
        });
    }

    // Returns true unless all meshes around the location are already available online.
    private boolean requestAroundMesh(NTGeoLocation location) {
        if (this.onlineLoader == null) {
            return false;
        }
        long[] ids = new long[4];
        this.clearMeshIds(ids);
        // Traces up to four meshes around the location. On a failed trace it reports GET_MESHID
        // and falls through to return true, so updateMeshState goes on to lookupMeshIds.
        if (!this.engine.matchTrace(new NTGeoLocation[]{location}, ids, 4)) {
            this.notifyPositioningError(PositioningService.InitType.GET_MESHID);
        } else {
            // Prefetch gets the full id list before filterMissingMeshes rewrites the array in
            // place.
            this.onlineLoader.prefetch(ids);
            if (!this.filterMissingMeshes(ids)) {
                // The request gets only the missing ids, zero-padded. True is returned whether or
                // not the request was issued.
                if (this.onlineLoader.requestDetails(ids)) {
                    Logger.verbose("PosMgr", "around requestMesh(" + ids[0] + ", " + ids[1] + ", " + ids[2] + ", " + ids[3] + ")");
                }

                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Asks the route facade for up to 10 points ahead and keeps the valid ones. It traces them to
     * up to four mesh ids and requests the first two still missing online. It returns true only
     * when some mesh was missing.
     */
    private boolean requestLookaheadMesh() {
        if (this.onlineLoader == null) {
            return false;
        }
        if (!this.onlineLoader.isReady()) {
            return false;
        }
        List locations = new ArrayList(10);
        NTGuidanceOnRouteMeshIDResult[] guidanceMeshIdResults = new NTGuidanceOnRouteMeshIDResult[10];
        for (int i = 0; i < 10; i++) {
            guidanceMeshIdResults[i] = new NTGuidanceOnRouteMeshIDResult();
        }

        int result = NTNvRs6RouteMatchFacade.b(10, guidanceMeshIdResults);
        // A negative count means failure. Otherwise only that many leading entries are read.
        if (result < 0) {
            return false;
        }

        for (int i = 0; i < result; i++) {
            if (guidanceMeshIdResults[i].isValid()) {
                locations.add(new NTGeoLocation(guidanceMeshIdResults[i].getLatitude(), guidanceMeshIdResults[i].getLongitude()));
            }
        }

        if (locations.isEmpty()) {
            return false;
        }

        long[] ids = new long[4];
        NTGeoLocation[] locationArray = (NTGeoLocation[]) locations.toArray(new NTGeoLocation[locations.size()]);
        this.clearMeshIds(ids);
        if (!this.engine.matchTrace(locationArray, ids, ids.length)) {
            this.notifyPositioningError(PositioningService.InitType.GET_MESHID);
            return false;
        } else if (!this.filterMissingMeshes(ids)) {
            // Missing ids were moved to the front, so the first two are the ones to fetch. For
            // example, {12, 15, 0, 0} requests {12, 15}.
            long[] subIds = new long[2];
            for (int i = 0; i < subIds.length; i++) {
                subIds[i] = ids[i];
            }
            if (this.onlineLoader.requestDetails(subIds)) {
                Logger.verbose("PosMgr", "lookahead requestMesh(" + subIds[0] + ", " + subIds[1] + ")");
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing until setActive(true). The scheduler is created on first use and this object is
     * registered with the value 50 on each call.
     */
    private void startSensorScheduler() {
        if (this.started) {
            if (this.sensorScheduler == null) {
                this.sensorScheduler = new PeriodicNotifier(this.context);
            }
            this.sensorScheduler.addListener(this, 50);
        }
    }

    private void startCompassScheduler() {
        if (this.started) {
            if (this.compassScheduler == null) {
                this.compassScheduler = new CompassScheduler(this.context);
            }
            this.compassScheduler.addListener(this, 50);
        }
    }

    /**
     * The motion sensor manager is created once with its own listener; each start passes this
     * object and 1000.
     */
    private void startMotionSensor() {
        if (this.started) {
            if (this.motionSensorManager == null) {
                this.motionSensorManager = new MotionSensorManager(this.context);
                this.motionSensorManager.setListener(new MotionSensorListener());
            }
            this.motionSensorManager.start(this, 1000);
        }
    }

    /**
     * Runs only without an earlier init failure, in Tokyo mode, and with engine status DR. With no
     * online loader, the offline table is loaded. If the online loader is not ready, the table is
     * requested, and the offline table is loaded meanwhile when that mode is active. If it is
     * ready, the mode switches to ONLINE and that table is loaded.
     */
    private void checkMeshLoader() {
        if (!this.needsInit && this.tokyoMode && DrMode.DR == this.getDrMode()) {
            if (this.onlineLoader == null) {
                this.initMeshMatching();
            } else if (!this.onlineLoader.isReady()) {
                if (this.onlineLoader.requestAll()) {
                    Logger.verbose("PosMgr", "requestMeshTable()");
                }

                if (MeshLoadMode.OFFLINE == this.meshLoadMode) {
                    this.initMeshMatching();
                }
            } else {
                this.meshLoadMode = MeshLoadMode.ONLINE;
                this.initMeshMatching();
            }
        }
    }

    /**
     * Lookahead runs only in Tokyo mode; the scheduler is created once and restarted with 1000.
     */
    private void startLookahead() {
        if (!this.tokyoMode) {
            return;
        }

        if (this.lookaheadScheduler == null) {
            this.lookaheadScheduler = new LookaheadScheduler(this.context);
        }
        this.lookaheadScheduler.start(this, 1000);
    }

    private void stopSensorScheduler() {
        if (this.sensorScheduler != null) {
            this.sensorScheduler.removeListener(this);
        }
    }

    private void stopCompassScheduler() {
        if (this.compassScheduler != null) {
            this.compassScheduler.removeListener(this);
        }
    }

    private void stopMotionSensor() {
        if (this.motionSensorManager != null) {
            this.motionSensorManager.stop(this);
        }
    }

    private void stopLookahead() {
        if (this.lookaheadScheduler != null) {
            this.lookaheadScheduler.stop(this);
        }
    }

    /**
     * Needs both loaders and a different mode, then hands the engine the new table. If ONLINE
     * fails, OFFLINE is tried, and if that fails too the previous mode is restored. For example,
     * going OFFLINE to ONLINE with a failed online table tries the offline one and stays OFFLINE.
     * Going ONLINE to OFFLINE with a failure reverts to ONLINE without retrying.
     */
    private void switchMeshLoadMode(MeshLoadMode mode) {
        if (this.offlineLoader != null && this.onlineLoader != null) {
            MeshLoadMode previousMode = this.meshLoadMode;
            if (mode != previousMode) {
                this.meshLoadMode = mode;
                Logger.verbose("PosMgr", "switchMFLoader(" + this.meshLoadMode + ")");
                boolean switchResult = this.engine.setRouteData(this.getMeshTableHandle(), this.getMeshTableId());

                if (!switchResult && MeshLoadMode.ONLINE == this.meshLoadMode) {
                    this.meshLoadMode = MeshLoadMode.OFFLINE;
                    switchResult = this.engine.setRouteData(this.getMeshTableHandle(), this.getMeshTableId());
                }

                if (!switchResult) {
                    this.meshLoadMode = previousMode;
                    Logger.verbose("PosMgr", "switchMFLoader(" + this.meshLoadMode + ")");
                }

            }
        }
    }

    private void updateMeshState(NTGeoLocation location) {
        if (this.onlineLoader == null) {
            return;
        }

        // The skip after an updater failure is consumed under countLock, because the updater
        // callback sets the count from another thread.
        synchronized (this.countLock) {
            if (this.skipCount > 0) {
                this.skipCount--;
                return;
            }
        }

        // Mesh-table loading is checked first, so a table just loaded can raise the engine to
        // DR_MM in later passes.
        this.checkMeshLoader();

        if (DrMode.DR_MM != this.getDrMode()) {
            return;
        }

        // When the versions match, offline is used and the pass ends before the lookahead counter
        // advances.
        if (shouldSwitchOffline()) {
            this.switchMeshLoadMode(MeshLoadMode.OFFLINE);
            return;
        } else if (this.requestAroundMesh(location)) {
            if (!lookupMeshIds(location)) {
                this.switchMeshLoadMode(MeshLoadMode.OFFLINE);
            }
        } else {
            this.switchMeshLoadMode(MeshLoadMode.ONLINE);
            // Lookahead runs only once the counter reaches 10. A request resets it to 0, and the
            // increment below makes it 1 for the next pass.
            if (10 <= this.lookaheadCounter) {
                if (this.requestLookaheadMesh()) {
                    this.lookaheadCounter = 0;
                }
            }
        }

        if (10 > this.lookaheadCounter) {
            this.lookaheadCounter++;
        }
    }

    public void destroy() {
        // Positioning stops first so the provider and sensors stop posting before the threads end.
        this.stopPositioning();

        // Pending fixes are dropped, then the thread is joined, so no UpdateHandler code runs
        // during the rest of the teardown. An interrupt restores the thread's flag and teardown
        // continues.
        this.positioningHandler.removeCallbacksAndMessages(null);
        this.positioningLooper.quit();
        try {
            this.positioningLooper.getThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        if (this.engine != null) {
            this.engine.isReady();
            this.engine = null;
        }

        this.lastLocation = null;

        if (this.positionProvider != null) {
            this.positionProvider.release();
            this.positionProvider = null;
        }

        if (this.onlineLoader != null) {
            this.onlineLoader.close();
            this.onlineLoader = null;
        }

        if (this.offlineLoader != null) {
            this.offlineLoader.close();
            this.offlineLoader = null;
        }

        // The sub task thread ends here; the positioning thread ended above. The manager cannot be
        // restarted after destroy.
        this.subTaskHandler.removeCallbacksAndMessages(null);
        this.subTaskLooper.quit();

        this.context = null;
        this.roadChangeListener = null;
        this.listeners.clear();

        NTNvRs6RouteMatchFacade.a();
        this.recorder.release();
    }

    /**
     * This method and the two below act only when the provider is a GpsLocationProvider; otherwise
     * they do nothing.
     */
    public void upgradeToNetwork() {
        if (!(this.positionProvider == null || !(this.positionProvider instanceof GpsLocationProvider))) {
            ((GpsLocationProvider) this.positionProvider).upgradeToNetwork();
        }
    }

    public void setGpsOnly() {
        if (!(this.positionProvider == null || !(this.positionProvider instanceof GpsLocationProvider))) {
            ((GpsLocationProvider) this.positionProvider).setGpsOnly();
        }
    }

    public void switchAfterFused() {
        if (!(this.positionProvider == null || !(this.positionProvider instanceof GpsLocationProvider))) {
            ((GpsLocationProvider) this.positionProvider).switchAfterFused();
        }
    }

    public void setDrEnabled(boolean enabled) {
        this.engine.setDrEnabled(enabled);
    }

    /**
     * Only a change of value matters. The sensor is started or stopped now only when both started
     * and running are set. Otherwise the flag takes effect at the next startPositioning or
     * setActive.
     */
    public void setMotionSensorEnabled(boolean enabled) {
        if (enabled == this.motionSensorEnabled) {
            return;
        }
        this.motionSensorEnabled = enabled;
        if (this.started) {
            if (this.running) {
                if (this.motionSensorEnabled) {
                    this.startMotionSensor();
                } else {
                    this.stopMotionSensor();
                }
            }
        }
    }

    @Override
    public void onPositioningData(NTPositioningData data) {
        // Results are dropped while no listener is registered, so mesh handling and recording
        // pause too.
        if (!this.listeners.isEmpty() && data != null) {
            data.restoreDisableMapMatchParam();

            // The last heading's accuracy applies to one result only and is cleared afterwards.
            HeadingData headingData = this.headingTracker.getLastHeading();
            if (headingData != null) {
                data.setDirectionAccuracy(headingData.getAccuracy());
            }
            this.headingTracker.clearLastHeading();

            // If the previous result used magnetic heading, or the current one is moving, and the
            // current direction comes from GPS, the motion sensor is stopped. Its enabled flag is
            // also cleared, so only setMotionSensorEnabled(true) restarts it.
            if ((this.lastPositioningData != null &&
                    NTPositioningData.DIRECTION_MODE.MAGNETIC_HEADING == this.lastPositioningData.getDirectionMode()) ||
                    !data.getStopFlg()) {
                if (NTPositioningData.DIRECTION_MODE.GPS == data.getDirectionMode()) {
                    this.stopMotionSensor();
                    this.motionSensorEnabled = false;
                }
            }

            this.lastPositioningData = data;

            this.updateMeshState(new NTGeoLocation(data.getLatitudePosition(), data.getLongitudePosition()));

            // The road-change listener is one-shot: it is notified on the first non-negative
            // result and then dropped.
            if (this.roadChangeListener != null) {
                int result = data.getChangeRoadResult();

                if (-1 < result) {
                    this.roadChangeListener.notifyChangeRoadTypeStatus(ChangeRoadTypeListener.Status.fromValue(result));
                    this.roadChangeListener = null;
                }
            }

            for (Iterator iterator = this.listeners.iterator(); iterator.hasNext(); ) {
                PositioningService listener = (PositioningService) iterator.next();
                listener.reportPositioningData(data);
            }

            if (this.onlineLoader != null) {
                // When the updater holds data, listeners get status 65535 and the updater is
                // reset.
                if (this.onlineLoader.hasData()) {
                    this.notifyMFormatError(65535);
                    this.onlineLoader.reset();
                }

                // Readiness and count are sampled before load(). Example: previous pass ready, now
                // not ready, count 3 while last reported 0, so listeners get 3 and 3 is
                // remembered.
                boolean isReady = this.onlineLoader.isReady();
                int entryCount = this.onlineLoader.getEntryCount();
                this.onlineLoader.load();

                if (this.previousMeshValid && !isReady && entryCount != this.lastMeshStatus) {
                    this.notifyMFormatError(entryCount);
                    this.lastMeshStatus = entryCount;
                }
                this.previousMeshValid = isReady;
            }

            // The record is stamped with lastPositionTime, the time of the fix the positioning
            // thread handled last.
            this.recorder.dispatchIfReady(new ManagerAction() {
                @Override
                public void accept(PositioningRecorder recorder) {
                    recorder.recordPositioning(PositioningManager.this.lastPositionTime, data, PositioningManager.this.getMeshMatchResult(data));
                }
            });
        }
    }

    public void setMeshLoadingEnabled(boolean enabled) {
        this.engine.setDebugEnabled(enabled);
    }

    @Override
    public void onCompassChanged(float accuracy) {
        // Accuracy is stored with the current wall-clock time.
        Date now = new Date(System.currentTimeMillis());
        this.headingTracker.setAccuracyAndTime(accuracy, now);
    }

    /**
     * Null is ignored. The stored location seeds engine initialisation and the fake results sent
     * before a first fix.
     */
    public void setInitLocation(NTGeoLocation location) {
        if (location != null) {
            this.lastKnownLocation = location;
        }
    }

    /**
     * A failed location request stops every listener.
     */
    @Override
    public void onRequestFailed() {
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext(); ) {
            PositioningService listener = (PositioningService) iterator.next();
            listener.stop();
        }
    }

    /**
     * Unlike the constructor, only the datum is checked here, not the transport mode. Nothing
     * changes unless the value differs and the datum is Tokyo.
     */
    public void setTokyoMode(boolean enabled) {
        if (enabled == this.tokyoMode) {
            return;
        }

        if (this.datum != NTDatum.TOKYO) {
            return;
        }

        this.tokyoMode = enabled;

        if (this.tokyoMode) {
            NTNvRs6RouteMatchFacade.f(10);
        } else {
            NTNvRs6RouteMatchFacade.f(0);
        }

        // With engine status NONE, only the facade value changes and positioning is not restarted.
        if (DrMode.NONE == this.getDrMode()) {
            return;
        }

        // Leaving Tokyo mode clears needsInit. It also clears dataDirSet so setDataDirectory does
        // not return early and reapplies the stored directory.
        if (!this.tokyoMode) {
            this.engine.isReady();
            this.needsInit = false;
            if (this.dataDirSet) {
                this.dataDirSet = false;
                this.setDataDirectory(this.dataDir);
            }
        }

        this.startPositioning();
    }

    @Override
    public void onSatellitesUpdated(ArrayList satellites) {
        // Replaces the suffix under updateLock so a sentence being built in onLocation or
        // onExpired sees one whole batch.
        synchronized (this.updateLock) {
            this.sentenceSuffix = CsvFormatter.formatBatch(satellites);
        }
    }

    /**
     * A null directory passes null to the engine and stops. Otherwise a timestamped .txt file is
     * created in the directory (one level, created if absent), and its path goes to the engine. A
     * header with device and transport label is written to it. The engine is then initialised with
     * a route file sharing the same timestamp prefix.
     */
    public void startLogging(String directory) {
        if (this.engine == null) {
            return;
        }

        if (directory == null) {
            this.engine.loadMapData(null);
            return;
        }

        File logDir = new File(directory);
        logDir.mkdir();

        String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        File logFile = new File(logDir, timestamp + ".txt");

        try {
            logFile.createNewFile();
        } catch (IOException e) {
            Logger.errorWithException(this.getClass().getSimpleName(), e);
        }

        this.engine.loadMapData(logFile.getAbsolutePath());

        try {
            if (!logFile.canWrite()) {
                System.out.println("ファイルが読み込み不可");
                return;
            }

            FileWriter writer = new FileWriter(logFile);
            writer.write("Header,2.0," + Build.DEVICE + "," + this.transportMode.label + "\n");
            writer.close();
        } catch (IOException e) {
            Logger.errorWithException(this.getClass().getSimpleName(), e);
        }

        String routeFile = timestamp + "route.dat";
        this.engine.initialize(directory, routeFile);
    }

    @Override
    public void onExpired() {
        // Builds an empty LocationInfo so the pipeline still ticks without a fix. After a fix,
        // each expiry steps lastFixTime by the expiry interval. For example, last fix 10000 ms
        // with interval 1000 gives 11000, then 12000. Before any fix, the wall clock is used.
        if (!this.listeners.isEmpty()) {
            synchronized (this.updateLock) {
                LocationInfo location = new LocationInfo();
                long timestamp;
                if (this.lastFixTime > 0) {
                    this.lastFixTime = this.lastFixTime + this.positionProvider.getExpiryInterval();
                    timestamp = this.lastFixTime;
                } else {
                    timestamp = System.currentTimeMillis();
                }
                location.setTimestamp(timestamp);
                // The suffix is reset to the empty batch, so this sentence and later fixes carry
                // no satellites until the next satellite update.
                String sentence = CsvFormatter.formatFix(location) + (this.sentenceSuffix = CsvFormatter.formatEmptyBatch());
                this.positioningHandler.sendLocation(location, sentence);
            }
        }
    }

    /**
     * Only a change counts. Sensors are started or stopped immediately only while running; the
     * compass scheduler is not touched here.
     */
    public void setActive(boolean active) {
        if (active == this.started) {
            return;
        }

        this.started = active;

        if (this.running) {
            if (this.started) {
                this.startSensorScheduler();
                if (this.motionSensorEnabled) {
                    this.startMotionSensor();
                }
            } else {
                this.stopSensorScheduler();
                this.stopMotionSensor();
            }
        }
    }

    @Override
    public void onHeadingData(HeadingData heading) {
        this.headingTracker.setLastHeading(heading);
    }

    @Override
    public void onCompassReading(CompassReading reading) {
        this.headingTracker.addMmRecord(reading);
    }

    /**
     * Forwards the flag to each listener's setDrEnabled.
     */
    @Override
    public void onRestart(boolean active) {
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext(); ) {
            PositioningService listener = (PositioningService) iterator.next();
            listener.setDrEnabled(active);
        }
    }

    /**
     * Returns false for a null listener or before any result. UNKNOWN flips the current road:
     * EXPRESS unless the last result is on an express road, then GENERAL. A positive engine level
     * is reported to the listener at once and gives false. Otherwise the listener waits for
     * onPositioningData, replaces any pending one, and true is returned.
     */
    public boolean requestRoadChange(RoadType requestedType, ChangeRoadTypeListener listener) {
        if (listener == null) {
            return false;
        }

        if (this.lastPositioningData != null) {
            RoadType roadType = requestedType;
            if (RoadType.UNKNOWN == requestedType) {
                synchronized (this.expressLock) {
                    roadType = RoadType.EXPRESS;
                    if (this.lastPositioningData.isExpressRoad()) {
                        roadType = RoadType.GENERAL;
                    }
                }
            }

            int meshLevel = this.engine.queryMeshLevel(roadType.getValue());
            if (meshLevel > 0) {
                listener.notifyChangeRoadTypeStatus(ChangeRoadTypeListener.Status.fromValue(meshLevel));
                return false;
            } else {
                this.roadChangeListener = listener;
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPointChanged(TimedPoint point) {
        this.headingTracker.addDrRecord(point);
    }

    @Override
    public void onLocation(LocationInfo location) {
        if (!this.listeners.isEmpty() && location != null) {
            synchronized (this.updateLock) {
                // The datum conversion happens before the location is stored, so lastLocation and
                // the sentence use the same coordinates.
                if (this.datum == NTDatum.TOKYO) {
                    location.setLocation(NTLocationUtil.changedLocationTokyo(location.getLocation()));
                }

                this.lastLocation = location.getLocation();
                this.lastFixTime = location.getTimestamp();
                String sentence = CsvFormatter.formatFix(location) + this.sentenceSuffix;
                // Posting moves all further work to the positioning thread; UpdateHandler reads
                // the location and sentence there.
                this.positioningHandler.sendLocation(location, sentence);
            }
        }
    }

    public void startPositioning() {
        // Without a provider nothing starts, and running stays false.
        if (this.positionProvider == null) {
            return;
        }

        this.startLookahead();

        if (this.started) {
            this.startSensorScheduler();
            this.startCompassScheduler();
            if (this.motionSensorEnabled) {
                this.startMotionSensor();
            }
        }

        LocationInfo lastKnownLocation = this.positionProvider.getLastLocation();
        // The provider's last location is used only if it is at most 3600000 ms (one hour) old;
        // otherwise the stored initial location stays.
        if (lastKnownLocation != null && 3600000L >= System.currentTimeMillis() - lastKnownLocation.getTimestamp()) {
            NTGeoLocation geoLocation = lastKnownLocation.getLocation();
            if (this.datum == NTDatum.TOKYO) {
                NTLocationUtil.transLocationTokyo(geoLocation);
            }
            this.lastKnownLocation.set(geoLocation);
        }

        // Engine DR setup is tried only while its status is NONE and no earlier init failed. A
        // failure reports INIT_DR once.
        if (!this.needsInit && DrMode.NONE == this.getDrMode()) {
            if (!this.engine.matchPosition(this.lastKnownLocation, 0, this.cacheDirectory)) {
                this.notifyPositioningError(PositioningService.InitType.INIT_DR);
                this.needsInit = true;
            }
        }

        this.checkMeshLoader();
        this.updateMeshState(this.lastKnownLocation);

        this.running = true;
        // lastFixTime is reset so the first expiry uses the wall clock. Updates are requested
        // last, after all state is set.
        this.lastFixTime = 0;
        this.positionProvider.requestUpdate(this);
    }

    /**
     * Creates the recorder if allowed and sets the datum on the config. The recorder's result is
     * returned, or false when no recorder exists.
     */
    public boolean startLocationLog(final ServerLogConfig config) {
        this.recorder.ensureRecorder();
        config.setDatum(this.datum);

        return (Boolean) this.recorder.query(new ValueFunction() {
            @Override
            public Boolean apply(PositioningRecorder recorder) {
                return recorder.startRecording(config);
            }
        }, Boolean.valueOf(false));
    }

    /**
     * False when no recorder exists.
     */
    public boolean stopLocationLog() {
        return (Boolean) this.recorder.query(new ValueFunction() {
            @Override
            public Boolean apply(PositioningRecorder recorder) {
                return recorder.stopRecording();
            }
        }, Boolean.FALSE);
    }

    public void stopPositioning() {
        if (this.positionProvider != null) {
            this.positionProvider.removeUpdate();
        }

        this.stopLookahead();
        this.stopSensorScheduler();
        this.stopCompassScheduler();
        this.stopMotionSensor();

        this.running = false;
    }

    /**
     * False when no recorder exists.
     */
    public boolean isRecording() {
        return (Boolean) this.recorder.query(new ValueFunction() {
            @Override
            public Boolean apply(PositioningRecorder recorder) {
                return recorder.isRecording();
            }
        }, Boolean.FALSE);
    }

    /**
     * Once set, further calls return true without changes. A path that is not an existing
     * directory gives false. The path is kept so setTokyoMode can reapply it.
     */
    public synchronized boolean setDataDirectory(String directory) {
        if (this.dataDirSet) {
            return true;
        }

        File dir = new File(directory);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }

        String device = Build.DEVICE;
        String mode = this.transportMode.label;
        this.engine.setLogFiles(directory, device, mode);
        this.dataDirSet = true;
        this.dataDir = directory;
        return true;
    }

    /**
     * The Object result is cast to Boolean by each caller, so implementations here return Boolean.
     */
    private interface ValueFunction {
        Object apply(PositioningRecorder recorder);
    }

    private interface ManagerAction {
        void accept(PositioningRecorder recorder);
    }

    /**
     * The recorder exists only after ensureRecorder, which startLocationLog calls. Until then
     * dispatches do nothing and queries return the given default. After release no new recorder is
     * created.
     */
    private static final class RecorderHolder {
        private final Context context;
        private final Object lock = new Object();
        private PositioningRecorder recorder;
        private boolean released;

        RecorderHolder(Context context) {
            this.context = context;
        }

        /**
         * Shares the lock with ensureRecorder, so a recorder cannot be created after released is
         * set.
         */
        void release() {
            synchronized (this.lock) {
                this.released = true;
                if (this.recorder != null) {
                    this.recorder.shutdown();
                }
            }
        }

        void dispatchIfReady(ManagerAction action) {
            // The field is read without the lock; a null recorder makes the action a no-op.
            PositioningRecorder current = this.recorder;
            if (current != null) {
                action.accept(current);
            }
        }

        Object query(ValueFunction function, Object defaultValue) {
            PositioningRecorder current = this.recorder;
            return current != null ? function.apply(current) : defaultValue;
        }

        void ensureRecorder() {
            synchronized (this.lock) {
                if (!this.released) {
                    if (this.recorder == null) {
                        this.recorder = new PositioningRecorder(this.context);
                    }
                }
            }
        }
    }

    /**
     * Runs on the positioning thread for each fix or expiry posted through sendLocation.
     */
    private class UpdateHandler extends LocationHandler {
        public UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        void onLocationResult(final LocationInfo location, final String sentence) {
            // The time is set before recording so sensor and pressure records share the fix's
            // timestamp.
            PositioningManager.this.lastPositionTime = location.getTimestamp();
            PositioningManager.this.recorder.dispatchIfReady(new ManagerAction() {
                @Override
                public void accept(PositioningRecorder recorder) {
                    recorder.recordSensor(PositioningManager.this.lastPositionTime, location, sentence);
                    recorder.recordPressure(PositioningManager.this.lastPositionTime, PositioningManager.this.headingTracker);
                }
            });

            // onLocation sets lastLocation before posting, so this branch runs for expiry messages
            // sent before any fix.
            if (PositioningManager.this.lastLocation == null) {
                if (PositioningManager.this.lastKnownLocation != null) {
                    Logger.verbose("PosMgr", "update createFakePositioningData(mInitLocation)");
                    NTPositioningData data = PositioningManager.createFakePositioningData(PositioningManager.this.lastKnownLocation);
                    PositioningManager.this.onPositioningData(data);
                }
            } else {
                DrMode drMode = PositioningManager.this.getDrMode();

                // With engine status NONE, a valid fix is reported directly; a GpsData is copied,
                // and any other LocationInfo is wrapped.
                if (DrMode.NONE == drMode) {
                    if (NTLocationUtil.isEnableLocation(location.getLocation())) {
                        Logger.verbose("PosMgr", "update createFakePositioningData(gpsData)");
                        GpsData gpsData = location instanceof GpsData ?
                                new GpsData((GpsData) location) :
                                new GpsData(location);
                        NTPositioningData data = PositioningManager.createPositioningData(gpsData);
                        PositioningManager.this.onPositioningData(data);
                    }
                } else if (PositioningManager.this.engine != null) {
                    // The buffer's time offset is set from the fix before draining. The engine
                    // then gets up to 20 DR and 20 magnetic records, the last heading log if any,
                    // and the sentence with the accuracy appended.
                    PositioningManager.this.headingTracker.setTimeOffset(location.getTimestamp());
                    String[] drLogs = new String[20];
                    String[] mmLogs = new String[20];
                    String[] lastLogs = new String[1];
                    int drCount = PositioningManager.this.headingTracker.drainDrLogs(drLogs);
                    int mmCount = PositioningManager.this.headingTracker.drainMmLogs(mmLogs);
                    int lastCount = 0;

                    lastLogs[0] = PositioningManager.this.headingTracker.getLastHeadingLog();
                    if (lastLogs[0] != null) {
                        lastCount = 1;
                    }

                    String suffix = String.valueOf(PositioningManager.this.headingTracker.getAccuracy());
                    PositioningManager.this.engine.writeLocationLog(location, sentence + suffix, drLogs, drCount, mmLogs, mmCount, lastLogs, lastCount);
                }
            }
        }
    }

    /**
     * SMARTLINE sets up both loaders, so updateMeshState can switch between them.
     */
    public enum MeshSource {
        ONLINE,
        OFFLINE,
        SMARTLINE;
    }

    private enum MeshLoadMode {
        ONLINE,
        OFFLINE;
    }

    /**
     * The label is written to the log header and passed to the engine with the log directory.
     */
    public enum TransportMode {
        CAR("Drive"),
        WALK("Walk"),
        BICYCLE("Bicycle"),
        BIKE("Bike");

        private final String label;

        TransportMode(String label) {
            this.label = label;
        }


    }

    public enum ResultStatus {
        SUCCESS(0),
        FILE_ERROR(1),
        OTHER_ERROR(2);

        private final int code;

        ResultStatus(int code) {
            this.code = code;
        }
    }

    /**
     * The value is passed to the engine's mesh-level query. UNKNOWN is resolved to GENERAL or
     * EXPRESS before that.
     */
    public enum RoadType {
        GENERAL(0),
        EXPRESS(1),
        UNKNOWN(-1);

        private final int value;

        RoadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum PositioningSource {
        GPS;
    }

    public enum DrMode {
        NONE(0),
        DR(1),
        DR_MM(2);

        private final int value;

        DrMode(int value) {
            this.value = value;
        }

        /**
         * Any value other than 0, 1 or 2 maps to NONE, the same as a missing engine.
         */
        public static DrMode fromValue(int value) {
            switch (value) {
                case 0:
                    return NONE;
                case 1:
                    return DR;
                case 2:
                    return DR_MM;
                default:
                    return NONE;
            }
        }
    }
}
