package com.sysazo.libra.core;

import app.route.RouteGuidance;
import app.route.SearchStatus;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.search.ErrorType;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;
import com.sysazo.components.routesearch.search.RouteSearchTask;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import logging.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Controls the route search engine used for route calculation.
 */
public final class RouteSearchController implements RouteSearchTask.Listener, com.sysazo.libra.setting.SettingsAware
{
    private static final String TAG = Logger.getTag(RouteSearchController.class);

    /**
     * Maps each route section to its SearchTask while a search is in flight, and onSectionEnd
     * removes the entry. A new search on an equal section replaces the earlier entry.
     */
    private final ConcurrentHashMap pendingSearches;

    private com.sysazo.libra.setting.RouteSearchStarterSetting starterSetting = new com.sysazo.libra.setting.RouteSearchStarterSetting();
    private com.sysazo.libra.setting.RouteSearchDynamicSetting dynamicSetting;
    private com.sysazo.libra.setting.RouteSearchStarterSetting pendingSetting;

    private RouteSearchTask searchEngine;

    private GuidanceListener guidanceListener;

    private boolean useGuidance;

    /**
     * Creates a controller instance with the given route search engine.
     * Note: The new instance will take responsibility of the passed search engine.
     *
     * @param engine a concrete route search interface implementation to assign.
     */
    RouteSearchController(final RouteSearchTask engine)
    {
        //  Pending storage.

        this.pendingSearches = new ConcurrentHashMap();

        //  Apply search engine.

        this.searchEngine = engine;
        this.searchEngine.setListener(this);
    }

    /**
     * Promotes any pending starter setting, then pushes its values to the engine. Every search
     * calls this first, so setting changes take effect on the next request.
     */
    private void applySettings()
    {
        //  Retrieve last setting object.

        final com.sysazo.libra.setting.RouteSearchStarterSetting pending = this.pendingSetting;

        if (pending != null)
        {
            this.starterSetting = pending;
            this.pendingSetting = null;
        }

        //  Apply settings.

        this.useGuidance = this.starterSetting.isUseGuidance();

        this.searchEngine.setRetryLimit((int) TimeUnit.SECONDS.toMillis(this.starterSetting.getTimeoutSeconds()));
        this.searchEngine.setSearchEnabled(this.starterSetting.isSearchEnabled());
        this.searchEngine.setOnlineEnabled(this.starterSetting.isOnlineEnabled());
        this.searchEngine.setTimeout(this.starterSetting.resolveTimeout(this.starterSetting.getTimeoutLevel()));
        this.searchEngine.setMethod(this.resolveSearchMethod());

        final List constraints = this.starterSetting.getResultOptions().toList();

        this.searchEngine.processResults(constraints);
    }

    private RouteSearchTask.HttpMethod resolveSearchMethod()
    {
        // Method type 1 selects POST, and any other value selects GET.
        if (this.starterSetting.getMethodType() == 1)
        {
            return RouteSearchTask.HttpMethod.POST;
        }
        else {
            return RouteSearchTask.HttpMethod.GET;
        }
    }

    /**
     * Final callback for a section. Removing the entry means later route results are released and
     * later list results ignored. Requests not in COMPLETED state are destroyed before the
     * callback is told. Guidance-only requests get a completion or an error. All other requests
     * get onSearchAborted with the final state, even on success.
     */
    @Override
    public void onSectionEnd(final NTRouteSection section)
    {
        Logger.debug(TAG, "onSearchDidDone");

        //  Pending object.

        final SearchTask pending = (SearchTask) this.pendingSearches.remove(section);

        if (pending == null) {
            return;
        }

        //  Get request.

        final RouteGuidance request = pending.getRequest();

        //  Discard if failed.

        final SearchStatus state = pending.getState();

        if (state != SearchStatus.COMPLETED)
        {
            request.destroy();
        }

        //  Notify callback.

        if (request.isGuidanceOnly())
        {
            if (state == SearchStatus.COMPLETED)
            {
                pending.getCallback().onSearchCompleted(request);
            }
            else {
                pending.getCallback().onSearchError(section, state);
            }
        }
        else {
            pending.getCallback().onSearchAborted(request, state);
        }
    }

    @Override
    public void onGuidanceResult(final NTNvGuidanceResult result)
    {
        Logger.debug(TAG, "onSearchCompleteForUpdateGuidanceData");

        final GuidanceListener listener = this.guidanceListener;

        if (listener != null)
        {
            listener.onGuidanceResult(result);
        }
    }

    /**
     * Route results for sections with no pending search are released at once. Otherwise the result
     * is added to the request and the task is marked COMPLETED.
     */
    @Override
    public void onRouteResult(final NTRouteSection section, final com.sysazo.components.routesearch.route.RouteResultHolder route)
    {
        Logger.debug(TAG, "onSearchComplete:" + route.getPriority());

        //  Pending object.

        final SearchTask pending = (SearchTask) this.pendingSearches.get(section);

        if (pending == null)
        {
            route.release();
            return;
        }

        //  Append result.

        final RouteGuidance request = pending.getRequest();

        request.addRouteGuidance(route);

        //  Save state.

        pending.setState(SearchStatus.COMPLETED);
    }

