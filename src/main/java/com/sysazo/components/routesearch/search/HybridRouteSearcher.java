/*
 * Runs each route request online first and, for plain section searches, retries with the on-device
 * car searcher when the online attempt delivered no result. Both inner searchers report back to
 * this object as their listener. A per-section state in sectionStates records abort, completion
 * and the latest candidate list, and it exists only while a process method runs, so callbacks
 * outside that window are dropped or released. Errors that an offline retry may still cover are
 * withheld, and list results are held back until the first route or guidance result goes out.
 * Settings are forwarded to the inner searchers that use them.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HybridRouteSearcher extends RouteSearchTask implements RouteSearchTask.Listener {
    /**
     * Read by the listener callbacks and written by the process methods, which put a fresh state
     * on entry and remove it in a finally block.
     */
    private final Map sectionStates = new ConcurrentHashMap();
    private final OfflineCarRouteSearcher offlineSearcher;
    private final OnlineRouteSearch onlineSearcher;

    /**
     * Online searcher whose guidance results go to the owning hybrid searcher's deliverGuidance,
     * so they pass through the same per-section bookkeeping as route results.
     */
    private static class ResultForwardingSearcher extends OnlineRouteSearch {
        ResultForwardingSearcher(Context context, http.HttpRequestInfo requestInfo, RouteSearchTask.Listener listener) {
            super(context, requestInfo, listener);
        }

        @Override // com.sysazo.components.routesearch.search.RouteSearchTask
        void notifyGuidanceResult(NTRouteSection section, NTNvGuidanceResult result) {
            RouteSearchTask.Listener listener = getListener();
            if (listener instanceof HybridRouteSearcher) {
                ((HybridRouteSearcher) listener).deliverGuidance(section, result);
            } else {
                // No hybrid searcher is there to take the result, so it is closed here instead of
                // left open.
                result.close();
            }
        }
    }

    /**
     * Per-call bookkeeping for one section: aborted is set by an abort error, completed by the
     * first delivered result, and pendingSections holds a copy of the latest list result until
     * that first result is sent. searchType records which process method created it: 1 section, 2
     * search parameters, 3 update, 4 check.
     */
    private static class SectionSearchState {
        boolean aborted;
        boolean completed;
        List pendingSections;
        final int searchType;

        SectionSearchState(int searchType) {
            this.searchType = searchType;
        }
    }

    public HybridRouteSearcher(Context context, NTFileAccessor fileAccessor, http.HttpRequestInfo httpRequestInfo) {
        this(context, fileAccessor, httpRequestInfo, null);
    }

    /**
     * The outer listener goes to the base task, while both inner searchers get this object as
     * their listener, so their results and errors pass through onRouteResult, onListResult,
     * onError and deliverGuidance first.
     */
    public HybridRouteSearcher(Context context, NTFileAccessor fileAccessor, http.HttpRequestInfo httpRequestInfo, RouteSearchTask.Listener listener) {
        super(NTDatum.TOKYO, listener);
        this.offlineSearcher = new OfflineCarRouteSearcher(fileAccessor, this);
        this.onlineSearcher = new ResultForwardingSearcher(context, httpRequestInfo, this);
    }

    /**
     * Covers the five online error kinds, terminate and abort included; onError uses it to decide
     * whether an error might still be covered by an offline retry.
     */
    private static boolean isOnlineFailure(ErrorType errorType) {
        switch (errorType) {
            case ONLINE_ERROR:
            case ONLINE_TIMEOUT:
            case ONLINE_CANNOTCONNECT:
            case ONLINE_ABORT:
            case ONLINE_TERMINATE:
                return true;
            default:
                return false;
        }
    }

    // Only a plain section search that has neither been aborted nor delivered a result may retry offline.
    private boolean canFallbackOffline(NTRouteSection section) {
        // A section with no recorded state, as after its process method has returned, never falls
        // back.
        SectionSearchState state = (SectionSearchState) this.sectionStates.get(section);
        if (state == null || state.searchType != 1 || state.aborted || state.completed) {
            return false;
        }
        // Sections that carry an original route id are excluded even when every other condition
        // holds.
        return section.getOriginalRouteId() == null;
    }

    /**
     * Same steps as onRouteResult but for guidance: marks the section completed, flushes any held
     * list result first so the list precedes the first result, then forwards. Without a state the
     * result is closed and dropped.
     */
    private void deliverGuidance(NTRouteSection section, NTNvGuidanceResult result) {
        SectionSearchState state = (SectionSearchState) this.sectionStates.get(section);
        if (state == null) {
            result.close();
            return;
        }
        state.completed = true;
        List pendingList = state.pendingSections;
        if (pendingList != null) {
            notifyListResult(section, pendingList);
            state.pendingSections = null;
        }
        notifyGuidanceResult(section, result);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected boolean processSection(NTRouteSection section) {
        // The state must exist before the online call because its callbacks look it up; the
        // finally block removes it on every exit, including early returns and exceptions.
        this.sectionStates.put(section, new SectionSearchState(1));
        try {
            RouteSearchTask.WorkerThread workerThread = getWorker();
            // Without a worker no search runs and false is returned; the finally block still
            // clears the state.
            if (workerThread == null) {
                return false;
            }
            // The online searcher shares this task's worker, which is set on first use and kept
            // afterwards.
            if (this.onlineSearcher.getWorker() == null) {
                this.onlineSearcher.setWorker(workerThread);
            }
            boolean onlineResult = this.onlineSearcher.processSection(section);
            // Rechecked after the online call returns: if that call delivered no result and was
            // not aborted, the offline searcher runs the same section and its return value
            // replaces the online one. Example: the online search times out, onError withholds the
            // timeout, canFallbackOffline is still true, so offlineSearcher.processSection decides
            // the outcome.
            return canFallbackOffline(section) ? this.offlineSearcher.processSection(section) : onlineResult;
        } finally {
            this.sectionStates.remove(section);
        }
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected boolean processSectionCheck(NTRouteSection section) {
        // Check requests run online only; type 4 never passes canFallbackOffline, so their online
        // errors are reported at once.
        this.sectionStates.put(section, new SectionSearchState(4));
        try {
            RouteSearchTask.WorkerThread workerThread = getWorker();
            if (workerThread == null) {
                return false;
            }
            if (this.onlineSearcher.getWorker() == null) {
                this.onlineSearcher.setWorker(workerThread);
            }
            return this.onlineSearcher.processSectionCheck(section);
        } finally {
            this.sectionStates.remove(section);
        }
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected boolean processSectionUpdate(NTRouteSection section) {
        // Update requests are online only as well; type 3 rules out the offline retry.
        this.sectionStates.put(section, new SectionSearchState(3));
        try {
            RouteSearchTask.WorkerThread workerThread = getWorker();
            if (workerThread == null) {
                return false;
            }
            if (this.onlineSearcher.getWorker() == null) {
                this.onlineSearcher.setWorker(workerThread);
            }
            return this.onlineSearcher.processSectionUpdate(section);
        } finally {
            this.sectionStates.remove(section);
        }
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setGuideLanguage(NTGuideLanguage guideLanguage) {
        this.offlineSearcher.setGuideLanguage(guideLanguage);
        this.onlineSearcher.setGuideLanguage(guideLanguage);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void processResults(List prioritiesList) {
        this.offlineSearcher.processResults(prioritiesList);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setRetryLimit(int retryLimit) {
        this.offlineSearcher.setRetryLimit(retryLimit);
        this.onlineSearcher.setRetryLimit(retryLimit);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setSearchEnabled(boolean enabled) {
        this.onlineSearcher.setSearchEnabled(enabled);
        this.offlineSearcher.setSearchEnabled(enabled);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setOnlineEnabled(boolean enabled) {
        this.onlineSearcher.setOnlineEnabled(enabled);
        this.offlineSearcher.setOnlineEnabled(enabled);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setOfflineEnabled(boolean enabled) {
        this.onlineSearcher.setOfflineEnabled(enabled);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void setTimeout(int millis) {
        this.onlineSearcher.setTimeout(millis);
    }

    /**
     * The start, end and plain guidance callbacks from the inner searchers are ignored; online
     * guidance arrives through deliverGuidance instead.
     */
    @Override // com.sysazo.components.routesearch.search.RouteSearchTask.Listener
    public void onSectionStart(NTRouteSection section) {
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask.Listener
    public void onGuidanceResult(NTNvGuidanceResult result) {
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask.Listener
    public void onRouteResult(NTRouteSection section, RouteResultHolder routeResultHolder) {
        // A result that arrives with no state for its section is released and not forwarded.
        SectionSearchState state = (SectionSearchState) this.sectionStates.get(section);
        if (state == null) {
            routeResultHolder.release();
            return;
        }
        state.completed = true;
        // The held list is sent before the first result and then cleared, so it goes out once per
        // call; later results find null and skip it.
        List pendingList = state.pendingSections;
        if (pendingList != null) {
            notifyListResult(section, pendingList);
            state.pendingSections = null;
        }
        notifyRouteResult(section, routeResultHolder);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask.Listener
    public void onSectionEnd(NTRouteSection section) {
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask.Listener
    public void onListResult(NTRouteSection section, List sectionList) {
        // The list is only held, as a copy; a later list, such as the offline searcher's after an
        // online failure, replaces an earlier one that was never sent.
        SectionSearchState state = (SectionSearchState) this.sectionStates.get(section);
        if (state != null) {
            state.pendingSections = new ArrayList(sectionList);
        }
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask.Listener
    public void onError(NTRouteSection section, ErrorType errorType) {
        ErrorType errorType2;
        SectionSearchState state = (SectionSearchState) this.sectionStates.get(section);
        if (state == null) {
            return;
        }
        if (!state.completed) {
            errorType2 = errorType;
        } else {
            // once a result has been delivered, failures end the search instead of reporting an error
            switch (errorType) {
                case ONLINE_ERROR:
                case ONLINE_TIMEOUT:
                case ONLINE_CANNOTCONNECT:
                    errorType2 = ErrorType.ONLINE_TERMINATE;
                    break;
                case OFFLINE_ERROR:
                    errorType2 = ErrorType.OFFLINE_TERMINATE;
                    break;
                default:
                    errorType2 = errorType;
                    break;
            }
        }
        // An abort error blocks any later offline retry for this section.
        if (errorType2 == ErrorType.ONLINE_ABORT || errorType2 == ErrorType.OFFLINE_ABORT) {
            state.aborted = true;
        }
        // Online failures are withheld while an offline retry is still possible, and
        // processSection then runs the offline search. Example: ONLINE_CANNOTCONNECT before any
        // result on a plain section returns here, whereas the same error after a result has become
        // ONLINE_TERMINATE with completed set, so it is reported.
        if (isOnlineFailure(errorType2) && canFallbackOffline(section)) {
            return;
        }
        notifyError(section, errorType2);
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected boolean processSearchParam(RouteSearchParam searchParam) {
        NTRouteSection section = searchParam.getSection();
        // Parameter searches are keyed by the section inside the parameters and run online only,
        // since type 2 never falls back.
        this.sectionStates.put(section, new SectionSearchState(2));
        try {
            RouteSearchTask.WorkerThread workerThread = getWorker();
            if (workerThread == null) {
                return false;
            }
            if (this.onlineSearcher.getWorker() == null) {
                this.onlineSearcher.setWorker(workerThread);
            }
            return this.onlineSearcher.processSearchParam(searchParam);
        } finally {
            this.sectionStates.remove(section);
        }
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    protected void onCancel() {
        // Cancel and release go to both inner searchers, online first.
        this.onlineSearcher.onCancel();
        this.offlineSearcher.onCancel();
    }

    @Override // com.sysazo.components.routesearch.search.RouteSearchTask
    public void onRelease() {
        this.onlineSearcher.onRelease();
        this.offlineSearcher.onRelease();
    }
}
