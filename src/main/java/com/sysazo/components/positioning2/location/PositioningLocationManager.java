/*
 * Runs a PositioningHandler engine on its own HandlerThread and feeds it fixes from a
 * LocationProvider. The constructor creates the thread and the engine, and most public methods
 * forward straight to the engine. start gives the provider the engine's travel mode, the thread's
 * looper and the engine itself as listener. A replay provider is tracked alongside. When a replay
 * is running, resume stops it and restarts the live provider, but only if start was called and
 * stop has not been called since. shutdown asks the engine to quit and clears its listener, then
 * stops and destroys the provider.
 */
package com.sysazo.components.positioning2.location;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import app.location.LocationController;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.log.NTNvRouteLogger;

import java.io.File;

import poslog.PosLogConfig;
import poslog.ServerLogConfig;

/**
 * 測位用コントローラー
 */
public class PositioningLocationManager {

    /**
     * The live location source. shutdown stops and destroys it, so this manager owns it.
     */
    private final LocationProvider provider;
    private final ReplayLocationProvider replayProvider;
    private PositioningHandler engine;
    private Looper looper;
    /**
     * True from start until stop. resume restarts the live provider only while this is set.
     */
    private boolean started;

    public PositioningLocationManager(Context context, LocationProvider provider, NTDatum datum) {
        this.provider = provider;
        initThread(context, datum);
        this.replayProvider = new ReplayLocationProvider();
        started = false;
    }

    private void initThread(Context x, NTDatum d) {
        // The hash code suffix tags the thread with this instance, so threads from several
        // managers can be told apart.
        String threadName = "positioning" + hashCode();
        HandlerThread thread = new HandlerThread(threadName);
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        thread.start();
        looper = thread.getLooper();
        engine = new PositioningHandler(x, looper, d);
    }

    /**
     * 測位エンジンに目的地設定のクリアを依頼する
     */
    void requestRouteClear() {
        engine.requestRouteClear();
    }

    /**
     * 測位コントローラーを終了する
     */
    public void shutdown() {
        engine.requestQuit();
        engine.setListener(null);
        // The isRunning guard skips stopping an idle provider; destroy runs in either case.
        if (provider.isRunning()) {
            provider.stop();
        }
        provider.destroy();
    }

    public LocationProvider getProvider() {
        return provider;
    }

    Looper getLooper() {
        return looper;
    }

    public void updateResult(NTPositioningResult result, NTRouteMatchResult rmResult) {
        engine.requestResultNotification(result, rmResult);
    }

    public boolean requestRoadChange(NTPositioningRoadType roadType) {
        return engine.requestRoadChange(roadType);
    }

    /**
     * learning names a parent directory, and the data goes in its pos_learn subdirectory, for
     * example /x becomes /x/pos_learn. If that directory is missing and mkdir fails, which happens
     * when the parent is missing too, the engine is never given a path.
     */
    public void enableLearning(String learning) {
        if (engine != null) {
            File file = new File(learning, "pos_learn");
            if (!file.exists() && !file.mkdir()) {
                return;
            }
            engine.requestLearnPath(file.getPath());
        }
    }

    public void setListener(PositioningCallback listener) {
        engine.setListener(listener);
    }

    /**
     * Each call builds a fresh route logger that writes to the given path and hands it to the
     * engine.
     */
    public void enableRouteLog(String logger) {
        if (engine != null) {
            NTNvRouteLogger routeLogger = new NTNvRouteLogger();
            routeLogger.setOutputPath(logger);
            engine.setRouteLogger(routeLogger);
        }
    }

    void setRoute(NTPositioningRoute route) {
        engine.requestRoute(route);
    }

    void setRouteMatch(NTRouteMatchResult routeMatchResult) {
        engine.requestRouteMatch(routeMatchResult);
    }

    /**
     * Returns the engine's LocationOptions.
     */
    public LocationOptions getLocationOptions() {
        return engine.getSettings();
    }

    /**
     * Returns whether the engine's logger took the config.
     */
    public boolean enableResultLog(PosLogConfig config) {
        return engine.enableResultLog(config);
    }

    public void start() {
        // The engine doubles as the provider's listener, and the provider is given the positioning
        // thread's looper.
        provider.start(this.getLocationOptions().getTravelMode(), looper, engine);
        started = true;
        // If a replay is still running, resume stops it, resets map matching and starts the live
        // provider again.
        if (replayProvider.isRunning()) {
            this.resume();
        }
    }

    /**
     * The given location is stored as the engine's last location before the provider's current fix
     * is requested. That fix may be null if the provider has none yet. Updates start afterwards.
     */
    public void setLocation(NTGeoLocation location) {
        engine.setLastLocation(location);
        // Update Location
        engine.requestLocation(provider.getLocation());
        // Start location updates
        start();
    }

