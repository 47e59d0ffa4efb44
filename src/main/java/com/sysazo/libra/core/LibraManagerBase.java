/*
 * Keeps one LibraContext behind a read-write lock and routes navigation traffic through it in both
 * directions. Public methods turn caller requests into GuidanceCommand objects posted to the
 * context's state handler, or read state directly from its handlers, and all of them reach the
 * context through getContext. initializeService2 attaches listeners from the create* factories to
 * each handler. Those listeners turn handler callbacks into state-handler commands, into
 * StateAction calls on the current BaseGuidanceState, or into calls on another handler. getContext
 * throws NaviStateException until initializeService2 succeeds and again after releaseContext; the
 * listeners catch it, so callbacks arriving without a usable context are dropped, and route
 * results built for them are destroyed or closed.
 */
package com.sysazo.libra.core;

import android.text.TextUtils;

import app.navigation.ContextHolder;
import app.navigation.PositioningType;
import app.navigation.RoadType;
import app.navigation.RouteDeviation;

import guidance.command.ActivateRouteCommand;
import guidance.command.AdvanceSectionCommand;
import guidance.command.ContinueGuidanceCommand;
import guidance.command.GuidanceCommand;
import guidance.command.ReplaceRouteCommand;
import guidance.command.RestartGuideCommand;
import guidance.command.ResumeSimulationCommand;
import guidance.command.SetRouteCommand;
import guidance.command.StartGuideRoadCommand;
import guidance.command.StopRouteCommand;
import guidance.command.SwitchRouteCommand;
import guidance.command.UpdateMatchCommand;
import guidance.command.UpdatePositionCommand;

import com.sysazo.components.navi.navigation.GuideStatuses;
import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.navilog.NTGPSLogService;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.guidance.VehicleType;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.GpsLogSetting;
import com.sysazo.libra.setting.NavigationSetting;
import com.sysazo.libra.setting.PositioningSetting;
import com.sysazo.libra.setting.RouteSearchSetting;
import com.sysazo.libra.setting.RouteSimulationSetting;
import com.sysazo.libra.setting.SettingsAware;
import com.sysazo.libra.setting.VoicePlaybackSetting;

import exception.InitializerException;
import exception.NaviStateException;
import exception.NavigationArgumentException;

import app.audio.MediaItem;

import guidance.PositioningSource;

import app.route.PriorityRouteRequest;
import app.route.RouteSearchRequest;
import app.route.RequestQueue;
import app.route.RouteGuidance;
import app.route.RouteRequest;

import libra.speech.SpeechManager;

import app.guidance.BaseGuidanceState;

import logging.PersistenceUtil;
import logging.Logger;

import app.compress.VibrationHelper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The only shared state is the context field. The anonymous listeners created here look the
 * context up through getContext each time they run, so they act on whichever context is current,
 * not necessarily the one they were attached to.
 */
abstract class LibraManagerBase {

    /**
     * initializeService2 and releaseContext write under the write lock; getContext and
     * checkInitialized read under the read lock. The lock covers only reading the field: callers
     * keep using the returned context after the read lock is released, so a release can happen
     * while a caller still holds a reference.
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    /**
     * Null before initialization and after releaseContext, and only ever assigned a fully wired
     * context. A non-null value is not enough on its own, because every reader also requires
     * isServiceAvailable().
     */
    private LibraContext context;

