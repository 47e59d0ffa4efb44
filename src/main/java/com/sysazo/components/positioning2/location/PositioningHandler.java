/*
 * Runs positioning on one looper thread. Public request methods wrap their arguments in messages,
 * and handleMessage sends each message code to a private step. For each provider fix,
 * handlePositioning does five steps in order: it builds location data, runs dead reckoning with
 * feedback from the previous map-match result, runs map matching on the active map-format loader,
 * posts a combined result to the listener through the UI handler, and then refreshes the loader's
 * mesh ids. A mode request must create a loader and matcher first, because route and road-change
 * requests are dropped while no matcher exists. Logging goes through an EngineHolder, which
 * creates its logger on demand and is stopped at quit.
 */
package com.sysazo.components.positioning2.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning2.log.NTNvRouteLogger;
import com.sysazo.components.positioning2.mformat.CompositeMFormatLoader;
import com.sysazo.components.positioning2.mformat.MFormatLoader;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;
import com.sysazo.components.positioning2.mformat.NTNvSQLite3MFormatCache;
import com.sysazo.components.positioning2.mformat.OfflineMFormatLoader;
import com.sysazo.components.positioning2.mformat.OnlineMFormatLoader;
import io.LocationLogger;
import app.location.LocationController;
import app.positioning2.RouteType;
import poslog.PosLogConfig;
import poslog.ServerLogConfig;
import app.util.CoreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the message target and also as the listener for the location provider and the composite
 * or online loaders. Loader callbacks do not rebuild the matcher directly; they queue
 * REQUEST_RESET_MAPMATCH instead.
 */
class PositioningHandler extends Handler implements LocationProviderListener, CompositeMFormatLoader.CompositeLoaderListener {

    /**
     * Message codes for handleMessage. Each public request method posts one of them, and the codes
     * that carry a boolean pass it in arg1 as 1 or 0.
     */
    private static final int REQUEST_QUIT = 1;
    private static final int REQUEST_MODE = 11;
    private static final int REQUEST_RESOURCE_RELEASE = 12;
    private static final int REQUEST_RESET_MAPMATCH = 13;
    // accepted without any action
    private static final int REQUEST_RESERVED = 21;
    private static final int REQUEST_MFORMAT_FLAG = 22;
    private static final int REQUEST_SECTION = 31;
    private static final int REQUEST_ROUTE = 41;
    private static final int REQUEST_ROUTE_CLEAR = 42;
    private static final int REQUEST_ROUTE_MATCH = 43;
    private static final int REQUEST_ENABLE_3DMATCHING = 51;
    private static final int REQUEST_DISABLE_3DMATCHING = 52;
    private static final int REQUEST_ENABLE_INITIALDIRECTION = 61;
    private static final int REQUEST_DISABLE_INITIALDIRECTION = 62;
    private static final int REQUEST_TRANSPORTTYPE = 71;
    private static final int REQUEST_LEARN = 72;
    private static final int REQUEST_POSTEVENT = 80;
    private static final int REQUEST_STOP_EVENTLOG = 81;
    private static final int REQUEST_POST_MESSAGE = 82;
    private static final int REQUEST_SEND_RESULT = 90;
    private static final int REQUEST_LOCATION = 100;
    private static final int REQUEST_USE_AUTONOMOUS_SENSOR = 110;

    /**
     * Built by CoreUtils.createHandler. Listener callbacks are posted through it instead of being
     * called on this looper.
     */
    private final Handler uiHandler;
    /**
     * Built with this handler and the datum. The datum selects the Tokyo conversion, the
     * correction flag gates map matching and mesh updates, and the smoothing flag gates
     * analyzed-sensor logging.
     */
    private final PositioningLocationManager.LocationOptions settings;
    private final NTNvDeadReckoning deadReckoning;
    /**
     * May be null. Most posted runnables read it when they run, but notifyRoadChangeResult
     * captures it at posting time.
     */
    private PositioningLocationManager.PositioningCallback listener = null;
    /**
     * Package-visible so SendResultAction can choose the route type. setRoute retains it, and it
     * is released when replaced or cleared.
     */
    NTPositioningRoute route;
    private NTNvMapMatch mapMatch;
    /**
     * Non-null only between an accepted road-change request and the next handlePositioning, which
     * passes it to map matching and then clears it. While it is set, further road-change requests
     * are rejected.
     */
    private NTMapMatchCondition mapMatchCondition;
    private MFormatLoader mFormat;
    /**
     * The result most recently produced by handlePositioning or handleLocation. Its map-match
     * result becomes the dead-reckoning feedback for the next fix.
     */
    private NTPositioningResult lastResult = null;
    /**
     * Read only by adjustLocation, as the fallback position when a location request carries null.
     */
    private NTGeoLocation lastLocation = null;
    /**
     * The resource that created the current mFormat. releaseResources clears it, so the next
     * applyMode rebuilds even for an equal resource.
     */
    private LocationResource mode;
    private NTNvRouteLogger routeLogger;