    public boolean enableSensorLog(ServerLogConfig config) {
        return engine.enableSensorLog(config);
    }

    public boolean disableLogs() {
        return engine.disableLogs();
    }

    /**
     * Returns false and changes nothing when no replay is running. Otherwise it stops the replay
     * and returns true. It restarts the live provider only when started is set.
     */
    public boolean resume() {
        if (!replayProvider.isRunning()) {
            return false;
        }
        replayProvider.stop();
        if (started) {
            engine.requestResetMapMatch();
            this.provider.start(this.getLocationOptions().getTravelMode(), looper, engine);
        }
        return true;
    }

    /**
     * Clearing started keeps a later resume from restarting the live provider.
     */
    public void stop() {
        this.provider.stop();
        started = false;
    }

    public boolean stopSensorLog() {
        return engine.stopSensorLog();
    }

    /**
     * Records the options requested from the engine. Each setter that affects positioning sends
     * its request to the engine first and then stores the value, so the getters report what was
     * last requested. All methods except setTravelMode return this, so calls can be chained.
     */
    public static class LocationOptions {

        private final PositioningHandler engine;
        private final NTDatum datum;

        private TravelMode travelMode = TravelMode.CAR;
        private boolean correctionApplied = false;
        private boolean accelerometerEnabled = false;
        private boolean gyroscopeEnabled = false;
        private boolean mapMatchingEnabled = false;
        private boolean smoothingEnabled = true;
        private boolean lowPowerEnabled = false;

        LocationOptions(PositioningHandler engine, NTDatum datum) {
            this.engine = engine;
            this.datum = datum;
        }

        public LocationOptions disableAccelerometer() {
            this.engine.requestDisable3DMatching();
            this.accelerometerEnabled = false;
            return this;
        }

        public LocationOptions disableGyroscope() {
            this.engine.requestDisableInitialDirection();
            this.gyroscopeEnabled = false;
            return this;
        }

        public LocationOptions disableCorrection() {
            this.engine.requestRelease();
            this.correctionApplied = false;
            return this;
        }

        public LocationOptions enableAccelerometer() {
            this.engine.requestEnable3DMatching();
            this.accelerometerEnabled = true;
            return this;
        }

        public LocationOptions enableGyroscope() {
            this.engine.requestEnableInitialDirection();
            this.gyroscopeEnabled = true;
            return this;
        }

        public LocationOptions applyCorrection(LocationResource resource) {
            // Correction applies only to the Tokyo datum. For any other datum the call does
            // nothing and correctionApplied keeps its old value.
            if (this.datum == NTDatum.TOKYO) {
                this.engine.requestMode(resource);
                this.correctionApplied = true;
            }
            return this;
        }

        public NTDatum getDatum() {
            return datum;
        }

        public TravelMode getTravelMode() {
            return travelMode;
        }

        public boolean isCorrectionApplied() {
            return correctionApplied;
        }

        public boolean isSmoothingEnabled() {
            return smoothingEnabled;
        }

        public boolean isLowPowerEnabled() {
            return lowPowerEnabled;
        }

        /**
         * This value is only stored here; the engine is not told.
         */
        public LocationOptions setSmoothingEnabled(boolean enabled) {
            this.smoothingEnabled = enabled;
            return this;
        }

        public void setTravelMode(TravelMode travelMode) {
            this.engine.requestTransportType(travelMode);
            this.travelMode = travelMode;
        }

        public LocationOptions setMapMatchingEnabled(boolean autonomous) {
            this.engine.requestUseAutonomousSensor(autonomous);
            this.mapMatchingEnabled = autonomous;
            return this;
        }

        public LocationOptions setLowPowerEnabled(boolean lowPowerEnabled) {
            this.lowPowerEnabled = lowPowerEnabled;
            this.engine.requestMFormatFlag(lowPowerEnabled);
            return this;
        }
    }

    public interface PositioningCallback {

        void onStateChanged(LocationController.Provider provider, boolean enabled);

        void onResult(NTPositioningResult result);

        void onError(ErrorKind errorKind, String errorMsg);
    }

    /**
     * Priority ranks errors: GPS_ERROR at 2 outranks the road-change and format errors at 1, and
     * NONE sits at 0.
     */
    public enum ErrorKind {
        GPS_ERROR(2), CHANGE_ROAD_NOT_FOUND(1), CHANGE_ROAD_PROCESSING(1), CHANGE_ROAD_DISABLE(1),
        FAILED_MFORMAT_REQUEST(1), FAILED_SAVE_MFORMAT_CACHE(1),
        NONE(0);

        public final int priority;

        ErrorKind(int priority) {
            this.priority = priority;
        }
    }

    public enum LoadResult {
        SUCCESS, FILE_ERROR, ERROR
    }
}
