/*
 * Searches car routes with the on-device engine: processSection builds one summary per route
 * preference, runs the engine once per summary, optionally adds guidance, and sends each finished
 * route to the listener in a RouteResultHolder. The summary list is sent before any route, and the
 * loop stops at the first summary that fails. A timer set from the retry limit and onCancel both
 * abort the engine and raise volatile flags that searchSummary checks after each engine call.
 * Check, update and parameter searches are not supported and return false.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceEngine;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.NTNvCarEntryOption;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTNvRouteSummary;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OfflineCarRouteSearcher extends RouteSearchTask {
    /**
     * Set by onCancel and reset at the start of each processSection; it makes failures report
     * OFFLINE_ABORT.
     */
    private volatile boolean cancelled;
    /**
     * Preference order used when a section has no fixed priority; it starts as DEFAULT, EXPRESS,
     * FREE and is replaced through processResults.
     */
    private List priorities;
    private final NTNvCarSearcher carSearcher;
    private final NTNvGuidanceEngine guidanceEngine;
    private Timer timeoutTimer;
    /**
     * Set by the timer thread when the limit passes; a timed-out search is reported as
     * OFFLINE_ERROR, not as an abort.
     */
    private volatile boolean timedOut;

    public OfflineCarRouteSearcher(NTFileAccessor fileAccessor) {
        this(fileAccessor, null);
    }

    public OfflineCarRouteSearcher(NTFileAccessor fileAccessor, RouteSearchTask.Listener listener) {
        super(NTDatum.TOKYO, listener);
        this.priorities = new ArrayList(Arrays.asList(RoutePreference.DEFAULT, RoutePreference.EXPRESS, RoutePreference.FREE));
        this.carSearcher = new NTNvCarSearcher(fileAccessor);
        this.guidanceEngine = new NTNvGuidanceEngine(fileAccessor);
    }

    // all bike types are passed to the engine with the shared code 12
    private static int getVehicleTypeCode(VehicleType vehicleType) {
        if (isBikeType(vehicleType)) {
            return 12;
        }
        return vehicleType.getValue();
    }

    /**
     * Returns null for UNDEF so no attribute is applied. Dimension and load values below zero mean
     * unset and are skipped, and the dangerous-goods flag is copied whenever a spec exists.
     * Example: height 380 with the rest at -1 sets only the vehicle type and the height.
     */
    private static NTNvCarAttribute buildCarAttribute(VehicleType vehicleType, NTCarSection.CarSpec carSpecification) {
        if (vehicleType == VehicleType.UNDEF) {
            return null;
        }
        NTNvCarAttribute carAttribute = new NTNvCarAttribute();
        carAttribute.setVehicleType(getVehicleTypeCode(vehicleType));
        if (carSpecification != null) {
            if (carSpecification.getHeight() > -1) {
                carAttribute.setHeight(carSpecification.getHeight());
            }
            if (carSpecification.getWidth() > -1) {
                carAttribute.setWidth(carSpecification.getWidth());
            }
            if (carSpecification.getLength() > -1) {
                carAttribute.setLength(carSpecification.getLength());
            }
            if (carSpecification.getWeight() > -1) {
                carAttribute.setWeight(carSpecification.getWeight());
            }
            if (carSpecification.getMaxLoad() > -1) {
                carAttribute.setMaxLoad(carSpecification.getMaxLoad());
            }
            if (carSpecification.getAxleWeight() > -1) {
                carAttribute.setAxleWeight(carSpecification.getAxleWeight());
            }
            carAttribute.setDangerousGoods(carSpecification.hasDangerousGoods());
        }
        return carAttribute;
    }

    /**
     * Each of the four consumption values is applied only when it is zero or more. If none is, the
     * native object is destroyed and null is returned, so the caller sets no mode. Example: only
     * TOTAL at 150 gives a mode that carries just the total consumption.
     */
    private static NTNvCarElectricVehicleWLTCMode buildElectricVehicleMode(NTCarSection section) {
        NTNvCarElectricVehicleWLTCMode wltcMode = new NTNvCarElectricVehicleWLTCMode();
        boolean applied = false;
        int low = section.getElectricityConsumption(Priority.LOW);
        if (low >= 0) {
            wltcMode.setLowConsumption(low);
            applied = true;
        }
        int medium = section.getElectricityConsumption(Priority.MEDIUM);
        if (medium >= 0) {
            wltcMode.setMediumConsumption(medium);
            applied = true;
        }
        int high = section.getElectricityConsumption(Priority.HIGH);
        if (high >= 0) {
            wltcMode.setHighConsumption(high);
            applied = true;
        }
        int total = section.getElectricityConsumption(Priority.TOTAL);
        if (total >= 0) {
            wltcMode.setTotalConsumption(total);
            applied = true;
        }
        if (!applied) {
            wltcMode.destroy();
            return null;
        }
        return wltcMode;
    }

    /**
     * A section priority of -1 means the default list is used, and any other value yields one
     * summary for that preference. Returns null when the defaults cannot be worked out. Indexes
     * follow list order, so the default three preferences get indexes 0, 1 and 2.
     */
    private List buildSummaries(NTCarSection section) {
        List priorities;
        int sectionPriority = section.getPriority();
        if (sectionPriority == -1) {
            priorities = getDefaultPriorities(section);
        } else {
            priorities = Collections.singletonList(RoutePreference.fromValue(sectionPriority));
        }
        if (priorities == null) {
            return null;
        }
        int count = priorities.size();
        List summaries = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            NTCarRouteSummary summary = new NTCarRouteSummary(NTRouteSummary.CreateFrom.OFFLINE);
            summary.setPriority(((RoutePreference) priorities.get(i)).getValue());
            summary.setIndex(i);
            summary.setDepth(0);
            summary.setJamAvoidance(section.getJamAvoidance().getValue());
            summaries.add(summary);
        }
        return summaries;
    }

    /**
     * Needs a location on both the first origin spot and the first destination spot; otherwise it
     * returns null, which processSection reports as OFFLINE_ERROR.
     */
    private List getDefaultPriorities(NTCarSection section) {
        NTRouteSpotLocation originSpot = section.getOriginSpot().getFirstSpot();
        NTGeoLocation origin = originSpot == null ? null : originSpot.getLocation();
        NTRouteSpotLocation destinationSpot = section.getDestinationSpot().getFirstSpot();
        NTGeoLocation destination = destinationSpot == null ? null : destinationSpot.getLocation();
        if (origin == null || destination == null) {
            return null;
        }
        List priorities = getPriorities();
        // long distances only search the first preference
        if (NTLocationUtil.getDistance(origin, destination) > 300000) {
            // Example: with priorities EXPRESS, FREE and a distance of 350000 only EXPRESS is
            // searched, while at exactly 300000 both are.
            return Collections.singletonList(priorities.get(0));
        }
        return priorities;
    }

    private static boolean isBikeType(VehicleType vehicleType) {
        switch (vehicleType) {
            case MOTORIZED_BICYCLE:
            case SMALL_BIKE:
            case STANDARD_BIKE:
            case LARGE_BIKE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Refills a reusable entry option from one spot: clears earlier settings, sets the position
     * from the spot's longitude and latitude, and adds a direction unless it is -1 and a road
     * category unless it is NONE or EMPTY. Returns false without touching anything when either
     * argument is null, and the caller then skips that spot.
     */
    private boolean applySpot(NTRouteSpotLocation source, NTNvCarEntryOption entryOption) {
        if (source == null || entryOption == null) {
            return false;
        }
        entryOption.clear();
        entryOption.setLocation(source.getLongitudeMillSec(), source.getLatitudeMillSec());
        int direction = source.getDirection();
        if (direction != -1) {
            entryOption.setDirection(direction, source.getBothDirection());
        }
        NTCarRoadCategory roadCategory = source.getRoadCategory();
        if (roadCategory != NTCarRoadCategory.NONE && roadCategory != NTCarRoadCategory.EMPTY) {
            entryOption.setRoadCategory(roadCategory);
        }
        return true;
    }

    /**
     * Runs one engine search for the summary's priority and turns the returned index into a route
     * result. Cancellation, timeout or a missing result, checked again after guidance, destroys
     * whatever native objects exist, reports OFFLINE_ABORT if cancelled and OFFLINE_ERROR
     * otherwise, and returns false. On success the engine's distance and transit time are copied
     * into the summary, a dump is saved under the priority, and the holder goes to the listener.
     */
    private boolean searchSummary(NTCarSection section, NTCarRouteSummary routeSummary, RouteSearchTask.SearchMode searchMode) {
        long routeIdx = runOfflineSearch(section, routeSummary.getPriority());
        NTNvRouteResult nvRouteResult = NTNvRouteResult.createRouteResult(routeIdx, NTCarSection.class);
        if (this.cancelled || this.timedOut || nvRouteResult == null) {
            if (nvRouteResult != null) {
                nvRouteResult.destroy();
            }
            notifyError(section, this.cancelled ? ErrorType.OFFLINE_ABORT : ErrorType.OFFLINE_ERROR);
            return false;
        }
        boolean withGuidance = section.getWithGuidance();
        // Guidance is built only when the section asks for it; if it was asked for and comes back
        // null, the whole summary fails.
        NTNvGuidanceResult nvGuidanceResult = withGuidance ? this.guidanceEngine.executeGuidance(routeIdx, false) : null;
        if (this.cancelled || this.timedOut || (withGuidance && nvGuidanceResult == null)) {
            nvRouteResult.destroy();
            if (nvGuidanceResult != null) {
                nvGuidanceResult.close();
            }
            notifyError(section, this.cancelled ? ErrorType.OFFLINE_ABORT : ErrorType.OFFLINE_ERROR);
            return false;
        }
        NTRouteSection nvRouteSection = nvRouteResult.getRouteSection();
        // The request's section info is copied onto the route section the engine returned, when
        // there is one.
        if (nvRouteSection != null) {
            nvRouteSection.setSectionInfoForResult(section);
        }
        NTNvRouteSummary nvRouteSummary = nvRouteResult.getRouteSummary();
        routeSummary.setDistance(nvRouteSummary.getDistance());
        routeSummary.setTime(nvRouteSummary.getTransitTime());
        nvRouteResult.setSummary(routeSummary);
        NTSearchVersion searchVersion = NTSearchVersion.create(nvRouteResult, nvGuidanceResult);
        RouteSearchTask.saveDump(nvRouteResult.serialize(), "offline_priority_" + routeSummary.getIdentifier().getPriority());
        notifyRouteResult(section, new RouteResultHolder(nvRouteResult, nvGuidanceResult, searchVersion, searchMode, getDatum()));
        return true;
    }

    /**
     * Loads the shared car searcher with every setting from the section and returns the index from
     * search(), which searchSummary hands to NTNvRouteResult. clear() comes first because the same
     * searcher is reused for each summary and each call.
     */
    private long runOfflineSearch(NTCarSection section, int priority) {
        this.carSearcher.clear();
        // One option object is reused for all origin spots, refilled by applySpot each time, and
        // destroyed in the finally block even if adding throws; destinations follow the same
        // pattern.
        NTNvCarEntryOption entryOption = new NTNvCarEntryOption();
        try {
            RouteSpotRequest originRequest = section.getOriginSpot();
            for (NTRouteSpotLocation source : originRequest.getSpots()) {
                if (applySpot(source, entryOption)) {
                    entryOption.setAlongSideOption(originRequest.getStrength());
                    entryOption.setRestrictsEtcOnlyTollgate(section.isETCOnlyTollgateAvoidance());
                    this.carSearcher.addOrigin(entryOption);
                }
            }
        } finally {
            entryOption.destroy();
        }
        NTNvCarEntryOption destinationOption = new NTNvCarEntryOption();
        try {
            RouteSpotRequest destinationRequest = section.getDestinationSpot();
            for (NTRouteSpotLocation source2 : destinationRequest.getSpots()) {
                if (applySpot(source2, destinationOption)) {
                    destinationOption.setAlongSideOption(destinationRequest.getStrength());
                    destinationOption.setRestrictsEtcOnlyTollgate(section.isETCOnlyTollgateAvoidance());
                    this.carSearcher.addDestination(destinationOption);
                }
            }
        } finally {
            destinationOption.destroy();
        }
        for (RouteSpotRequest viaRequest : section.getViaSpotList()) {
            // Each via point gets its own option and uses only its first spot; its enabled flag is
            // passed as the voiceguide label.
            NTNvCarEntryOption viaOption = new NTNvCarEntryOption();
            try {
                NTRouteSpotLocation via = viaRequest.getFirstSpot();
                if (applySpot(via, viaOption)) {
                    viaOption.setStayTime(viaRequest.getFirstSpot().getStayTime());
                    viaOption.setAlongSideOption(viaRequest.getStrength());
                    viaOption.addLabel("voiceguide", Boolean.toString(viaRequest.isEnabled()));
                    viaOption.setRestrictsEtcOnlyTollgate(section.isETCOnlyTollgateAvoidance());
                    this.carSearcher.addWayPoint(viaOption);
                }
            } finally {
                viaOption.destroy();
            }
        }
        int route_priority = priority;
        // Non-standard preferences are searched with the first configured preference. Example: a
        // non-standard priority with priorities EXPRESS, FREE searches with EXPRESS, while the
        // summary keeps its own priority.
        if (!RoutePreference.fromValue(priority).isStandard()) {
            route_priority = ((RoutePreference) getPriorities().get(0)).getValue();
        }
        this.carSearcher.setPriority(route_priority);
        this.carSearcher.setJamAvoidance(section.getJamAvoidance().getValue());
        this.carSearcher.setSmartIC(section.getSmartIC());
        // Ferry use is sent as 2 when allowed and 0 otherwise.
        this.carSearcher.setFerry(section.getFerry() ? 2 : 0);
        this.carSearcher.setForceStraight(section.getForceStraight());
        int vehicleSpeed = section.getVehicleSpeed();
        // A negative speed means unset and is not sent.
        if (vehicleSpeed >= 0) {
            this.carSearcher.setVehicleSpeed(vehicleSpeed);
        }
        this.carSearcher.setSpecifyTime(section.getSpecifyTimeType().getValue(), section.getSpecifyTimeDate());
        this.carSearcher.setWidePriority(section.getWidePriority().getValue());
        // Tandem is sent only for the four bike types.
        if (isBikeType(section.getCarType())) {
            this.carSearcher.setTandem(section.getTandem());
        }
        NTNvCarAttribute carAttribute = buildCarAttribute(section.getCarType(), section.getCarSpec());
        // The attribute, and the EV mode below, are destroyed right after being set on the
        // searcher.
        if (carAttribute != null) {
            this.carSearcher.setCarAttribute(carAttribute);
            carAttribute.destroy();
        }
        this.carSearcher.setUnwarrantedRoadRestriction(section.getUnwarrantedRoadRestriction().getValue());
        section.getRoadAlert();
        this.carSearcher.applyCarSectionOption(null, section.getCarSpec());
        NTNvCarElectricVehicleWLTCMode wltcMode = buildElectricVehicleMode(section);
        if (wltcMode != null) {
            this.carSearcher.setCarElectricVehicleWLTCMode(wltcMode);
            wltcMode.destroy();
        }
        this.carSearcher.setRestrictsEtcOnlyTollgate(section.isETCOnlyTollgateAvoidance());
        long routeIdx = this.carSearcher.search();
        return routeIdx;
    }

    /**
     * Arms a one-shot timer on its own background thread; a limit of zero or less means no limit.
     * When it fires it sets timedOut before aborting, so the engine's return is treated as a
     * failure.
     */
    private void startTimeout(int timeoutMillis) {
        if (timeoutMillis > 0) {
            Timer timer = new Timer();
            this.timeoutTimer = timer;
            timer.schedule(new TimerTask() {
                @Override // java.util.TimerTask, java.lang.Runnable
                public void run() {
                    OfflineCarRouteSearcher.this.timedOut = true;
                    OfflineCarRouteSearcher.this.carSearcher.abort();
                }
            }, timeoutMillis);
        }
    }

    private void cancelTimeout() {
        Timer timer = this.timeoutTimer;
        // The timer is cancelled even if it already fired, and the reference is cleared either way.
        if (timer != null) {
            timer.cancel();
        }
        this.timeoutTimer = null;
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected boolean processSection(NTRouteSection section) {
        // The flags are reset per call, so a cancel or timeout from an earlier search does not
        // fail this one; the retry limit is used as the timeout in milliseconds.
        this.timedOut = false;
        this.cancelled = false;
        startTimeout(getRetryLimit());
        // Reroute sections are tagged REROUTE in their result holders, and all others NORMAL.
        RouteSearchTask.SearchMode searchMode = section.isRerouteSection() ? RouteSearchTask.SearchMode.REROUTE : RouteSearchTask.SearchMode.NORMAL;
        try {
            // The cast means only car sections can be processed here.
            List priorities = buildSummaries((NTCarSection) section);
            if (priorities == null) {
                notifyError(section, ErrorType.OFFLINE_ERROR);
                return false;
            }
            // The full summary list is sent before the first route result.
            notifyListResult(section, priorities);
            Iterator it = priorities.iterator();
            while (it.hasNext()) {
                NTRouteSummary summary = (NTRouteSummary) it.next();
                // Stops at the first failed summary; searchSummary has already reported its error,
                // and results sent for earlier summaries stay sent.
                if (!searchSummary((NTCarSection) section, (NTCarRouteSummary) summary, searchMode)) {
                    return false;
                }
            }
            return true;
        } finally {
            // The timer is cancelled on every exit path, including the early returns.
            cancelTimeout();
        }
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected boolean processSectionCheck(NTRouteSection section) {
        return false;
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected boolean processSectionUpdate(NTRouteSection section) {
        return false;
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected boolean processSearchParam(RouteSearchParam searchParam) {
        return false;
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setSearchEnabled(boolean enabled) {
        // The search-enabled switch controls expressway lane data in the guidance engine.
        this.guidanceEngine.setExpressWayLaneEnabled(enabled);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setOnlineEnabled(boolean enabled) {
        // The online-enabled switch is passed to the car searcher as its license setting.
        this.carSearcher.setLicenseEnabled(enabled);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setOfflineEnabled(boolean enabled) {
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void processResults(List results) {
        if (results.isEmpty() || results.size() > 3) {
            return;
        }
        Iterator it = results.iterator();
        while (it.hasNext()) {
            RoutePreference preference = (RoutePreference) it.next();
            if (!preference.isStandard()) {
                return;
            }
        }
        this.priorities = new ArrayList(results);
    }

    public List getPriorities() {
        // Read-only view; runOfflineSearch and getDefaultPriorities read element 0, and
        // processResults never stores an empty list.
        return Collections.unmodifiableList(this.priorities);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected void onCancel() {
        // cancelled is set before aborting, so the interrupted search is reported as
        // OFFLINE_ABORT.
        this.cancelled = true;
        this.carSearcher.abort();
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected void onRelease() {
        // Destroys the car searcher and releases the guidance engine; no path here recreates them.
        this.carSearcher.destroy();
        this.guidanceEngine.release();
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setTimeout(int millis) {
    }
}