    @Override
    public void onSectionStart(final NTRouteSection section)
    {
        Logger.debug(TAG, "onSearchWillStart");

        final SearchTask pending = (SearchTask) this.pendingSearches.get(section);

        if (pending != null)
        {
            pending.getCallback().onSearchStarted(section);
        }
    }

    /**
     * Summaries are appended to the request. For sections with no pending search they are only
     * logged.
     */
    @Override
    public void onListResult(final NTRouteSection section, final List summaries)
    {
        for (final NTRouteSummary item : (List<NTRouteSummary>) summaries)
        {
            Logger.debug(TAG, "onSearchSummary:" + item.getPriority());
        }

        //  Pending object.

        final SearchTask pending = (SearchTask) this.pendingSearches.get(section);

        if (pending == null) {
            return;
        }

        //  Append result.

        pending.getRequest().addSummaries(summaries);
    }

    /**
     * Maps the engine error to a search status and records it, and the callback hears of it only
     * at onSectionEnd. Error types not listed become SEARCH_ERROR.
     */
    @Override
    public void onError(final NTRouteSection section, final ErrorType type)
    {
        Logger.debug(TAG, "onSearchError:" + type);

        //  Convert state.

        final SearchStatus state;

        switch (type)
        {
            case ONLINE_TERMINATE:
            case OFFLINE_TERMINATE:
                state = SearchStatus.TERMINATE;
                break;
            case ONLINE_ABORT:
            case OFFLINE_ABORT:
                state = SearchStatus.CANCEL;
                break;
            case ONLINE_TIMEOUT:
                state = SearchStatus.TIMEOUT;
                break;
            case ONLINE_CANNOTCONNECT:
                state = SearchStatus.CONNECTION_ERROR;
                break;
            default:
                state = SearchStatus.SEARCH_ERROR;
        }

        //  Pending object.

        final SearchTask pending = (SearchTask) this.pendingSearches.get(section);

        if (pending != null)
        {
            pending.setState(state);
        }
    }

    /**
     * The engine field is null afterwards, so any search or language call after release throws
     * NullPointerException.
     */
    void release()
    {
        //  Release the search engine.

        final RouteSearchTask tmp = this.searchEngine;

        if (tmp != null)
        {
            tmp.release();
        }

        this.searchEngine = null;
    }

    /**
     * Retrieves route guidance instance for the given request.
     *
     * @param section a parameter which defines current route context.
     * @param callback the callback for signalling result status.
     */
    public void searchRoute(final NTRouteSection section, final SearchCallback callback)
    {
        //  Apply runtime options.

        this.applySettings();

        //  Create object & switch pending state.

        final RouteGuidance request = new RouteGuidance(section, true);
        final SearchTask pending = new SearchTask(request, callback);

        request.setActive(this.useGuidance);

        // Registered before enqueueing so that engine callbacks for this section can find the
        // task.
        this.pendingSearches.put(section, pending);

        final boolean status = this.searchEngine.enqueueCheck(section);

        // If the engine refuses the request, start and end are run here with TERMINATE, so the
        // callback still gets a start and a final outcome.
        if (!status)
        {
            this.onSectionStart(section);
            pending.setState(SearchStatus.TERMINATE);
            this.onSectionEnd(section);
        }
    }

    /**
     * Retrieves route guidance instance for the given request.
     *
     * @param section a parameter which defines current route context.
     * @param callback the callback for signalling result status.
     */
    public void searchRouteOnline(final NTRouteSection section, final SearchCallback callback)
    {
        //  Apply runtime options.

        this.applySettings();

        //  Create object & switch pending state.

        final RouteGuidance request = new RouteGuidance(section, false);
        final SearchTask pending = new SearchTask(request, callback);

        request.setActive(this.useGuidance);

        // Registered before enqueueing so that engine callbacks for this section can find the
        // task.
        this.pendingSearches.put(section, pending);

        final boolean status = this.searchEngine.enqueueUpdate(section);

        // A refused update is ended here with TERMINATE, like a refused route search.
        if (!status)
        {
            this.onSectionStart(section);
            pending.setState(SearchStatus.TERMINATE);
            this.onSectionEnd(section);
        }
    }

    /**
     * Retrieves route guidance instance for the given request.
     *
     * @param section a parameter which defines current route context.
     * @param callback the callback for signalling result status.
     */
    public void searchRouteOffline(final NTRouteSection section, final SearchCallback callback)
    {
        //  Apply runtime options.

        this.applySettings();

        //  Create object & switch pending state.

        final RouteGuidance request = new RouteGuidance(section, false);
        final SearchTask pending = new SearchTask(request, callback);

        request.setActive(this.useGuidance);

        // Registered before enqueueing so that engine callbacks for this section can find the
        // task.
        this.pendingSearches.put(section, pending);

        final boolean status = this.searchEngine.enqueueRemove(section);

        // A refused request is ended here with TERMINATE, like a refused route search.
        if (!status)
        {
            this.onSectionStart(section);
            pending.setState(SearchStatus.TERMINATE);
            this.onSectionEnd(section);
        }
    }