    /**
     * Returns false and changes nothing while a context exists and its service is available.
     * Returns true only after a new context has been created and wired. An initializer that
     * PersistenceUtil.cast turns into null raises InitializerException, and the finally block
     * still releases the lock. Creation and wiring run under the write lock, so concurrent
     * getContext calls wait until the field is set.
     */
    protected boolean initializeService2(ContextHolder holder) {
        mLock.writeLock().lock();
        try {
            // A context that exists but whose service is unavailable does not block
            // re-initialization; it falls through and is replaced.
            if (context != null && context.isServiceAvailable()) {
                return false;
            }
            // The holder must be usable as LibraServices; its getContext() later supplies the
            // Android context for the GPS log binding.
            final LibraServices type = (LibraServices) PersistenceUtil.cast(LibraServices.class, holder);
            if (type == null) {
                throw new InitializerException(
                        new IllegalArgumentException("This initializer object is unsupported."));
            }
            // A previous context whose service became unavailable is torn down, cleared first as in
            // releaseContext, before the new one is created: its teardown ends the process-wide
            // SynthesisManager that the new context starts.
            final LibraContext previous = context;
            context = null;
            if (previous != null) {
                previous.destroy();
            }
            // Listeners are attached before the field is assigned at the end. If any step throws,
            // the field stays empty and never holds a half-wired context.
            final LibraContext _context = LibraContextFactory.createContext(type);
            // Each handler gets a newly created listener. Because these listeners call getContext
            // at event time, an event fired before the assignment at the end finds no context and
            // is dropped.
            _context.getRouteSearchHandler().setGuidanceListener(createNvGuidanceListener());
            _context.getRouteSimulationHandler().setListener(createNavigationPositionListener());
            _context.getVoicePlaybackHandler().setListener(createMediaListener());
            _context.getNavigationHandler().setListener(createGuidanceListener());
            _context.getPositioningHandler().setCallback(createPositioningListener());
            _context.getOBD2Handler().setObserver(createOptionalListener());
            // Weather and GPS log handlers may be missing from a context, and a missing one is
            // simply left unwired.
            final WeatherController weatherHandler = _context.getWeatherGuidanceHandler();
            if (weatherHandler != null) {
                weatherHandler.setListener(createGuidanceRoadTypeListener());
            }
            final GpsLogController gpsLogHandler = _context.getGpsLogHandler();
            if (gpsLogHandler != null) {
                // The GPS log handler is bound with the initializer's Android context and a
                // callback that installs the bound service on the navigation handler or clears it.
                gpsLogHandler.bind(type.getContext(), createGpsLogListener());
                gpsLogHandler.setObserver(createEmptyGuidanceListener());
            }
            context = _context;
        } finally {
            mLock.writeLock().unlock();
        }
        return true;
    }