    /**
     * Only builds state. No loader or matcher exists until a REQUEST_MODE message is handled.
     */
    public PositioningHandler(Context context, Looper looper, NTDatum datum) {
        super(looper);
        this.settings = new PositioningLocationManager.LocationOptions(this, datum);
        this.deadReckoning = new NTNvDeadReckoning();
        this.mapMatch = null;
        this.mapMatchCondition = null;
        this.mFormat = null;
        this.route = null;
        this.routeLogger = null;
        this.loggerHolder = new EngineHolder(context);
        this.uiHandler = CoreUtils.createHandler();
        this.mode = null;
    }

    @Override
    public void handleMessage(Message msg) {
        // Requests that carry an object are dropped when obj has the wrong type. REQUEST_LOCATION
        // also accepts null, which sends handleLocation to a stored or default position.
        switch (msg.what) {
            case REQUEST_QUIT:
                quit();
                break;
            case REQUEST_MODE:
                Object mode = msg.obj;
                if (mode instanceof LocationResource) {
                    applyMode((LocationResource) mode);
                }
                break;
            case REQUEST_RESOURCE_RELEASE:
                releaseResources();
                break;
            case REQUEST_RESET_MAPMATCH:
                resetMapMatch();
                break;
            case REQUEST_RESERVED:
                break;
            case REQUEST_LOCATION:
                Object loc = msg.obj;
                if (loc == null || loc instanceof Location) {
                    handleLocation((Location) loc);
                }
                break;
            case REQUEST_SECTION:
                Object type = msg.obj;
                if (type instanceof NTPositioningRoadType) {
                    requestChangeRoad((NTPositioningRoadType) type);
                }
                break;
            case REQUEST_USE_AUTONOMOUS_SENSOR:
                // arg1 is 1 for true and 0 for false, as encoded by requestUseAutonomousSensor.
                setUseAutonomousSensor(msg.arg1 == 1);
                break;
            case REQUEST_MFORMAT_FLAG:
                setMFormatFlag(msg.arg1 == 1);
                break;
            case REQUEST_ROUTE:
                Object route = msg.obj;
                if (route instanceof NTPositioningRoute) {
                    setRoute((NTPositioningRoute) route);
                }
                break;
            case REQUEST_ROUTE_CLEAR:
                clearRoute();
                break;
            case REQUEST_ROUTE_MATCH:
                Object rm = msg.obj;
                if (rm instanceof NTRouteMatchResult) {
                    setRouteMatchResult((NTRouteMatchResult) rm);
                }
                break;
            case REQUEST_LEARN:
                Object path = msg.obj;
                if (path instanceof String) {
                    setLearnPath((String) path);
                }
                break;
            case REQUEST_ENABLE_3DMATCHING:
                enable3DMatching();
                break;
            case REQUEST_DISABLE_3DMATCHING:
                disable3DMatching();
                break;
            case REQUEST_ENABLE_INITIALDIRECTION:
                enableInitialDirection();
                break;
            case REQUEST_DISABLE_INITIALDIRECTION:
                disableInitialDirection();
                break;
            case REQUEST_TRANSPORTTYPE:
                setTransportType((TravelMode) msg.obj);
                break;
            case REQUEST_POSTEVENT:
                Object event = msg.obj;
                if (event instanceof PosLogConfig) {
                    postEvent((PosLogConfig) event);
                }
                break;
            case REQUEST_STOP_EVENTLOG:
                notifyStop();
                break;
            case REQUEST_POST_MESSAGE:
                Object data = msg.obj;
                if (data instanceof String) {
                    notifyMessage((String) data);
                }
                break;
            // ResultNotifier tasks are run here, so result logging happens on this looper in
            // message order after earlier requests.
            case REQUEST_SEND_RESULT:
                Object task = msg.obj;
                if (task instanceof QueuedTask) {
                    ((QueuedTask) task).execute();
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * A request equal to the current mode does nothing and keeps the existing loader and matcher.
     * Otherwise the old matcher and loader are released first. If the new mode yields no loader,
     * the handler is left with no loader, no matcher and no mode.
     */
    private void applyMode(LocationResource mrd) {
        if (mode == null || !mode.equals(mrd)) {
            releaseResources();

            // CompositeResource is tested first; it supplies both a keyed part and an accessor.
            if (mrd instanceof LocationResource.CompositeResource) {
                mFormat = createFileFormat((LocationResource.CompositeResource) mrd);
            } else if (mrd instanceof LocationResource.KeyedResource) {
                mFormat = createSqliteFormat((LocationResource.KeyedResource) mrd);
            } else if (mrd instanceof LocationResource.FileResource) {
                mFormat = createBasicFormat((LocationResource.FileResource) mrd);
            } else {
                mFormat = null;
            }

            if (mFormat == null) {
                return;
            }
            // mode is assigned only after a loader exists. A resource that yields no loader
            // therefore leaves mode null and is fully retried on the next request.
            mode = mrd;
            // Lane info starts from the low-power setting each time a loader is built.
            // requestMFormatFlag can change it later.
            mFormat.setLaneInfoEnabled(settings.isLowPowerEnabled());

            // If the loader is not ready yet, no matcher is built here. resetMapMatch, which
            // loader and cache callbacks trigger, can build it later when correction is applied. A
            // route kept from before the mode change is reattached to the new matcher.
            if (mFormat.isReady()) {
                mapMatch = new NTNvMapMatch(mFormat.getBasePath(), mFormat.getLoader().getDataSource());
                if (route != null) {
                    mapMatch.setRoute(route);
                }
            }
        }
    }

    /**
     * Uses the map-matched location when present, otherwise the dead-reckoned one, and asks the
     * loader for the network mode of the first required mesh id. A missing loader, matcher,
     * location or mesh id gives NONE. For example, required ids {5339, 5340} query the loader with
     * the key "5339".
     */
    private NetworkMode checkMeshStatus(NTDeadReckoningResult drResult, NTMapMatchResult result) {
        if (mFormat == null || mapMatch == null) {
            return NetworkMode.NONE;
        }

        NTGeoLocation location;
        if (result != null && result.getLocation() != null) {
            location = result.getLocation();
        } else if (drResult != null && drResult.getLocation() != null) {
            location = drResult.getLocation();
        } else {
            return NetworkMode.NONE;
        }
        long[] ids = mapMatch.getRequiredMeshIds(location);
        if (ids == null || ids.length == 0) {
            return NetworkMode.NONE;
        }
        return mFormat.getPositionMode(String.valueOf(ids[0]));
    }

    /**
     * Reports the cache save failure to the listener through the UI handler. The listener is
     * checked when the runnable runs, not when it is posted.
     */
    @Override
    public void onSaveFailed() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(PositioningLocationManager.ErrorKind.FAILED_SAVE_MFORMAT_CACHE, "Failed save mformat cache.");
                }
            }
        });
    }

    @Override
    public void onProviderFailed() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(PositioningLocationManager.ErrorKind.GPS_ERROR, "Failed request update");
                }
            }
        });
    }

    @Override
    public void onUpdateLimited() {
    }

    /**
     * The provider and flag are final so the posted runnable can pass them to onStateChanged
     * unchanged.
     */
    @Override
    public void onStatusChanged(final LocationController.Provider provider, final boolean on) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(provider, on);
                }
            }
        });
    }

    /**
     * Works on a copy of the provider's Location, so the datum conversion never alters the
     * caller's object. With the Tokyo datum only latitude and longitude are replaced, and the
     * other fields are kept. The fix is processed synchronously on the calling thread, not through
     * a message.
     */
    @Override
    public void onLocationChanged(long time, Location location, List served, NTSensorData sensor) {

        if (location != null) {
            location = new Location(location);
        }
        if (location != null) {
            if (settings.getDatum() == NTDatum.TOKYO) {
                NTGeoLocation changed = NTLocationUtil.changedLocationTokyo(new NTGeoLocation(location.getLatitude(), location.getLongitude()));
                location.setLatitude(changed.getLatitude());
                location.setLongitude(changed.getLongitude());
            }
        }
        handlePositioning(time, location, served, sensor);
    }

    /**
     * Loader changes and cache updates both go through REQUEST_RESET_MAPMATCH, so the matcher is
     * rebuilt on this looper. The key and value are not used.
     */
    @Override
    public void onLoaderChanged(String key, long value) {
        sendMessage(obtainMessage(PositioningHandler.REQUEST_RESET_MAPMATCH));
    }

    @Override
    public void onCacheUpdated(String key, long value) {
        sendMessage(obtainMessage(PositioningHandler.REQUEST_RESET_MAPMATCH));
    }

    @Override
    public void onNetworkFailed() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(PositioningLocationManager.ErrorKind.FAILED_MFORMAT_REQUEST, "Failed mformat request.");
                }
            }
        });
    }

    /**
     * A non-null location is copied and datum-converted the same way as in onLocationChanged. A
     * null location becomes a new Location with an empty provider string, placed at lastLocation
     * or at the default coordinates.
     */
    private Location adjustLocation(Location location) {
        if (location != null) {
            Location nLoc = new Location(location);
            if (settings.getDatum() == NTDatum.TOKYO) {
                NTGeoLocation changed = NTLocationUtil.changedLocationTokyo(new NTGeoLocation(nLoc.getLatitude(), nLoc.getLongitude()));
                nLoc.setLatitude(changed.getLatitude());
                nLoc.setLongitude(changed.getLongitude());
            }
            return nLoc;
        } else {
            Location fLoc = new Location("");
            // lastLocation is used only if it has a value and lies within latitude ±90 and
            // longitude ±180. For example, lastLocation (35.0, 200.0) fails the longitude check,
            // so the default is used.
            if (lastLocation != null && lastLocation.existValue() && Math.abs(lastLocation.getLatitude()) <= 90 && Math.abs(lastLocation.getLongitude()) <= 180) {
                fLoc.setLatitude(lastLocation.getLatitude());
                fLoc.setLongitude(lastLocation.getLongitude());
            } else {
                NTGeoLocation defaultLocation;
                // The literal default coordinates go through changedLocationWGS only when the
                // datum is WGS84; for any other datum they are used as-is.
                if (settings.getDatum() == NTDatum.WGS84) {// fallback default position
                    defaultLocation = NTLocationUtil.changedLocationWGS(new NTGeoLocation(35.67769778, 139.77048444));
                } else {
                    defaultLocation = new NTGeoLocation(35.67769778, 139.77048444);
                }
                fLoc.setLatitude(defaultLocation.getLatitude());
                fLoc.setLongitude(defaultLocation.getLongitude());
            }

            return fLoc;
        }
    }

    /**
     * A result counts as stable only when dead reckoning returned one and it was not force-fixed.
     * A null result is unstable.
     */
    private boolean isNormalFix(NTDeadReckoningResult result) {
        return result != null && !result.isForceFixing();
    }

    /**
     * Only one road change can be pending. While a condition is waiting for the next fix, or while
     * there is no matcher, the request is rejected and an error is posted to the listener.
     * Otherwise a condition with the priority road type is stored for handlePositioning to use.
     */
    private void requestChangeRoad(NTPositioningRoadType type) {
        if (mapMatchCondition != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(PositioningLocationManager.ErrorKind.CHANGE_ROAD_PROCESSING,
                                "The request was rejected because the road change is in process.");
                    }
                }
            });
            return;
        }
        if (mapMatch == null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(PositioningLocationManager.ErrorKind.CHANGE_ROAD_DISABLE,
                                "The request was rejected because disable MapMatching.");
                    }
                }
            });
            return;
        }
        (mapMatchCondition = new NTMapMatchCondition()).setPriorityRoadType(type);
    }

    /**
     * Does nothing until a logger exists. Sensor data is logged with a flag that is true when
     * smoothing is off. With smoothing on, notifyAnalyzedSensorData also logs the analyzed form.
     */
    private void notifyLocationData(long time, final NTLocationData locationData, final NTSensorData sensorData) {
        loggerHolder.runIfAvailable(new EngineAction() {
            @Override
            public void accept(LocationLogger l) {
                l.onLocationData(locationData);
                l.onSensorData(time, sensorData, !settings.isSmoothingEnabled());
            }
        });
    }

    /**
     * Logs analyzed sensor data only when smoothing is enabled, the opposite case from the flag
     * that notifyLocationData passes.
     */
    private void notifyAnalyzedSensorData(long time, final NTAnalyzedSensorData analyzedSensorData) {
        if (!settings.isSmoothingEnabled()) {
            return;
        }
        loggerHolder.runIfAvailable(new EngineAction() {
            @Override
            public void accept(LocationLogger l) {
                l.onAnalyzedSensorData(time, analyzedSensorData);
            }
        });
    }

    /**
     * Callback that EngineHolder.runIfAvailable runs with the current logger. It is skipped when
     * no logger exists.
     */
    static interface EngineAction {
        void accept(LocationLogger l);
    }

    /**
     * Queues logging of a finished result on this looper. The route type is chosen when the
     * message runs, from the route field at that moment.
     */
    public void requestResultNotification(NTPositioningResult result, NTRouteMatchResult rmr) {
        sendMessage(obtainMessage(PositioningHandler.REQUEST_SEND_RESULT, new ResultNotifier(this, result, rmr)));
    }


    /**
     * Value-returning form of EngineAction. callIfAvailable returns the default value instead of
     * calling it when no logger exists.
     */
    private interface EngineFunction {
        Object apply(LocationLogger l);
    }

    /**
     * Created in the constructor and reached by ResultNotifier through its handler reference.
     */
    final EngineHolder loggerHolder;

    /**
     * Queued task that pairs a result with its route-match result. When executed, it hands a
     * SendResultAction to the logger holder.
     */
    static class ResultNotifier implements QueuedTask {
        final NTPositioningResult result;
        final NTRouteMatchResult routeMatch;
        final PositioningHandler handler;

        ResultNotifier(PositioningHandler handler, NTPositioningResult result, NTRouteMatchResult routeMatch) {
            this.handler = handler;
            this.result = result;
            this.routeMatch = routeMatch;
        }

        @Override
        public void execute() {
            handler.loggerHolder.runIfAvailable(new SendResultAction(this));
        }

        static class SendResultAction implements EngineAction {
            final ResultNotifier notifier;

            SendResultAction(ResultNotifier notifier) {
                this.notifier = notifier;
            }

            @Override
            public void accept(LocationLogger l) {
                // Nothing is logged when the result has no original GPS data. Otherwise that
                // data's timestamp becomes the log time.
                NTLocationData orgGpsData = notifier.result.getOrgGpsData();
                if (orgGpsData == null) {
                    return;
                }
                // A current route gives NORMAL even when a route-match result is also present.
                // Only a route-match result without a route gives FOLLOW_ROAD, and neither gives
                // NONE.
                RouteType type;
                if (notifier.handler.route != null) {
                    type = RouteType.NORMAL;
                } else if (notifier.routeMatch != null) {
                    type = RouteType.FOLLOW_ROAD;
                } else {
                    type = RouteType.NONE;
                }
                long nowTime = orgGpsData.getTimeStamp();
                l.onPositioningResult(nowTime, notifier.result, notifier.routeMatch, type);
            }
        }
    }

    /**
     * These four toggles are passed straight to dead reckoning and do not touch the loader or
     * matcher.
     */
    private void disableInitialDirection() {
        deadReckoning.disableInitialDirection();
    }

    private void enableInitialDirection() {
        deadReckoning.enableInitialDirection();
    }

    private void enable3DMatching() {
        deadReckoning.enable3DMatching();
    }

    private void disable3DMatching() {
        deadReckoning.disable3DMatching();
    }

    /**
     * Rebuilds the matcher from the current loader. Without a loader, or with correction off, it
     * returns before touching anything, so the old matcher stays. Once the old matcher is
     * destroyed, a loader that is not ready leaves the handler without a matcher until a later
     * reset. The current route is reattached to the new matcher.
     */
    private void resetMapMatch() {
        if (mFormat == null) {
            return;
        }
        if (!settings.isCorrectionApplied()) {
            return;
        }
        if (mapMatch != null) {
            mapMatch.destroy();
            mapMatch = null;
        }
        if (mFormat.isReady()) {
            NTNvMapMatch match = mapMatch = new NTNvMapMatch(mFormat.getBasePath(), mFormat.getLoader().getDataSource());
            if (route != null) {
                match.setRoute(route);
            }
        }
    }

    /**
     * Applies a route-match result only when it belongs to the current route, by comparing the
     * route's original pointer with the result's route id. Any other result, or one that arrives
     * with no route or no matcher, is dropped.
     */
    private void setRouteMatchResult(NTRouteMatchResult rm) {
        if (route == null || mapMatch == null) {
            return;
        }

        if (route.getOriginalRoutePointer() == rm.getRouteId()) {
            mapMatch.setRouteMatchResult(rm);
        }
    }

    /**
     * Reports only failed road changes. No map-match result gives CHANGE_ROAD_DISABLE, and a
     * FAILURE change result gives CHANGE_ROAD_NOT_FOUND; any other outcome is silent. The listener
     * is captured before posting, so the error goes to the listener set at this moment.
     */
    private void notifyRoadChangeResult(final NTPositioningResult result) {
        final PositioningLocationManager.PositioningCallback callback = listener;
        if (callback == null) {
            return;
        }
        if (mapMatchCondition == null) {
            return;
        }

        NTMapMatchResult mapMatchResult = null;
        if (result.hasMapMatchResult()) {
            mapMatchResult = result.getMapMatchResult();
        }
        final PositioningLocationManager.ErrorKind kind;
        final String message;
        if (mapMatchResult == null) {
            kind = PositioningLocationManager.ErrorKind.CHANGE_ROAD_DISABLE;
            message = "The request was failed because MapMatch is not working.";
        } else if (mapMatchResult.getChangeRoadResult() == NTMapMatchResult.ChangeRoadResult.FAILURE) {
            kind = PositioningLocationManager.ErrorKind.CHANGE_ROAD_NOT_FOUND;
            message = "The request was failed because MapMatch can not change.";
        } else {
            return;
        }

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(kind, message);
            }
        });
    }

    /**
     * Removes the route from the matcher first, then releases the retain taken in setRoute.
     */
    private void clearRoute() {
        if (mapMatch != null) {
            mapMatch.deleteRoute();
        }
        if (route != null) {
            route.release();
            route = null;
        }
    }

    /**
     * Ignored when there is no loader. applyMode resets this flag to the low-power setting
     * whenever it builds a new loader.
     */
    private void setMFormatFlag(boolean enable) {
        if (mFormat == null) {
            return;
        }
        mFormat.setLaneInfoEnabled(enable);
    }

    /**
     * Teardown order: dead reckoning, then loader and matcher, then the looper. Looper.quit drops
     * messages still queued. The logger is stopped last, and after that ensureLogger never creates
     * one again.
     */
    private void quit() {
        deadReckoning.destroy();
        releaseResources();
        getLooper().quit();
        loggerHolder.stop();
    }

    /**
     * Destroys the matcher, which was built from the loader's data source, before the loader
     * itself. Clearing mode makes the next applyMode rebuild. The route and dead-reckoning state
     * are kept.
     */
    private void releaseResources() {
        if (mapMatch != null) {
            mapMatch.destroy();
            mapMatch = null;
        }
        if (mFormat != null) {
            mFormat.destroy();
            mFormat = null;
        }
        mode = null;
    }

    /**
     * With a null location the data carries only the timestamp. Satellites are attached only
     * together with a location.
     */
    private static NTLocationData createLocationData(long timestamp, Location location, List<Object> servedLocations) {
        NTLocationData.Builder builder = new NTLocationData.Builder(timestamp);
        if (location != null) {
            builder.setLocation(location).setSatellites(servedLocations);
        }
        return builder.build();
    }

    /**
     * Order matters here. Feedback is read from lastResult before it is replaced, so dead
     * reckoning sees the previous fix's map match. The pending road-change condition is used for
     * matching, reported on, and then cleared, so it applies to exactly one fix.
     */
    private void handlePositioning(long timestamp, Location location, List<Object> servedLocations, NTSensorData sensor) {

        NTLocationData ntLocationData = createLocationData(timestamp, location, servedLocations);
        notifyLocationData(timestamp, ntLocationData, sensor);

        List<NTFeedbackData> feedback = createFeedbackList();
        NTDeadReckoningResult result = createDeadReckoningResult(ntLocationData, feedback, sensor);
        if (result != null) {
            if (result.getAnalyzedSensorData() != null) {
                notifyAnalyzedSensorData(timestamp, result.getAnalyzedSensorData());
            }
        }

        // Matching runs only when correction is applied and a matcher exists. Otherwise the result
        // has no map-match part.
        NTMapMatchResult mapMatchResult = createMapMatchResult(result, mapMatchCondition);
        final NTPositioningResult positioningResult = new NTPositioningResult.PositioningResultBuilder()
                .setOrgLocationData(ntLocationData)
                .setOrgSensorData(sensor)
                .setDeadReckoningResult(result)
                .setMapMatchResult(mapMatchResult)
                .setCacheState(checkMeshStatus(result, mapMatchResult))
                .setMFVersion(getMFormatVersion())
                .setStableLocation(isNormalFix(result))
                .build();

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onResult(positioningResult);
                }
            }
        });

        // Mesh ids follow the result's location only when correction is applied.
        if (settings.isCorrectionApplied()) {
            updateMeshIds(positioningResult.getLocation());
        }

        lastResult = positioningResult;

        notifyRoadChangeResult(positioningResult);
        mapMatchCondition = null;
    }

    /**
     * Produces a result that holds only location data, stamped with the current time, and skips
     * dead reckoning and map matching. It still becomes lastResult and still drives mesh updates.
     */
    private void handleLocation(Location location) {
        Location adjusted = adjustLocation(location);
        final NTPositioningResult positioningResult = new NTPositioningResult.PositioningResultBuilder()
                .setOrgLocationData(createLocationData(System.currentTimeMillis(), adjusted, null))
                .build();

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onResult(positioningResult);
                }
            }
        });

        if (settings.isCorrectionApplied()) {
            updateMeshIds(positioningResult.getLocation());
        }

        lastResult = positioningResult;
    }

    /**
     * Prefers the matcher's version and falls back to the loader's. Returns null when neither has
     * one.
     */
    private NTMFormatVersion getMFormatVersion() {
        if (mapMatch != null) {
            NTMFormatVersion version = mapMatch.getMFormatVersion();
            if (version != null) {
                return version;
            }
        }
        return mFormat != null ? mFormat.getVersion() : null;
    }

    /**
     * Turns each road-link position of the previous map-match result into one feedback entry for
     * dead reckoning. Every entry shares that result's feedback link attribute and a forceSelect
     * flag that is true only when the last road change succeeded. Null sets and null entries are
     * skipped, and no previous result gives an empty list. For example, two sets with 3 and 1
     * links give 4 entries.
     */
    private List<NTFeedbackData> createFeedbackList() {
        List<NTFeedbackData> feedbackLists = new ArrayList<>();
        // This local named mapMatch holds the previous map-match result, not the matcher field it
        // shadows.
        NTMapMatchResult mapMatch = null;
        if (lastResult != null) {
            mapMatch = lastResult.getMapMatchResult();
        }
        if (mapMatch == null) {
            return feedbackLists;
        }

        LinkAttribute type = mapMatch.getDRFeedbackType();
        boolean forceSelect = NTMapMatchResult.ChangeRoadResult.SUCCESS == mapMatch.getChangeRoadResult();

        final int size = mapMatch.getRoadLinkPositionSetCount();
        for (int indexRoadLinkSet = 0; indexRoadLinkSet < size; indexRoadLinkSet++) {
            NTRoadLinkPositionResultSet rlps = mapMatch.getRoadLinkPositionResultSet(indexRoadLinkSet);
            if (rlps != null) {
                int sizeLinkPositionData = rlps.getRoadLinkCount();
                for (int indexRoadLinkPositionData = 0; indexRoadLinkPositionData < sizeLinkPositionData; indexRoadLinkPositionData++) {
                    NTRoadLinkPositionData rlpd = rlps.getRoadLinkPositionData(indexRoadLinkPositionData);
                    if (rlpd != null) {
                        NTFeedbackData feedbackData = new NTFeedbackData.Builder().setAltitude(rlpd.getAltitude())
                                .setLatitude(rlpd.getLatitudeMs()).setLongitude(rlpd.getLongitudeMs())
                                .setDirection(rlpd.getDirection()).setDistFromShapeStartNode(rlpd.getDistFromShapeStartNode())
                                .setDistToShapeEndNode(rlpd.getDistToShapeEndNode()).setDistFromRoadLinkStartNode(rlpd.getDistFromRoadLinkStartNode())
                                .setDistToRoadLinkEndNode(rlpd.getDistToRoadLinkEndNode()).setSituationType(type)
                                .setForceSelect(forceSelect).build();
                        feedbackLists.add(feedbackData);
                    }
                }
            }
        }
        return feedbackLists;
    }

    /**
     * Returns null when correction is off or no matcher exists; the condition may be null.
     */
    private NTMapMatchResult createMapMatchResult(NTDeadReckoningResult result, NTMapMatchCondition condition) {
        if (!settings.isCorrectionApplied() || mapMatch == null) {
            return null;
        }
        return mapMatch.createMapMatchResult(result, condition);
    }

    private void setLearnPath(String path) {
        deadReckoning.setLearnPath(path);
    }

    /**
     * With a ready loader, the matcher's around, required and on-route mesh ids for the location
     * are pushed to it. With a loader that is not ready, an update is requested instead. A null
     * location or a missing matcher does nothing.
     */
    private void updateMeshIds(NTGeoLocation location) {
        if (mFormat == null) {
            return;
        }
        if (mFormat.isReady()) {
            if (mapMatch != null && location != null) {
                long[] around = mapMatch.getAroundMeshIds(location);
                long[] required = mapMatch.getRequiredMeshIds(location);
                long[] route2 = mapMatch.getOnRouteMeshIds();
                mFormat.updateMeshIds(around, required, route2);
            }
        } else {
            mFormat.requestUpdate();
        }
    }

    private NTDeadReckoningResult createDeadReckoningResult(NTLocationData locationData, List<NTFeedbackData> drFeedback, NTSensorData sensorData) {
        return deadReckoning.createDeadReckoningResult(locationData, drFeedback, sensorData);
    }

    /**
     * Dropped unless both a loader and a matcher exist, so a route requested before a ready mode
     * is never stored. The previous route is released before the new one is retained.
     */
    private void setRoute(NTPositioningRoute route) {
        if (mFormat == null || mapMatch == null) {
            return;
        }
        if (this.route != null) {
            this.route.release();
        }
        this.route = route;
        route.retain();

        // If the route's map-format version differs from the current one, or there is no current
        // version, the loader is asked to switch before the matcher takes the route.
        NTMFormatVersion updateVersion = new NTMFormatVersion(this.route.getRouteMFormatVersion());
        NTMFormatVersion current = getMFormatVersion();
        if (current == null || !current.equals(updateVersion)) {
            mFormat.updateVersion(updateVersion);
        }
        mapMatch.setRoute(this.route);

        // The search result is logged only when a route logger is set and the pointer is non-zero.
        long pointer = route.getSearchResultPointer();
        if (routeLogger != null && pointer != 0) {
            routeLogger.writeSearchResult(pointer);
        }
    }

    private void setTransportType(TravelMode type) {
        deadReckoning.setTransportType(type);
    }

    /**
     * Builds a composite loader from the keyed part's key, index and payload plus the accessor.
     * This handler listens to it, so loader and cache changes reset map matching.
     */
    private MFormatLoader createFileFormat(LocationResource.CompositeResource mrd) {
        CompositeMFormatLoader loader = new CompositeMFormatLoader(mrd.getKeyed().getKey(), mrd.getKeyed().getIndex(), mrd.getKeyed().getPayload(), mrd.getAccessor().getAccessor());
        loader.setListener(this);
        return loader;
    }

    /**
     * Builds an online loader from the keyed resource, also with this handler as its listener.
     */
    private MFormatLoader createSqliteFormat(LocationResource.KeyedResource mrd) {
        OnlineMFormatLoader loader = new OnlineMFormatLoader(mrd.getKey(), mrd.getIndex(), mrd.getPayload());
        loader.setListener(this);
        return loader;
    }

    /**
     * No listener is set on the offline loader, so no change callbacks come from it.
     */
    private MFormatLoader createBasicFormat(LocationResource.FileResource mrd) {
        return new OfflineMFormatLoader(mrd.getAccessor());
    }

    // cache results and the load results they correspond to
    private static final Map statusMap = new HashMap() {
        {
            put(NTNvSQLite3MFormatCache.CacheResult.SUCCESS, PositioningLocationManager.LoadResult.SUCCESS);
            put(NTNvSQLite3MFormatCache.CacheResult.FILE_ERROR, PositioningLocationManager.LoadResult.FILE_ERROR);
            put(NTNvSQLite3MFormatCache.CacheResult.OTHER_ERROR, PositioningLocationManager.LoadResult.ERROR);
        }
    };

    /**
     * A null location is allowed and leads to the fallback position in adjustLocation.
     */
    public void requestLocation(Location location) {
        this.sendMessage(this.obtainMessage(REQUEST_LOCATION, location));
    }

    public PositioningLocationManager.LocationOptions getSettings() {
        return settings;
    }

    public void requestUseAutonomousSensor(boolean use) {
        this.sendMessage(this.obtainMessage(REQUEST_USE_AUTONOMOUS_SENSOR, use ? 1 : 0, 0));
    }

    public void requestQuit() {
        sendMessage(obtainMessage(REQUEST_QUIT));
    }

    public void requestMode(LocationResource mode) {
        sendMessage(obtainMessage(REQUEST_MODE, mode));
    }

    public void requestRelease() {
        sendMessage(obtainMessage(REQUEST_RESOURCE_RELEASE));
    }

    public void requestResetMapMatch() {
        sendMessage(obtainMessage(REQUEST_RESET_MAPMATCH));
    }

    /**
     * Returns whether the message was queued, not whether the road change was accepted. Rejections
     * arrive later through onError.
     */
    public boolean requestRoadChange(NTPositioningRoadType roadType) {
        return sendMessage(obtainMessage(REQUEST_SECTION, roadType));
    }

    public void requestLearnPath(String path) {
        sendMessage(obtainMessage(REQUEST_LEARN, path));
    }

    public void setLastLocation(NTGeoLocation location) {
        this.lastLocation = location;
    }

    /**
     * Read when each posted runnable executes. A null listener suppresses callbacks.
     */
    public void setListener(PositioningLocationManager.PositioningCallback listener) {
        this.listener = listener;
    }

    /**
     * May be null, in which case setRoute skips search-result logging.
     */
    public void setRouteLogger(NTNvRouteLogger routeLogger) {
        this.routeLogger = routeLogger;
    }

    public void requestRoute(NTPositioningRoute route) {
        sendMessage(obtainMessage(REQUEST_ROUTE, route));
    }

    public void requestRouteClear() {
        sendEmptyMessage(REQUEST_ROUTE_CLEAR);
    }

    public void requestRouteMatch(NTRouteMatchResult match) {
        sendMessage(obtainMessage(REQUEST_ROUTE_MATCH, match));
    }

    public void requestTransportType(TravelMode type) {
        sendMessage(obtainMessage(REQUEST_TRANSPORTTYPE, type));
    }

    public void requestEnable3DMatching() {
        sendMessage(obtainMessage(REQUEST_ENABLE_3DMATCHING));
    }

    public void requestDisable3DMatching() {
        sendMessage(obtainMessage(REQUEST_DISABLE_3DMATCHING));
    }

    public void requestEnableInitialDirection() {
        sendMessage(obtainMessage(REQUEST_ENABLE_INITIALDIRECTION));
    }

    public void requestDisableInitialDirection() {
        sendMessage(obtainMessage(REQUEST_DISABLE_INITIALDIRECTION));
    }

    public void requestMFormatFlag(boolean flag) {
        sendMessage(obtainMessage(REQUEST_MFORMAT_FLAG, flag ? 1 : 0, 0));
    }

    /**
     * Runs on the caller's thread. It creates the logger on first use unless the holder was
     * stopped, then enables result logging. Returns false when no logger exists.
     */
    public boolean enableResultLog(final PosLogConfig settings) {
        loggerHolder.ensureLogger();
        return (boolean) loggerHolder.callIfAvailable(new EngineFunction() {
            @Override
            public Object apply(LocationLogger l) {
                return l.enableResultLog(settings);
            }
        }, false);
    }

    public boolean enableSensorLog(final ServerLogConfig settings) {
        loggerHolder.ensureLogger();
        return (boolean) loggerHolder.callIfAvailable(new EngineFunction() {
            @Override
            public Object apply(LocationLogger l) {
                return l.enableSensorLog(settings);
            }
        }, false);
    }

    /**
     * Never creates a logger; returns false when none exists. stopSensorLog behaves the same way.
     */
    public boolean disableLogs() {
        return (boolean) loggerHolder.callIfAvailable(new EngineFunction() {
            @Override
            public Object apply(LocationLogger l) {
                return l.disableLogs();
            }
        }, false);
    }

    public boolean stopSensorLog() {
        return (boolean) loggerHolder.callIfAvailable(new EngineFunction() {
            @Override
            public Object apply(LocationLogger l) {
                return l.stopSensorLog();
            }
        }, false);
    }


    private void notifyStop() {
        loggerHolder.runIfAvailable(new EngineAction() {
            @Override
            public void accept(LocationLogger l) {
                l.stopEventLog();
            }
        });
    }

    /**
     * Passes the string to the logger's clearEventFiles, if a logger exists.
     */
    private void notifyMessage(final String message) {
        loggerHolder.runIfAvailable(new EngineAction() {
            @Override
            public void accept(LocationLogger l) {
                l.clearEventFiles(message);
            }
        });
    }

    private void postEvent(final PosLogConfig settings) {
        loggerHolder.runIfAvailable(new EngineAction() {
            @Override
            public void accept(LocationLogger l) {
                l.setEventSettings(settings);
            }
        });
    }

    private void setUseAutonomousSensor(boolean b) {
        deadReckoning.setUseAutonomousSensor(b);
    }


    /**
     * ensureLogger and stop are serialized by lock. runIfAvailable and callIfAvailable read the
     * field without locking.
     */
    static class EngineHolder {
        private final Context context;
        private final Object lock = new Object();
        /**
         * Set by stop and never cleared.
         */
        private boolean stopped;
        /**
         * Assigned at most once, by ensureLogger under the lock.
         */
        private LocationLogger logger;

        EngineHolder(Context context) {
            this.context = context;
        }

        /**
         * Reads the field once into a local, so the null check and the call use the same logger.
         */
        void runIfAvailable(EngineAction function) {
            LocationLogger e = logger;
            if (e != null) {
                function.accept(e);
            }
        }

        Object callIfAvailable(EngineFunction function, Object defaultValue) {
            LocationLogger e = logger;
            return e != null ? function.apply(e) : defaultValue;
        }

        /**
         * After stop, ensureLogger never creates a logger. An existing logger is reset but kept,
         * so runIfAvailable still reaches it.
         */
        void stop() {
            synchronized (lock) {
                stopped = true;
                LocationLogger e = logger;
                if (e != null) {
                    e.reset();
                }
            }
        }

        /**
         * Keeps an existing logger and creates none after stop.
         */
        void ensureLogger() {
            synchronized (lock) {
                if (stopped) {
                    return;
                }
                if (logger == null) {
                    logger = new LocationLogger(context);
                }
            }
        }
    }

    /**
     * Work item carried in REQUEST_SEND_RESULT messages and executed on the looper.
     */
    static interface QueuedTask {
        void execute();
    }
}