    /**
     * Retrieves route guidance instance for the given request.
     *
     * @param request the route search parameter.
     * @param callback the callback for signalling result status.
     */
    public boolean searchRouteByRequest(final RouteSearchParam request, final SearchCallback callback)
    {
        //  Apply runtime options.

        this.applySettings();

        //  Create object & switch pending state.

        final NTRouteSection section = request.getSection();
        final RouteGuidance result = new RouteGuidance(section, true, false);
        final SearchTask pending = new SearchTask(result, callback);

        result.setActive(this.useGuidance);

        // Unlike the other search methods, a refused request is reported only through the return
        // value, and its pending entry is removed and its guidance destroyed.
        this.pendingSearches.put(section, pending);

        final boolean status = this.searchEngine.enqueueSearch(request);

        if (!status && this.pendingSearches.remove(section, pending))
        {
            result.destroy();
        }

        return status;
    }

    /**
     * Applies the given locale configuration to all further operations.
     *
     * @param lang the context locale object.
     */
    public void applySearchOption(final LibraLanguage lang)
    {
        this.searchEngine.setGuideLanguage(lang.toGuideLanguage());
    }

    public void setGuidanceListener(final GuidanceListener listener)
    {
        this.guidanceListener = listener;
    }

    @Override
    public void setDynamicSetting(final AbsLibraDynamicSetting setting)
    {
        // Only stored here, and not pushed to the engine.
        this.dynamicSetting = new com.sysazo.libra.setting.RouteSearchDynamicSetting((com.sysazo.libra.setting.RouteSearchDynamicSetting) setting);
    }

    @Override
    public void setStarterSetting(final AbsLibraStarterSetting setting)
    {
        // Takes effect at the next search, through applySettings.
        this.pendingSetting = new com.sysazo.libra.setting.RouteSearchStarterSetting((com.sysazo.libra.setting.RouteSearchStarterSetting) setting);
    }

    @Override
    public AbsLibraDynamicSetting getDynamicSetting()
    {
        return new com.sysazo.libra.setting.RouteSearchDynamicSetting(this.dynamicSetting);
    }

    /**
     * Implements the internal data holder between {@link RouteGuidance}, {@link com.sysazo.libra.core.RouteSearchController.SearchCallback} and {@link SearchStatus}.
     */
    private static class SearchTask
    {
        private final SearchCallback callback;
        private final RouteGuidance request;

        /**
         * Stays NONE until a route result or error arrives. Any state other than COMPLETED counts
         * as failure at section end.
         */
        private SearchStatus state = SearchStatus.NONE;

        /**
         * Creates the instance with the given request and callback.
         *
         * @param request the request which this instance holds.
         * @param callback the callback which this instance holds.
         */
        SearchTask(final RouteGuidance request, final SearchCallback callback)
        {
            this.request = request;
            this.callback = callback;
        }

        /**
         * Retrieves the callback instance.
         *
         * @return the callback instance.
         */
        public SearchCallback getCallback()
        {
            return this.callback;
        }

        /**
         * Retrieves the request instance.
         *
         * @return the request instance.
         */
        public RouteGuidance getRequest()
        {
            return this.request;
        }

        /**
         * Retrieves the pending state of this request.
         *
         * @return {@link SearchStatus} state of this request.
         */
        public SearchStatus getState()
        {
            return this.state;
        }

        /**
         * Updates the state of this request.
         *
         * @param state the new state to assign.
         */
        public void setState(final SearchStatus state)
        {
            this.state = state;
        }
    }

    /**
     * Defines the interface for managing several route search states.
     */
    public interface SearchCallback
    {
        /**
         * Invoked when the search succeeds.
         *
         * @param result the {@link RouteGuidance} instance which holds all possible search result.
         */
        void onSearchCompleted(final RouteGuidance result);

        /**
         * Invoked when start state has delivered.
         *
         * @param section the parameter which holds current search context.
         */
        void onSearchStarted(final NTRouteSection section);

        /**
         * Invoked when the search finished for a request that is not guidance only.
         *
         * @param request the request which holds current parameter.
         * @param state the {@link SearchStatus} state object of the finished search.
         */
        void onSearchAborted(final RouteGuidance request, final SearchStatus state);

        /**
         * Invoked when a guidance-only request ends in any state other than COMPLETED.
         */
        void onSearchError(final NTRouteSection section, final SearchStatus status);
    }

    /**
     * Receives guidance results from the engine. When no listener is set, results are dropped.
     */
    interface GuidanceListener
    {
        void onGuidanceResult(final NTNvGuidanceResult result);
    }
}