    /**
     * Returns the current context or throws NaviStateException when none is set or its service is
     * unavailable. Nearly every method below starts here, so a call made before initializeService2
     * or after releaseContext fails straight away.
     */
    protected LibraContext getContext() {
        mLock.readLock().lock();
        try {
            if (context == null || !context.isServiceAvailable()) {
                throw new NaviStateException(
                        "AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
            }
            return context;
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * The field is cleared before destroy runs, so a listener triggered during teardown finds no
     * context through getContext and drops its work. With no context this does nothing. The write
     * lock waits for readers still inside getContext, but not for callers already holding a
     * returned context.
     */
    protected void releaseContext() {
        mLock.writeLock().lock();
        try {
            final LibraContext current = context;
            context = null;
            if (current != null) {
                current.destroy();
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Posts the command to the state handler of the current context. When there is no usable
     * context it throws NaviStateException; public methods let that reach their caller, and
     * listeners catch it.
     */
    void dispatchEvent(GuidanceCommand command) {
        getContext().getStateHandler().postEvent(command);
    }

    /**
     * Makes the same test as getContext under the read lock and throws on the same conditions, but
     * returns nothing.
     */
    void checkInitialized() {
        mLock.readLock().lock();
        try {
            if (context == null || !context.isServiceAvailable()) {
                throw new NaviStateException(
                        "AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
            }
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Hands the action to the state handler, which applies it to a BaseGuidanceState. A
     * NaviStateException is swallowed, so an event that arrives while no context is available is
     * lost rather than thrown back into the handler that fired it.
     */
    private void notifyListener(StateHandler.StateAction action) {
        try {
            getContext().getStateHandler().applyAction(action);
        } catch (NaviStateException ignored) {
        }
    }

    /**
     * Queues a forced route search for the section and activates the result through
     * ActivateRouteCommand. If the context has gone by the time the route arrives, the guidance is
     * destroyed here, because nothing else holds it.
     */
    private void postRouteSectionUpdate(final NTRouteSection section) {
        addGuidanceListener(new PriorityRouteRequest(section) {
            @Override
            public void onRouteReady(RouteGuidance guidance) {
                try {
                    dispatchEvent(new ActivateRouteCommand(guidance));
                } catch (NaviStateException ignored) {
                    guidance.destroy();
                }
            }
        }, true);
    }

    private void postRouteSectionChange(final NTRouteSection section) {
        // The road type is read once, when the change is requested, from the road category of the
        // first spot of the section's origin spot. Both callbacks below report this captured
        // value.
        final RoadType roadType = RoadType
                .fromCarRoadCategory(section.getOriginSpot().getFirstSpot().getRoadCategory());
        // Queued as a forced RouteRequest at HIGH priority; onRequestStarted needs no action.
        addGuidanceListener(new RouteRequest(section) {
            @Override
            public void onRequestStarted(NTRouteSection section) {

            }

            @Override
            public RouteSearchRequest.Priority getPriority() {
                return RouteSearchRequest.Priority.HIGH;
            }

            // The new guidance replaces the current route together with the captured road type. If
            // no context is available, the guidance is destroyed, as in postRouteSectionUpdate.
            @Override
            public void onRouteReady(RouteGuidance guidance) {
                try {
                    dispatchEvent(new ReplaceRouteCommand(roadType, guidance));
                } catch (NaviStateException ignored) {
                    guidance.destroy();
                }
            }

            // A failed search reports the captured road type and the error code to the guidance
            // state.
            @Override
            public void onRouteFailed(final NTRouteSection section, final int code) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onFailedChangeRoadTypeSearchRoute(roadType, code);
                    }
                });
            }
        }, true);
    }

    /**
     * Adds the request to the context's route search request queue and passes isForce through;
     * both callers here pass true. Without a usable context the request is silently dropped.
     */
    private void addGuidanceListener(RouteSearchRequest request, boolean isForce) {
        try {
            getContext().getRouteSearchRequestQueue().add(request, isForce);
        } catch (NaviStateException ignored) {
        }
    }

    /**
     * Most callbacks become StateAction calls through notifyListener. A few instead act on another
     * handler directly (voice playback, positioning, the route search condition), and road-type
     * and follow-road requests start a route search.
     */
    private NavigationController.NavigationListener createGuidanceListener() {
        return new NavigationController.NavigationListener() {
            // The pause status and distance are forwarded unchanged as onPausedNavigation.
            @Override
            public void onPaused(final int status, final int distance) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onPausedNavigation(status, distance);
                    }
                });
            }

            // Calls onPlaybackFinished for MEDIA_TYPE_GUIDANCE on the voice playback handler, the
            // same call that requestMediaGuidance makes.
            @Override
            public void onSettingChanged() {
                try {
                    getContext().getVoicePlaybackHandler().onPlaybackFinished(
                            MediaItem.MediaType.MEDIA_TYPE_GUIDANCE);
                } catch (NaviStateException ignored) {
                }
            }

            // Follow-road starts and guided-route starts are separate callbacks; they reach the
            // state as onStartFollowRoad and onStartGuideRoad respectively.
            @Override
            public void onFollowRoadStart(final RouteGuidance guidance) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onStartFollowRoad(guidance);
                    }
                });
            }

            @Override
            public void onNavigationStart(final RouteGuidance guidance) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onStartGuideRoad(guidance);
                    }
                });
            }

            @Override
            public void onEndFollowRoadNavigation() {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onEndFollowRoad();
                    }
                });
            }

            // The index is passed unchanged to onEndGuideRoad.
            @Override
            public void onNavigationEnded(final int index) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onEndGuideRoad(index);
                    }
                });
            }

            // Approach text reaches the state as onUpdateText together with its type code.
            @Override
            public void onApproachTargetGuide(final int type, final String message) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onUpdateText(type, message);
                    }
                });
            }

            // Starts the search-and-replace flow of postRouteSectionChange for the section.
            @Override
            public void onChangeRoadType(NTRouteSection section) {
                postRouteSectionChange(section);
            }

            // Marks the current route search condition as guidance-started. When there is no
            // condition, only the log line runs.
            @Override
            public void onUpdateGuidanceInformation() {
                try {
                    Logger.debug(RouteSimulationManager.logTag,
                            "onUpdateGuidanceInformation");
                    final RouteGuidance route = getContext().getRouteSearchCondition();
                    if (route != null) {
                        route.setGuidanceStarted(true);
                    }
                } catch (NaviStateException ignored) {
                }
            }

            @Override
            public void onRequestRouteCheck(final RouteSearchParam param) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onRequestRouteCheck(param);
                    }
                });
            }

            // Starts the search-and-activate flow of postRouteSectionUpdate for the section.
            @Override
            public void onRequestFollowRoad(final NTRouteSection section) {
                postRouteSectionUpdate(section);
            }

            // Sends the vibration pattern to the voice playback handler; the guidance state is not
            // notified.
            @Override
            public void onGuidanceUpdate(VibrationHelper.VibrationPattern pattern) {
                try {
                    getContext().getVoicePlaybackHandler().playVibration(pattern);
                } catch (NaviStateException ignored) {
                }
            }

            @Override
            public void onUpdateDepartureGuidance(final boolean isAuto,
                    final boolean isPausing) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onUpdateDeparture(isAuto, isPausing);
                    }
                });
            }

            // Each of the three weather callbacks passes its info object unchanged to the matching
            // onUpdate method of the state.
            @Override
            public void onDestinationWeatherInfo(final NTWeatherForecastInfo info) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onUpdateDestinationWeather(info);
                    }
                });
            }

            @Override
            public void onSuddenRainWeatherInfo(final NTWeatherSuddenRainInfo info) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onUpdateSuddenRainWeather(info);
                    }
                });
            }

            @Override
            public void onWeatherAlertInfo(final NTWeatherAlertInfo info) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onUpdateWeatherAlert(info);
                    }
                });
            }

            // The PositioningSource and the guide status arrive together and are forwarded as a
            // single onUpdateRouteMatch call.
            @Override
            public void onRouteMatchUpdated(final PositioningSource statuses,
                    final GuideStatuses.GuideStatus type) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onUpdateRouteMatch(statuses, type);
                    }
                });
            }

            // The landmark list and the canMute flag go to the voice playback handler's loadItems;
            // unlike onUpdateLandmarkInformation, this callback does not notify the state.
            @Override
            public void onLandmarkList(final ArrayList landmarkList, final boolean canMute) {
                try {
                    getContext().getVoicePlaybackHandler().loadItems(landmarkList, canMute);
                } catch (NaviStateException ignored) {
                }
            }

            @Override
            public void onUpdateLandmarkInformation(final ArrayList list) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onUpdateLandmarks(list);
                    }
                });
            }

            // The request reaches the state only when the context's settings are HYBRID; in every
            // other mode it is ignored. getSettings is called outside notifyListener, so it needs
            // its own try block.
            @Override
            public void onOnlineRouteRequest(final NTRouteSection section) {
                try {
                    if (getContext().getSettings() == PositioningMode.HYBRID) {
                        notifyListener(new StateHandler.StateAction() {
                            @Override
                            public void apply(BaseGuidanceState state) {
                                state.onRequestBackToOnlineRoute(section);
                            }
                        });
                    }
                } catch (NaviStateException ignored) {
                }
            }

            @Override
            public void onRouteMatchStatusChanged(final RouteDeviation status) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onRouteMatchStatusChanged(status);
                    }
                });
            }

            // Stops route matching on the positioning handler; the guidance state is not notified.
            @Override
            public void onStateChanged() {
                try {
                    getContext().getPositioningHandler().stopRouteMatching();
                } catch (NaviStateException ignored) {
                }
            }

            // Passes the route result holder and position to the positioning handler's
            // updateRoute.
            @Override
            public void onRoutePositionChanged(RouteResultHolder holder,
                    NTRoutePosition position) {
                try {
                    getContext().getPositioningHandler().updateRoute(holder, position);
                } catch (NaviStateException ignored) {
                }
            }

            // The resume mode is forwarded unchanged.
            @Override
            public void onResumeNavigation(final int mode) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onResumeNavigation(mode);
                    }
                });
            }
        };
    }

    private AudioFocusController.AudioFocusEventListener createMediaListener() {
        // Each playback event goes to the guidance state, with a fixed pairing: failed goes to
        // onStartedPlayMediaFile, finished to onStartedPlayMedia, updated to onCancelledPlayMedia,
        // removed to onSkippedPlayMedia, and added to onFinishedPlayMedia.
        return new AudioFocusController.AudioFocusEventListener() {
            @Override
            public void onItemFailed(final MediaItem.FileSource source) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onStartedPlayMediaFile(source);
                    }
                });
            }

            @Override
            public void onItemFinished(final MediaItem item) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onStartedPlayMedia(item);
                    }
                });
            }

            @Override
            public void onItemUpdated(final MediaItem item) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onCancelledPlayMedia(item);
                    }
                });
            }

            @Override
            public void onItemRemoved(final MediaItem item) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onSkippedPlayMedia(item);
                    }
                });
            }

            @Override
            public void onItemAdded(final MediaItem item) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onFinishedPlayMedia(item);
                    }
                });
            }
        };
    }

    private AbstractPositioningCore.PositioningCallback createPositioningListener() {
        // Error and availability events become StateAction calls. Positioning data and match
        // results are posted as commands, but only while the route simulator is not running, so
        // device positions are dropped whenever a simulation runs.
        return new AbstractPositioningCore.PositioningCallback() {
            // A stop of positioning reaches the state as onErrorGpsUpdateStarted.
            @Override
            public void onStop() {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onErrorGpsUpdateStarted();
                    }
                });
            }

            // Road type change results: success carries the road type, and failure carries the
            // road type and its error code.
            @Override
            public void onRoadChangeResult(final RoadType roadType) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onCompletedChangeRoadType(roadType);
                    }
                });
            }

            @Override
            public void onRoadChangeError(final RoadType roadType, final int errorCode) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onFailedChangeRoadType(roadType, errorCode);
                    }
                });
            }

            // The errorEnabled flag reaches the state as onLocationTimeout.
            @Override
            public void onStateChanged(final boolean errorEnabled) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onLocationTimeout(errorEnabled);
                    }
                });
            }

            // Posted as UpdatePositionCommand only when no simulation is running; simulated data
            // arrives through createNavigationPositionListener instead.
            @Override
            public void onPositioningData(NTPositioningData positioningData) {
                try {
                    if (!getContext().getRouteSimulationHandler().isRunning()) {
                        dispatchEvent(new UpdatePositionCommand(positioningData));
                    }
                } catch (NaviStateException ignored) {
                }
            }

            // The error code and message reach the state as onFailedCacheMFormat.
            @Override
            public void onPositioningError(final int errorCode, final String message) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onFailedCacheMFormat(errorCode, message);
                    }
                });
            }

            // A positioning result without route matching is sent as UpdateMatchCommand with a
            // null match result.
            @Override
            public void onPositioned(NTPositioningResult result) {
                try {
                    if (!getContext().getRouteSimulationHandler().isRunning()) {
                        dispatchEvent(new UpdateMatchCommand(result, null));
                    }
                } catch (NaviStateException ignored) {
                }
            }

            @Override
            public void onPositioningResult(NTPositioningResult positioningResult,
                    NTRouteMatchResult routeMatchResult) {
                try {
                    if (!getContext().getRouteSimulationHandler().isRunning()) {
                        dispatchEvent(new UpdateMatchCommand(positioningResult, routeMatchResult));
                    }
                } catch (NaviStateException ignored) {
                }
            }

            // The availability of a positioning type reaches the state as
            // onChangedLocationAvailability.
            @Override
            public void onGuidanceUpdate(final PositioningType type, final boolean available) {
                notifyListener(new StateHandler.StateAction() {
                    @Override
                    public void apply(BaseGuidanceState state) {
                        state.onChangedLocationAvailability(type, available);
                    }
                });
            }
        };
    }

    /**
     * When the weather handler reports a level, the navigation handler's guidance mode is set to
     * the reported VehicleType.
     */
    private WeatherController.WeatherLevelListener createGuidanceRoadTypeListener() {
        return new WeatherController.WeatherLevelListener() {
            @Override
            public void onLevelChanged(VehicleType type) {
                try {
                    getContext().getNavigationHandler().setGuidanceMode(type);
                } catch (NaviStateException ignored) {
                }
            }
        };
    }

    /**
     * No method is overridden, so the observer attached to the GPS log handler only has the
     * interface's own behaviour.
     */
    private GpsLogController.GpsLogObserver createEmptyGuidanceListener() {
        return new GpsLogController.GpsLogObserver() {
        };
    }

    /**
     * Keeps the navigation handler's GPS log service in step with the binding. onBound installs
     * the service and then notifies the state with onBindGpsLog; onUnbound sets it to null. Both
     * steps of onBound share one try block, so if the context is gone, the notification is skipped
     * too.
     */
    private GpsLogController.BindCallback createGpsLogListener() {
        return new GpsLogController.BindCallback() {
            @Override
            public void onUnbound() {
                try {
                    getContext().getNavigationHandler().setGpsLogService(null);
                } catch (NaviStateException ignored) {
                }
            }

            @Override
            public void onBound(final NTGPSLogService service) {
                try {
                    getContext().getNavigationHandler().setGpsLogService(service);
                    notifyListener(new StateHandler.StateAction() {
                        @Override
                        public void apply(BaseGuidanceState state) {
                            state.onBindGpsLog();
                        }
                    });
                } catch (NaviStateException ignored) {
                }
            }
        };
    }

    /**
     * No method is overridden; this observer is attached to the OBD2 handler during
     * initialization.
     */
    private ListenerRelay.Observer createOptionalListener() {
        return new ListenerRelay.Observer() {
        };
    }

    /**
     * Guidance results go to the navigation handler's checkNavigationResult. If that throws
     * NaviStateException, either from a missing context or from the handler, the result is closed
     * here.
     */
    private RouteSearchController.GuidanceListener createNvGuidanceListener() {
        return new RouteSearchController.GuidanceListener() {
            @Override
            public void onGuidanceResult(final NTNvGuidanceResult result) {
                try {
                    getContext().getNavigationHandler().checkNavigationResult(result);
                } catch (NaviStateException e) {
                    result.close();
                }
            }
        };
    }

    private BaseRouteSimulator.SimulationListener createNavigationPositionListener() {
        // Counterpart of createPositioningListener with the opposite check: simulated positions
        // and matches are posted only while the simulator is running.
        return new BaseRouteSimulator.SimulationListener() {
            @Override
            public void onPositioned(NTPositioningData positioningData) {
                try {
                    if (getContext().getRouteSimulationHandler().isRunning()) {
                        dispatchEvent(new UpdatePositionCommand(positioningData));
                    }
                } catch (NaviStateException ignored) {
                }
            }

            @Override
            public void onRouteMatched(NTPositioningResult positioningResult,
                    NTRouteMatchResult routeMatchResult) {
                try {
                    if (getContext().getRouteSimulationHandler().isRunning()) {
                        dispatchEvent(new UpdateMatchCommand(positioningResult, routeMatchResult));
                    }
                } catch (NaviStateException ignored) {
                }
            }
        };
    }

    /**
     * ナビ開始準備が完了しているかを返します。
     *
     * @return ナビ開始準備が完了しているかどうか。
     */
    public boolean isNavigationReady() {
        // Returns the navigation handler's paused flag. Before initialization it throws
        // NaviStateException, as every public method here does.
        return getContext().getNavigationHandler().isPaused();
    }

    /**
     * Only posts ContinueGuidanceCommand to the state handler; no handler is changed directly
     * here.
     */
    public void pauseNavigation() {
        Logger.debug(RouteSimulationManager.logTag, "pauseNavigation");
        dispatchEvent(new ContinueGuidanceCommand());
    }

    /**
     * 現在のナビゲーションのルート検索結果を上書きします。
     */
    public void setGuidanceRoute(RouteGuidance guidance) {
        // The guidance is posted as it is, without the checks that startNavigation2 makes.
        dispatchEvent(new SwitchRouteCommand(guidance));
    }

    /**
     * Only posts ResumeSimulationCommand.
     */
    public void resumeNavigation() {
        Logger.debug(RouteSimulationManager.logTag, "resumeNavigation");
        dispatchEvent(new ResumeSimulationCommand());
    }

    /**
     * ナビを開始します。
     *
     * @param args ナビを開始するための引数
     * @throws NavigationArgumentException ナビを開始できないときに起きる例外
     */
    public void startNavigation2(RouteGuidanceState args) throws NavigationArgumentException {
        // Builds the extension guidance from args, settles which route is selected, checks that
        // route, and then posts StartGuideRoadCommand with the floor index from getIndex() and the
        // simulation flag from isActive().
        Logger.debug(RouteSimulationManager.logTag,
                "startNavigation() called with: args = [" + args + "]");
        final NTNavigationExtensionGuidance extensionGuidance = new NTNavigationExtensionGuidance();
        extensionGuidance.setSpotType(args.getSpotType());
        extensionGuidance.setCount(args.getCount());

        // TextUtils.isEmpty treats null and the empty string alike, so in both cases no
        // announcement is set and the turn direction is unused.
        if (!TextUtils.isEmpty(args.getAnnouncement())) {
            extensionGuidance.setAnnouncement(args.getAnnouncement(), args.getTurnDirection());
        }

        final RouteGuidance route = args.getRouteRequest();
        final NTRouteSummary.RouteSearchIdentifier searchIdentifier = args.getSearchIdentifier();
        // Identifier resolution: an identifier in args wins and is selected on the route; without
        // one, the route's existing selection is kept; with neither, NavigationArgumentException
        // is thrown. Example: args identifier null and route already selected, so the existing
        // selection stands.
        if (searchIdentifier == null && route.getSelectedIdentifier() == null) {
            throw new NavigationArgumentException(
                    "Identifier to navigate is unknown. Please call LibraStartNavigationArguments#setIdentifier()");
        } else if (searchIdentifier != null) {
            route.selectRoute(searchIdentifier);
        }

        // The selected guidance must exist and must not be a follow-road result. Either failure
        // throws before any command is posted, even though selectRoute above may already have
        // changed the route's selection.
        if (route.getSelectedRouteGuidance() == null) {
            throw new NavigationArgumentException(
                    "Not route search result. Please set guidance route search result.");
        } else if (route.getSelectedRouteGuidance().isFollowingRoad()) {
            throw new NavigationArgumentException(
                    "Route search result is for follow road result. Please set guidance route search result.");
        }

        // The setters chain on the command before it is posted; the post itself throws
        // NaviStateException when no usable context exists.
        dispatchEvent(new StartGuideRoadCommand(route)
                .setExtensionGuidance(extensionGuidance)
                .setFloorIndex(args.getIndex())
                .setSimulationEnabled(args.isActive()));
    }

    /**
     * 破棄します。
     */
    public void resetNavigation() {
        // Only posts StopRouteCommand.
        dispatchEvent(new StopRouteCommand());
    }

    /**
     * ナビゲーションを終了します。
     */
    public void stopNavigation() {
        // Only posts RestartGuideCommand after logging.
        Logger.debug(RouteSimulationManager.logTag, "stopNavigation");
        dispatchEvent(new RestartGuideCommand());
    }

    /**
     * Reflects the navigation handler's navigating flag, the same flag that getActiveRoute tests
     * first.
     */
    public boolean isGuidancePlaying() {
        return getContext().getNavigationHandler().isNavigating();
    }

    /**
     * 次の経路へ移動します。
     */
    public void finishNavigation() {
        // Only posts AdvanceSectionCommand.
        dispatchEvent(new AdvanceSectionCommand());
    }

    /**
     * ナビゲーション動作を変更します。
     *
     * @param setting 新しいナビゲーション動作の設定値
     */
    public void applySetting(AbsLibraDynamicSetting setting) {
        // The handler is picked by instanceof in the order below, so a subclass of a listed
        // setting type is accepted and matches the first listed type it extends. A null setting
        // matches none of them and throws IllegalArgumentException.
        final LibraContext context = getContext();
        final SettingsAware service;
        if (setting instanceof NavigationSetting) {
            service = context.getNavigationHandler();
        } else if (setting instanceof RouteSearchSetting) {
            service = context.getRouteSearchHandler();
        } else if (setting instanceof PositioningSetting) {
            service = context.getPositioningHandler();
        } else if (setting instanceof GpsLogSetting) {
            service = context.getGpsLogHandler();
        } else if (setting instanceof RouteSimulationSetting) {
            service = context.getRouteSimulationHandler();
        } else if (setting instanceof VoicePlaybackSetting) {
            service = context.getVoicePlaybackHandler();
        } else {
            throw new IllegalArgumentException("Unsupported LibraDynamicSetting instance.");
        }
        // The GPS log handler may be absent; its settings are then dropped.
        if (service != null) {
            setting.apply(service);
        }
    }

    /**
     * 現在の経路種別を変更します。
     *
     * @param roadType 経路種別
     */
    public void changeCurrentRoadType(RoadType roadType) {
        // roadType.name() runs first, so a null road type throws NullPointerException here, before
        // any command is posted.
        Logger.debug(RouteSimulationManager.logTag,
                "changeCurrentRoadType: " + roadType.name());
        dispatchEvent(new SetRouteCommand(roadType));
    }

    /**
     * 現在のナビゲーションの状態を返します。
     *
     * @return ナビゲーション状態
     */
    public PositioningSource getNavigationState() {
        // Each call wraps the current status in a new PositioningSource, or returns null when the
        // handler has no status.
        final RouteLocationState statuses = getContext().getNavigationHandler()
                .getCurrentGuidanceStatus();
        return statuses != null ? new PositioningSource(statuses) : null;
    }

    /**
     * ルート検索リクエストキューを返します。
     *
     * @return ルート検索リクエストキュー
     */
    public RequestQueue getRouteManager() {
        // Each call fetches the queue from the current context and throws when there is none.
        return getContext().getRouteSearchRequestQueue();
    }

    /**
     * 音声再生管理クラスを返します。
     *
     * @return 音声再生管理クラス
     */
    public SpeechManager getServiceManager() {
        // Returns the voice playback request queue of the current context.
        return getContext().getVoicePlaybackRequestQueue();
    }

    /**
     * 次アナウンスのリクエストを再送します。
     */
    public void requestMediaGuidance() {
        // Same call that the navigation listener makes in onSettingChanged.
        getContext().getVoicePlaybackHandler().onPlaybackFinished(MediaItem.MediaType.MEDIA_TYPE_GUIDANCE);
    }

    /**
     * 現在のルート区間を取得します。
     *
     * @return ルート区間
     */
    public NTRouteSection getRouteSection() {
        // Prefers the section the navigation handler reports. Otherwise it builds a reroute
        // section from getActiveRoute() and the context's route search identifier; getActiveRoute
        // can return null here and that null is passed on.
        NTRouteSection section = getContext().getNavigationHandler().getCurrentRouteSection();
        if (section != null) {
            return section;
        }
        return getContext().getNavigationHandler()
                .createRerouteSection(getActiveRoute(), getContext().getRouteSearchIdentifier());
    }

    /**
     * ルートマッチ状態を返します。
     *
     * @return ルートマッチ状態
     */
    public RouteDeviation getLastLocation() {
        // Read directly from the navigation handler; no copy is made here.
        return getContext().getNavigationHandler().getRouteMatchStatus();
    }

    /**
     * 現在ナビゲーション中のルートを返します。
     * ※ ルート検索停止中などの場合はnullを返します。
     *
     * @return ルート検索結果
     */
    public RouteGuidance getActiveRoute() {
        final LibraContext context = getContext();
        // Returns null when not navigating, when there is no route search condition, or when the
        // condition is a simulated route; only a real route under navigation is returned.
        if (!context.getNavigationHandler().isNavigating()) {
            return null;
        }
        RouteGuidance searchCondition = context.getRouteSearchCondition();
        return searchCondition == null || searchCondition.isSimulated() ? null : searchCondition;
    }

    /**
     * Unlike applySetting, types are matched with equals, so only the exact setting classes are
     * accepted and a subclass throws IllegalArgumentException. The handler's current value is cast
     * to the requested type; null when the context has no such handler (the GPS log handler may be
     * absent).
     */
    @SuppressWarnings("unchecked")
    public AbsLibraDynamicSetting getSetting(Class type) {
        // Example: getSetting(NavigationSetting.class) returns the navigation handler's dynamic
        // setting cast to NavigationSetting. A null type throws NullPointerException at the first
        // equals call.
        final LibraContext context = getContext();
        final SettingsAware service;
        if (type.equals(NavigationSetting.class)) {
            service = context.getNavigationHandler();
        } else if (type.equals(RouteSearchSetting.class)) {
            service = context.getRouteSearchHandler();
        } else if (type.equals(PositioningSetting.class)) {
            service = context.getPositioningHandler();
        } else if (type.equals(GpsLogSetting.class)) {
            service = context.getGpsLogHandler();
        } else if (type.equals(RouteSimulationSetting.class)) {
            service = context.getRouteSimulationHandler();
        } else if (type.equals(VoicePlaybackSetting.class)) {
            service = context.getVoicePlaybackHandler();
        } else {
            throw new IllegalArgumentException("Unsupported LibraDynamicSetting instance.");
        }
        return service == null ? null
                : (AbsLibraDynamicSetting) PersistenceUtil.cast(type, service.getDynamicSetting());
    }

}
