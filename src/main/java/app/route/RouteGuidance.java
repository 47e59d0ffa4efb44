/*
 * Holds the results of one route search (route summaries, per-route guidance holders and a
 * selected route) and shares them among several users through a reference count. The instance
 * counts itself as its first observer, and addObserver adds more users. destroy or removeObserver
 * releases the held data once the count reaches zero; after that, the getters that check the count
 * return null. Guide point lists are built lazily per guidance result, cached under a lock and
 * cleared on destroy. Summaries must be added before guidance holders, because selecting a route
 * checks identifiers against the summaries.
 */
package app.route;

import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.TransportMode;
import guidance.ExtendedGuidePoint;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RouteGuidance implements RouteHandle {
    private static final String TAG;

    /**
     * Shared by all instances to hand out instance ids 1, 2, 3 and so on in construction order.
     */
    private static int instanceCount;

    static {
        TAG = Logger.getTag(RouteGuidance.class);
        instanceCount = 0;
    }

    /**
     * Null until a route is selected, either explicitly or by addRouteGuidance; reset to null by
     * destroy.
     */
    private NTRouteSummary.RouteSearchIdentifier selectedIdentifier;
    private boolean guidanceStarted;
    private final NTRouteSection section;
    /**
     * Acts as the reference count: the list size, with the instance itself added in the
     * constructor so that a fresh object starts at 1.
     */
    private final ObserverList observers = new ObserverList();
    private final boolean guidanceOnly;
    private int instanceId;
    private boolean active;
    private final ArrayList summaries;
    private final ArrayList guidanceRoutes;
    private final boolean simulated;
    private final Object lock;
    private HashMap gpInfoCache;

    public RouteGuidance(NTRouteSection section, boolean simulated) {
        this(section, false, simulated);
    }

    public RouteGuidance(NTRouteSection section, boolean guidanceOnly, boolean simulated) {
        active = true;
        summaries = new ArrayList();
        guidanceRoutes = new ArrayList();
        lock = new Object();
        gpInfoCache = new HashMap();
        observers.add(this);
        instanceId = nextInstanceId();
        this.section = section;
        this.guidanceOnly = guidanceOnly;
        this.simulated = simulated;
    }

    private static int nextInstanceId() {
        instanceCount++;
        return instanceCount;
    }

    private RouteResultHolder findRouteGuidance(NTRouteSummary.RouteSearchIdentifier identifier) {
        // Compares by equals against each holder's identifier in insertion order and returns the
        // first match, or null.
        for (RouteResultHolder holder : (ArrayList<RouteResultHolder>) guidanceRoutes) {
            if (identifier.equals(holder.getIdentifier())) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public void refresh() {
        // Builds the guide point cache for each holder's guidance result. It does nothing once the
        // instance is destroyed, since getRouteGuidances then returns null.
        List<RouteResultHolder> holders = getRouteGuidances();
        if (holders == null) {
            return;
        }
        for (RouteResultHolder holder : holders) {
            NTNvGuidanceResult result = holder.getGuidanceResult();
            if (result != null) {
                getGpInfoList(result);
            }
        }
    }

    public void addSummaries(List list) {
        summaries.addAll(list);
    }
    public void addRouteGuidance(RouteResultHolder guidance) {
        // When nothing is selected yet, the first holder that is neither following the road nor
        // public transport is auto-selected. selectRoute only succeeds if that identifier is
        // already among the summaries.
        if (getSelectedIdentifier() == null && !guidance.isFollowingRoad() && guidance.getTransport() != TransportMode.PUBLIC_TRANSPORT.getValue()) {
            selectRoute(guidance.getIdentifier());
        }
        guidanceRoutes.add(guidance);
    }

    public void addObserver(Object object) {
        observers.add(object);
    }

    // Releases the held data only once no observer references this instance any more.
    @Override
    public void destroy() {
        // Worked count: after construction the list holds this (size 1), and addObserver(a) makes
        // it 2. destroy removes this, leaves 1 and returns. removeObserver(a) then leaves 0 and
        // calls destroy again, whose remove finds nothing, returns 0 and releases the data.
        if (observers.remove(this) != 0)
            return;
        Logger.debug(TAG, "destroyed:" + this);
        synchronized (lock) {
            // Each cached list is cleared as well as the map, so callers still holding an
            // unmodifiable view see it empty.
            for (NTNvGuidanceResult key : (Set<NTNvGuidanceResult>) gpInfoCache.keySet()) {
                if (gpInfoCache.get(key) != null) {
                    ((ArrayList) gpInfoCache.get(key)).clear();
                }
            }
            gpInfoCache.clear();
        }

        for (RouteResultHolder holder : (ArrayList<RouteResultHolder>) guidanceRoutes) {
            holder.release();
        }
        guidanceRoutes.clear();
        summaries.clear();
        selectedIdentifier = null;
    }

    public void removeObserver(Object handle) {
        // Destroys only when this handle was the last entry; destroy then sees zero after its own
        // removal and goes on to release.
        if (observers.remove(handle) == 0) {
            destroy();
        }
    }

    public List getGpInfoList(NTNvGuidanceResult result) {
        ArrayList guidePoints;
        synchronized (lock) {
            // A cached result returns a read-only view of the same list, so repeated calls do not
            // rebuild the guide points.
            if (gpInfoCache.containsKey(result)) {
                return Collections.unmodifiableList((List) gpInfoCache.get(result));
            }

            try {
                int gpCount = result.getGpCount();
                guidePoints = new ArrayList(gpCount);
                for (int i = 0; i < gpCount; i++) {
                    NTGpInfo ntGpInfo = result.getGpInfo(i);
                    guidePoints.add(new ExtendedGuidePoint(ntGpInfo, result));
                }
            } catch (Exception e) {
                return null;
            }

            gpInfoCache.put(result, guidePoints);
        }
        return Collections.unmodifiableList(guidePoints);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            observers.remove(this);
            // Holders still present at collection mean destroy never completed; the warning lists
            // the observers that remain.
            if (guidanceRoutes.size() != 0) {
                Logger.warn(TAG, "There is a memory leak. destroy lock objects: " + observers.items);
            }
        } finally {
            super.finalize();
        }
    }

    public List getGpInfoListFor(NTRouteSummary.RouteSearchIdentifier identifier) {
        RouteResultHolder routeGuidance = getRouteGuidance(identifier);
        if (routeGuidance == null) {
            return null;
        }
        NTNvGuidanceResult result = routeGuidance.getGuidanceResult();
        if (result == null) {
            return null;
        }
        return getGpInfoList(result);
    }

    public List getIdentifiers() {
        // A count of zero marks a destroyed instance, and no identifier list is returned then.
        if (observers.size() == 0) {
            Logger.warn(TAG, "already destroyed");
            return null;
        } else {
            // Collects each summary's identifier followed by its same-route identifiers, dropping
            // duplicates and keeping first-seen order. For example, summaries A (same: B) and B
            // (same: A) give [A, B].
            List list = new ArrayList();
            for (NTRouteSummary summary : (ArrayList<NTRouteSummary>) summaries) {
                NTRouteSummary.RouteSearchIdentifier identifier = summary.getIdentifier();
                if (!list.contains(identifier)) {
                    list.add(identifier);
                }
                for (NTRouteSummary.RouteSearchIdentifier identifier2 : summary.getSameRouteSearchIdentifierList()) {
                    if (!list.contains(identifier2)) {
                        list.add(identifier2);
                    }
                }
            }
            return Collections.unmodifiableList(list);
        }
    }

    public NTRouteSection getSection() {
        return section;
    }

    public RouteResultHolder getRouteGuidance(NTRouteSummary.RouteSearchIdentifier identifier) {
        if (observers.size() == 0) {
            Logger.warn(TAG, "already destroyed");
            return null;
        }
        for (NTRouteSummary summary : (ArrayList<NTRouteSummary>) summaries) {
            NTRouteSummary.RouteSearchIdentifier identifier2 = summary.getIdentifier();
            // A requested identifier matches a summary either directly or through its same-route
            // list. In both cases the holder is looked up by the summary's own identifier, so
            // equivalent routes share one holder.
            if (identifier2.equals(identifier)) {
                return findRouteGuidance(identifier2);
            }
            if (summary.getSameRouteSearchIdentifierList().contains(identifier)) {
                return findRouteGuidance(identifier2);
            }
        }
        // When no summary matches, the first holder without an identifier is returned.
        for (RouteResultHolder holder : (ArrayList<RouteResultHolder>) guidanceRoutes) {
            if (holder.getIdentifier() == null) {
                return holder;
            }
        }
        return null;
    }

    public List getRouteGuidances() {
        if (observers.size() == 0) {
            Logger.warn(TAG, "already destroyed");
            return null;
        } else {
            return Collections.unmodifiableList(guidanceRoutes);
        }
    }

    public NTRouteSummary.RouteSearchIdentifier getSelectedIdentifier() {
        return selectedIdentifier;
    }

    public RouteResultHolder getSelectedRouteGuidance() {
        return getRouteGuidance(selectedIdentifier);
    }

    public int getInstanceId() {
        return instanceId;
    }

    public boolean containsIdentifier(NTRouteSummary.RouteSearchIdentifier identifier) {
        List identifiers = getIdentifiers();
        return identifiers != null && identifiers.contains(identifier);
    }

    public boolean hasGuidanceResult() {
        RouteResultHolder guidance = getSelectedRouteGuidance();
        return guidance != null && guidance.getGuidanceResult() != null;
    }

    public boolean isGuidanceReady() {
        RouteResultHolder routeResultHolder = getSelectedRouteGuidance();
        // Ready needs both a guidance result and a route result on the selected holder, whereas
        // hasGuidanceResult checks only the guidance result.
        return routeResultHolder != null && routeResultHolder.getGuidanceResult() != null && routeResultHolder.getRouteResult() != null;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isGuidanceOnly() {
        return guidanceOnly;
    }

    public boolean isSimulated() {
        return simulated;
    }

    public boolean isGuidanceStarted() {
        return guidanceStarted;
    }

    public boolean selectRoute(NTRouteSummary.RouteSearchIdentifier identifier) {
        // An identifier not found among the summaries is rejected and leaves the selection
        // unchanged; after destroy every identifier is rejected.
        if (!containsIdentifier(identifier))
            return false;
        selectedIdentifier = identifier;
        Logger.debug(TAG, "select route priority:" + selectedIdentifier.getPriority());
        return true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setGuidanceStarted(boolean started) {
        guidanceStarted = started;
    }

    private static final class ObserverList {
        private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        private final List items = new ArrayList();

        int size() {
            lock.readLock().lock();
            try {
                return items.size();
            } finally {
                lock.readLock().unlock();
            }
        }

        /**
         * add and remove return the size after the change while still holding the write lock, so
         * the count a caller acts on matches its own change even with concurrent callers.
         */
        int add(Object object) {
            lock.writeLock().lock();
            try {
                items.add(object);
                return items.size();
            } finally {
                lock.writeLock().unlock();
            }
        }

        int remove(Object object) {
            lock.writeLock().lock();
            try {
                items.remove(object);
                return items.size();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public RouteResultHolder getRouteResult() {
        return getSelectedRouteGuidance();
    }
}
