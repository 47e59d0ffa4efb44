/*
 * Runs route searches against a server and turns each zipped reply into route summaries, route
 * results and guidance results for the base search task. A section or search parameter goes
 * through sendRequest, which picks the builder and header provider registered for its transport
 * mode and queues one GET or POST request. The request is tagged with its creation time, and the
 * section waits in pendingSections under that id. The success or error listener later finds the
 * section by id, removes it, and reports results or an error. Only one request may be pending at a
 * time, and cancelling drops the pending section so a late reply is ignored.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.internal.net.volley.BaseRequest;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.NTRouteSummarySerializer;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import app.compress.Logger;
import http.HeadersHolder;
import http.HttpRequestInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * オンラインルート検索クラス.
 */
public class OnlineRouteSearch extends RouteSearchTask {

    private static final String TAG = "z";
    // 経路オプション
    private int routeOption;
    // ヘッダ
    private final HttpRequestInfo headerProvider;
    // 有料道路利用
    private boolean useToll;
    // 高速道路利用
    private boolean useHighway;
    // メイン経路の検索時間を無視するか
    private boolean ignoreMainNetTime;
    /**
     * Passed to the public transport builder only; it is null when one of the shorter constructors
     * is used.
     */
    private final String clientKey;
    // リクエスト
    private final SearchRequestQueue requestQueue2;
    // リクエストビルダ
    private final Map requestBuilders = new HashMap();
    /**
     * Target URL for POST requests. When it is empty, sendRequest cannot build a POST request and
     * returns false.
     */
    private final String postUrl;
    /**
     * Maps each enabled transport mode to the object that creates its request headers. Its keys
     * always match those of requestBuilders.
     */
    private final Map responseParsers = new HashMap();
    /**
     * Sections whose request has been queued but not answered, matched by request id. The
     * copy-on-write list lets findAndRemovePending iterate over a snapshot while callbacks on
     * other threads remove entries.
     */
    private final List pendingSections = new CopyOnWriteArrayList();

    public OnlineRouteSearch(final Context context, final HttpRequestInfo httpRequestInfo, final Listener task) {
        // Defaults to car search only.
        this(context, httpRequestInfo, task, TransportMode.CAR);
    }

    public OnlineRouteSearch(final Context context, final HttpRequestInfo httpRequestInfo, final Listener task, final TransportMode transportMode) {
        // Passing a null postUrl means POST-method searches cannot be sent.
        this(context, httpRequestInfo, task, transportMode, null, null);
    }

    public OnlineRouteSearch(final Context context, final HttpRequestInfo httpRequestInfo, final Listener task, final TransportMode transportMode, final String clientKey,
            final String postUrl) {
        // Defaults the coordinate datum to TOKYO.
        this(context, httpRequestInfo, task, transportMode, clientKey, postUrl, NTDatum.TOKYO);
    }

    public OnlineRouteSearch(final Context context, final HttpRequestInfo httpRequestInfo, final Listener task,
            final TransportMode transportMode, final String clientKey, final String postUrl, final NTDatum datum) {
        super(datum, task);
        this.headerProvider = httpRequestInfo;
        this.clientKey = clientKey;
        this.postUrl = postUrl;

        this.requestQueue2 = new SearchRequestQueue(context);

        // The transport mode value is tested as a bit mask. A combined value holding both the CAR
        // and WALK bits registers a builder and a header provider for each, so one instance can
        // serve several modes.
        if ((transportMode.getValue() & TransportMode.CAR.getValue()) == TransportMode.CAR.getValue()) {
            requestBuilders.put(TransportMode.CAR, new CarGuidanceBuilder(httpRequestInfo));
            responseParsers.put(TransportMode.CAR, new CarRequestHeaders());
        }
        if ((transportMode.getValue() & TransportMode.WALK.getValue()) == TransportMode.WALK.getValue()) {
            requestBuilders.put(TransportMode.WALK, new WalkParamBuilder(httpRequestInfo));
            responseParsers.put(TransportMode.WALK, new WalkHeaderProvider());
        }
        if ((transportMode.getValue() & TransportMode.BICYCLE.getValue()) == TransportMode.BICYCLE.getValue()) {
            requestBuilders.put(TransportMode.BICYCLE, new BicycleGuidanceBuilder(httpRequestInfo));
            responseParsers.put(TransportMode.BICYCLE, new BicycleMapParams());
        }
        if ((transportMode.getValue() & TransportMode.PUBLIC_TRANSPORT.getValue()) == TransportMode.PUBLIC_TRANSPORT.getValue()) {
            requestBuilders.put(TransportMode.PUBLIC_TRANSPORT,
                    new PublicTransportSearchHelper(httpRequestInfo, this.clientKey));
            responseParsers.put(TransportMode.PUBLIC_TRANSPORT, new PublicTransportRequestHeaders());
        }
    }

    /**
     * Cancels the request the queue reports as waiting; -1 from the queue means nothing is
     * waiting. Removing the section from pendingSections first means any later success or error
     * callback for that id finds nothing and returns without reporting twice. The abort error and
     * the worker wake-up run on a new thread rather than on the caller's thread.
     */
    private void abortPendingRequest() {
        final long requestId = requestQueue2.getWaitTime();
        if (requestId == -1) {
            return;
        }
        final NTRouteSection section = findAndRemovePending(requestId);
        if (section == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyError(section, ErrorType.ONLINE_ABORT);
                notifyWorker();
            }
        }).start();
    }

    /**
     * Builds the error callback for one request. Its request id is set only after the queue
     * accepts the request. Volley timeouts and lost connections map to their own error types, and
     * every other failure becomes ONLINE_ERROR. The worker is always woken after reporting.
     */
    private RouteSearchRequestBase createErrorListener() {
        return new RouteSearchRequestBase() {
            @Override
            public void onError(final com.android.volley.VolleyError error) {
                final NTRouteSection section = findAndRemovePending(this.getRequestId());
                if (section == null) {
                    return;
                }
                if (error instanceof com.android.volley.TimeoutError) {
                    notifyError(section, ErrorType.ONLINE_TIMEOUT);
                } else if (error instanceof com.android.volley.NoConnectionError) {
                    notifyError(section, ErrorType.ONLINE_CANNOTCONNECT);
                } else {
                    notifyError(section, ErrorType.ONLINE_ERROR);
                }
                notifyWorker();
            }
        };
    }

    /**
     * Strictly decodes the bytes as UTF-8; a fresh decoder reports malformed input by throwing,
     * and that sends the text to Shift-JIS instead. The decoded result is thrown away, because
     * only the charset is returned.
     */
    private static Charset detectCharset(final byte[] bytes) {
        Charset charset;
        try {
            charset = Charset.forName("UTF-8");
            charset.newDecoder().decode(ByteBuffer.wrap(bytes));
        } catch (CharacterCodingException e) {
            charset = Charset.forName("Shift-JIS");
        }
        return charset;
    }

    /**
     * Builds the follow-road result, always as a car section. Unlike a normal result, guidance is
     * required and must contain at least one guide point. Without it, the native route and any
     * guidance object are released and null is returned. The search version comes from header.json
     * when present and is otherwise derived from the parsed route and guidance.
     */
    private static RouteResultHolder parseFollowRoadResult(final NTDatum datum, final byte[] routeBytes,
            final ResponseParts responseParts, final byte[] followRoadTypeBytes,
            final JsonElement searchVersionJson) throws org.json.JSONException {

        if (routeBytes == null || routeBytes.length == 0) {
            return null;
        }

        final NTNvRouteResult routeResult = NTNvRouteResult.parseRouteData(routeBytes, NTCarSection.class);
        if (routeResult == null) {
            return null;
        }
        routeResult.setFollowRoad(true);
        final NTNvGuidanceResult guidanceResult = responseParts.createGuidanceResult(routeResult.getRouteResultPointer());
        if (guidanceResult == null || guidanceResult.getGpCount() <= 0) {
            routeResult.destroy();
            if (guidanceResult != null) {
                guidanceResult.close();
            }
            return null;
        }

        final NTSearchVersion searchVersion = searchVersionJson != null ?
                NTSearchVersion.fromJson(searchVersionJson) : NTSearchVersion.create(routeResult, guidanceResult);

        return new RouteResultHolder(routeResult, guidanceResult, searchVersion, SearchMode.FOLLOW_ROAD, datum);
    }

    /**
     * Collects summaries under the keys ROUTE1, ROUTE2 and so on until a key is missing or fails
     * to parse. If ROUTE1 and ROUTE2 exist but ROUTE3 does not, two summaries come back. An empty
     * collection becomes null, which callers treat as an error.
     */
    private static List parseRouteSummaries(final JsonElement summariesJson, final NTRouteSection section, final String headerRouteIds) {
        if (summariesJson == null) {
            return null;
        }
        final List summaries = new ArrayList();
        for (int i = 1; ; ++i) {
            try {
                final NTRouteSummary summary = parseSummary(summariesJson, "ROUTE" + i,
                    section.getTransportType(), extractKeyValue(headerRouteIds, i));
                if (summary == null) {
                    break;
                }
                summaries.add(summary);
            } catch (final org.json.JSONException e) {
                break;
            }
        }
        return !summaries.isEmpty() ? summaries : null;
    }

    /**
     * Reads the value for key n from a comma-separated header. For the header "key1=abc,key2=def"
     * and index 2, the loop returns "def". A missing header or key yields an empty string rather
     * than null.
     */
    private static String extractKeyValue(final String headerRouteIds, final int index) {
        if (TextUtils.isEmpty(headerRouteIds)) {
            return "";
        }
        final String prefix = "key" + index + "=";
        for (final String pair : headerRouteIds.split(",")) {
            if (pair.contains(prefix)) {
                return pair.substring(pair.indexOf(prefix) + prefix.length());
            }
        }
        return "";
    }

    /**
     * Any runtime failure while reading the JSON (for example, a child that is not an object) is
     * rethrown as a JSONException so callers handle it with parse errors. A missing route key
     * gives null rather than an exception.
     */
    private static NTRouteSummary parseSummary(final JsonElement summariesJson, final String routeKey,
            final TransportMode transportMode, final String keyValue) throws org.json.JSONException {
        try {
            final TransportMode transportMode2 = transportMode;
            final JsonElement child = summariesJson.getAsJsonObject().get(routeKey);
            return (child == null) ? null : NTRouteSummarySerializer.parseSummary(child.getAsJsonObject(), transportMode2.getValue(), NTRouteSummary.CreateFrom.ONLINE, keyValue);
        } catch (final RuntimeException e) {
            throw new org.json.JSONException(e.getMessage());
        }
    }

    /**
     * Turns one route's bytes into a result holder. The dump is saved before the summary check, so
     * a route without a summary is still dumped under an empty id. The parsed section takes the
     * request section's info, and via spots are reordered when the server chose an optimal order.
     * Guidance is built only when the section asks for it; a guidance failure then releases the
     * native route and returns null.
     */
    private static RouteResultHolder parseRouteResult(final NTRouteSection section, final SearchMode searchMode,
            final NTDatum datum, final NTRouteSummary summary, final byte[] routeBytes,
            final ResponseParts responseParts, final JsonElement searchVersionJson) throws org.json.JSONException {

        if (routeBytes == null || routeBytes.length == 0) {
            return null;
        }
        saveDump(routeBytes, (summary == null) ? "" : summary.getRouteId());
        if (summary == null) {
            return null;
        }
        final NTNvRouteResult routeResult = NTNvRouteResult.parseRouteData(routeBytes, section.getClass());
        if (routeResult == null) {
            return null;
        }
        final NTRouteSection routeSection = routeResult.getRouteSection();
        routeSection.setSectionInfoForResult(section);
        if (routeResult.isViaOptimalOrder()) {
            reorderVia(routeSection, routeResult.getViaOrder());
        }
        if (routeSection instanceof NTCarSection) {
            final NTCarSection carSection2 = (NTCarSection) routeSection;
            // The main-net time is refreshed only when the section already holds one.
            if (carSection2.getCurrentMainNetTime() != null) {
                carSection2.updateMainNetTime();
            }
        }
        routeResult.setSummary(summary);

        NTNvGuidanceResult guidanceResult = null;
        if (section.getWithGuidance()) {
            guidanceResult = responseParts.createGuidanceResult(routeResult.getRouteResultPointer());
            if (guidanceResult == null) {
                routeResult.destroy();
                return null;
            }
        }

        final NTSearchVersion searchVersion = (searchVersionJson != null) ?
            NTSearchVersion.fromJson(searchVersionJson) : NTSearchVersion.create(routeResult, guidanceResult);

        return new RouteResultHolder(routeResult, guidanceResult, searchVersion, searchMode, datum);
    }

    /**
     * Builds the success callback for one search mode. The reply's timestamp is used as the
     * request id to find the pending section. A bad main-net time header turns the whole reply
     * into an error before any archive entry is read. The finally block wakes the worker on every
     * path, including that early return.
     */
    private BaseRequest.SuccessListener createSuccessListener(final SearchMode searchMode) {
        return new BaseRequest.SuccessListener() {
            @Override
            public void onSuccess(final Object value) {
                onSuccess((CachedValue) value);
            }

            public void onSuccess(final CachedValue cachedValue) {
                final NTRouteSection section = findAndRemovePending(cachedValue.getTimestamp());
                if (section == null) {
                    return;
                }
                try {
                    final Map attributes = cachedValue.getAttributes();
                    if (!applyMainNetTime(section, (String) attributes.get("x-ntj-content-mainnet-time"))) {
                        notifyError(section, ErrorType.ONLINE_ERROR);
                        return;
                    }
                    final String header1 = (String) attributes.get("x-ntj-content-route-id");
                    final InputStream inputStream = (InputStream) cachedValue.getValue();
                    switch (searchMode) {
                        case NORMAL:
                        case REROUTE:
                        case BYWAY_ROUTE:
                            receiveNormalSearch(inputStream, searchMode, section, header1);
                            break;
                        case ROUTECHECK:
                        case BYWAY_ROUTE_CHECK:
                            receiveRouteCheck(inputStream, searchMode, section, header1);
                            break;
                        case FOLLOW_ROAD:
                            receiveFollowRoad(inputStream, section);
                            break;
                    }
                } finally {
                    notifyWorker();
                }
            }
        };
    }

    /**
     * Headers are merged each time they are requested. The shared provider's headers go in first
     * and the mode-specific map second, so on a duplicate key the mode-specific value wins.
     */
    private HeadersHolder createHeaderProvider(final Map map) {
        return new HeadersHolder() {
            @Override
            public Map getHeaders() {
                final Map headers = new HashMap();
                final Map headers2 = headerProvider.getHeaders();
                if (headers2 != null) {
                    headers.putAll(headers2);
                }
                if (map != null) {
                    headers.putAll(map);
                }
                return headers;
            }
        };
    }

    /**
     * The follow-road reply holds a header, a route, and guidance in either the protobuf form or
     * the data-plus-strings form, all under FOLLOW. Every read rescans the archive from the marked
     * start. The FTYPE bytes are read and passed on to the parser.
     */
    private void receiveFollowRoad(final InputStream inputStream, final NTRouteSection section) {
        try {
            final JsonElement searchVersionJson = readJsonFromZip(inputStream, joinPath("FOLLOW", "header.json"));
            final byte[] array = readZipEntry(inputStream, joinPath("FOLLOW", "ROUTE"));
            final ResponseParts responseParts = new ResponseParts.FullParts();
            responseParts.guideData = readZipEntry(inputStream, joinPath("FOLLOW", "GUIDE_DATA"));
            responseParts.guideStrings = readZipEntry(inputStream, joinPath("FOLLOW", "GUIDE_STRINGS"));
            responseParts.guide = readZipEntry(inputStream, joinPath("FOLLOW", "GUIDE"));
            final byte[] array3 = readZipEntry(inputStream, joinPath("FOLLOW", "FTYPE"));
            final RouteResultHolder followRoadResult = parseFollowRoadResult(getDatum(), array, responseParts, array3, searchVersionJson);
            if (followRoadResult == null) {
                notifyError(section, ErrorType.ONLINE_ERROR);
            } else {
                notifyRouteResult(section, followRoadResult);
            }
        } catch (IOException | org.json.JSONException ex) {

            Logger.error(TAG, ex.getClass().getSimpleName()
                    + " in receiveFollowRoadResponse(): " + ex.getMessage());
            notifyError(section, ErrorType.ONLINE_ERROR);
        }
    }

    /**
     * The summary list is reported before any route is parsed, so listeners receive summaries even
     * if a later route fails. Routes are then read as ROUTE1, ROUTE2, … until an index has neither
     * route bytes nor guidance. The first route that fails to parse reports an error and stops the
     * loop, while routes already reported stay reported.
     */
    private void receiveNormalSearch(final InputStream inputStream, final SearchMode searchMode, final NTRouteSection section, final String headerRouteIds) {
        try {
            final JsonElement searchVersionJson = readJsonFromZip(inputStream, joinPath("RSROUTE1", "header.json"));
            final JsonElement routeSummariesJson = readJsonFromZip(inputStream, joinPath("RSROUTE1", "summary.json"));

            final List routeSummaries = parseRouteSummaries(routeSummariesJson, section, headerRouteIds);
            if (routeSummaries == null) {
                notifyError(section, ErrorType.ONLINE_ERROR);
                return;
            }
            notifyListResult(section, routeSummaries);
            final ResponseParts responseParts = new ResponseParts.FullParts();
            int index = 1;
            while (true) {
                final String routeKey = "ROUTE" + index;
                // The parts object is reused for each route, so it is cleared first to keep one
                // route's guidance from leaking into the next.
                responseParts.clear();
                final byte[] routeBytes = readZipEntry(inputStream, joinPath("RSROUTE1", routeKey, "ROUTE"));
                responseParts.guideData = readZipEntry(inputStream, joinPath("RSROUTE1", routeKey, "GUIDE_DATA"));
                responseParts.guideStrings = readZipEntry(inputStream, joinPath("RSROUTE1", routeKey, "GUIDE_STRINGS"));
                responseParts.guide = readZipEntry(inputStream, joinPath("RSROUTE1", routeKey, "GUIDE"));
                if (routeBytes == null && !responseParts.hasGuidance()) {
                    break;
                }
                final NTRouteSummary summary = parseSummary(routeSummariesJson, routeKey, section.getTransportType(), extractKeyValue(headerRouteIds, index));
                final RouteResultHolder normalResult = parseRouteResult(section, searchMode, getDatum(), summary, routeBytes, responseParts, searchVersionJson);
                if (normalResult == null) {
                    notifyError(section, ErrorType.ONLINE_ERROR);
                    break;
                }
                notifyRouteResult(section, normalResult);
                ++index;
            }
        } catch (IOException | org.json.JSONException ex) {

            Logger.error(TAG, ex.getClass().getSimpleName()
                    + " in receiveNormalSearchResponse(): " + ex.getMessage());
            notifyError(section, ErrorType.ONLINE_ERROR);
        }
    }

    /**
     * A route check always reports the summary for ROUTE1, then the required-time guidance if
     * present. It parses a NEWROUTE only when the archive contains one. With no NEWROUTE, the
     * method returns after the summary and guidance without reporting an error.
     */
    private void receiveRouteCheck(final InputStream inputStream, final SearchMode searchMode, final NTRouteSection section, final String headerRouteIds) {
        try {
            final JsonElement searchVersionJson = readJsonFromZip(inputStream, joinPath("RSROUTE1", "header.json"));
            final JsonElement routeSummariesJson = readJsonFromZip(inputStream, joinPath("RSROUTE1", "summary.json"));
            if (routeSummariesJson == null) {
                notifyError(section, ErrorType.ONLINE_ERROR);
                return;
            }
            final String routeId1 = extractKeyValue(headerRouteIds, 1);

            final NTRouteSummary checkedRouteSummary = parseSummary(routeSummariesJson,
                "ROUTE1", section.getTransportType(), routeId1);
            if (checkedRouteSummary == null) {
                notifyError(section, ErrorType.ONLINE_ERROR);
                return;
            }
            notifyListResult(section, Collections.singletonList(checkedRouteSummary));
            // Guide-only parts accept guide data without guide strings, so the parse can go ahead
            // with strings still null.
            final ResponseParts timingResponseParts = new ResponseParts.GuideOnlyParts();
            timingResponseParts.guideData = readZipEntry(inputStream,
                joinPath("RSROUTE1", "REQUIRED_TIME", "GUIDE_DATA"));
            timingResponseParts.guide = readZipEntry(inputStream,
                joinPath("RSROUTE1", "REQUIRED_TIME", "GUIDE"));
            final NTNvGuidanceResult guidanceResult = timingResponseParts.createGuidanceResult(0);
            if (guidanceResult != null) {
                notifyGuidanceResult(section, guidanceResult);
            }
            final byte[] array3 = readZipEntry(inputStream, joinPath("RSROUTE1", "NEWROUTE", "ROUTE"));
            if (array3 == null) {
                return;
            }
            final ResponseParts responseParts = new ResponseParts.FullParts();
            responseParts.guideData = readZipEntry(inputStream, joinPath("RSROUTE1", "NEWROUTE", "GUIDE_DATA"));
            responseParts.guideStrings = readZipEntry(inputStream, joinPath("RSROUTE1", "NEWROUTE", "GUIDE_STRINGS"));
            responseParts.guide = readZipEntry(inputStream, joinPath("RSROUTE1", "NEWROUTE", "GUIDE"));
            final RouteResultHolder routeCheckResult = parseRouteResult(section, searchMode, getDatum(), checkedRouteSummary, array3, responseParts, searchVersionJson);
            if (routeCheckResult == null) {
                notifyError(section, ErrorType.ONLINE_ERROR);
            } else {
                notifyRouteResult(section, routeCheckResult);
            }
        } catch (IOException | org.json.JSONException ex) {

            Logger.error(TAG, ex.getClass().getSimpleName()
                    + " in receiveRouteCheckResponse(): " + ex.getMessage());
            notifyError(section, ErrorType.ONLINE_ERROR);
        }
    }

    /**
     * Returns the section with the given request id and removes it, or null. Because of that
     * removal, each request's outcome is reported at most once.
     */
    private NTRouteSection findAndRemovePending(final long requestId) {
        for (final Object pending : pendingSections) {
            final NTRouteSection routeSection = (NTRouteSection) pending;
            if (routeSection.getRequestId() == requestId) {
                pendingSections.remove(routeSection);
                return routeSection;
            }
        }
        return null;
    }

    /**
     * Queues one request for the section and returns true only if the queue accepted it. Any
     * pending request makes this return false at once. A transport mode with no registered builder
     * reports an error. A null search parameter means a plain section search and uses the reroute
     * headers; otherwise the check headers are built from the parameter.
     */
    private boolean sendRequest(final NTRouteSection routeSection, final RouteSearchParam routeSearchParam, final SearchMode searchMode) {
        if (!pendingSections.isEmpty()) {
            return false;
        }
        final RouteParamBuilder requestBuilder = (RouteParamBuilder) requestBuilders.get(routeSection.getTransportType());
        if (requestBuilder == null) {
            notifyError(routeSection, ErrorType.ONLINE_ERROR);
            return false;
        }

        final RouteHeaderProvider routeHeaders = (RouteHeaderProvider) responseParsers.get(routeSection.getTransportType());
        final Map headers;
        if (routeSearchParam == null) {
            headers = routeHeaders.createRerouteHeaders(routeSection, searchMode);
        } else {
            headers = routeHeaders.createCheckHeaders(routeSearchParam, searchMode);
        }
        final RouteSearchRequestBase requestBase = createErrorListener();

        BinaryRouteRequest routeRequest = null;
        // Follow-road searches always use GET with the query text. Every other mode uses GET or
        // POST depending on getMethod().
        if (searchMode == SearchMode.FOLLOW_ROAD || (getMethod() == HttpMethod.GET)) {
            final String qsQueryParams = requestBuilder.buildQueryText(routeSection, routeSearchParam,
                searchMode, routeOption, ignoreMainNetTime, useHighway, useToll, getGuideLanguage(), getDatum());
            routeRequest = new BinaryRouteRequest(qsQueryParams,
                createHeaderProvider(headers), createSuccessListener(searchMode), requestBase);

        } else {
            if (TextUtils.isEmpty(postUrl)) {
                // Server URL for POST is not configured
                return false;
            }

            // The POST body drops the first character of the string the builder returns.
            final String postQueryParams =
                    requestBuilder.buildQueryString(routeSection, routeSearchParam, searchMode, routeOption, ignoreMainNetTime,
                            useHighway, useToll, getGuideLanguage(), getDatum()).substring(1);

            routeRequest = new BinaryRouteRequest(postUrl, postQueryParams.getBytes(), HttpMethod.POST,
                createHeaderProvider(headers), createSuccessListener(searchMode), requestBase);
        }

        final int timeLimit = getRetryLimit();
        // The retry count is half of the configured limit, or half of 60000 when the limit is 0. A
        // limit of 0 gives 30000, and a limit of 20000 gives 10000.
        routeRequest.setRetryCount((timeLimit == 0 ? 60 * 1000 : timeLimit) / 2);
        if (requestQueue2.addRequest(routeRequest)) {
            // The creation time becomes the request id on both the section and the error callback.
            // The success callback matches replies by the same value.
            final long createdTime = routeRequest.getCreatedTime();
            routeSection.setRequestId(createdTime);
            requestBase.setRequestId(createdTime);
            pendingSections.add(routeSection);
            resumeWorker();
            return true;
        }
        return false;
    }

    private static String joinPath(final String... names) {
        return TextUtils.join("/", names);
    }

    /**
     * Skips forward until an entry name exactly equals the target path. It returns null when the
     * archive ends first.
     */
    private static ZipEntry findZipEntry(final ZipInputStream zipInputStream, final String targetName) throws IOException {
        ZipEntry zipEntry;
        do {
            zipEntry = zipInputStream.getNextEntry();
        } while (zipEntry != null && !TextUtils.equals(targetName, zipEntry.getName()));
        return zipEntry;
    }

    /**
     * Each call wraps the same stream in a new ZipInputStream. It marks the stream before scanning
     * and resets it afterwards, so every lookup starts again from the archive's first entry. The
     * stream must support mark and reset. When the entry declares a size (not -1) and the bytes
     * read differ from it, null is returned, the same as a missing entry.
     */
    private static byte[] readZipEntry(final InputStream inputStream, final String targetName)
            throws IOException {
        inputStream.mark(0);
        final ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            final ZipEntry zipEntry = findZipEntry(zipInputStream, targetName);
            if (zipEntry != null) {
                final long size = zipEntry.getSize();
                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                int read;
                while ((read = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                final byte[] array = outputStream.toByteArray();
                if (size == -1 || array.length == size) {
                    return array;
                }
            }
            return null;
        } finally {
            zipInputStream.close();
            inputStream.reset();
        }
    }

    /**
     * A missing or empty entry gives null, not an exception. Gson parse failures are rethrown as
     * JSONException to match the callers' catch clauses.
     */
    private static JsonElement readJsonFromZip(final InputStream inputStream, final String targetName)
            throws IOException, org.json.JSONException {
        final byte[] readZipEntry = readZipEntry(inputStream, targetName);
        if (readZipEntry == null || readZipEntry.length == 0) {
            return null;
        }
        final String text = new String(readZipEntry, detectCharset(readZipEntry));
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException ex) {
            throw new org.json.JSONException(ex.getMessage());
        }
    }

    /**
     * A route check becomes a byway check when the parameter is enabled, and a plain route check
     * otherwise.
     */
    private static SearchMode getRouteCheckType(final RouteSearchParam routeSearchParam) {
        if (routeSearchParam.getEnabled()) {
            return SearchMode.BYWAY_ROUTE_CHECK;
        }
        return SearchMode.ROUTECHECK;
    }

    /**
     * Reroute takes priority. A car section marked as byway is only treated as a byway search when
     * it is not a reroute.
     */
    private static SearchMode getSearchType(final NTRouteSection routeSection) {
        if (routeSection.isRerouteSection()) {
            return SearchMode.REROUTE;
        }
        if (routeSection instanceof NTCarSection && ((NTCarSection) routeSection).isBywayRouteSection()) {
            return SearchMode.BYWAY_ROUTE;
        }
        return SearchMode.NORMAL;
    }

    /**
     * Returns false only when a car section gets a main-net time header that is non-empty, is not
     * ignored, and fails to parse. The header must be 14 digits, from a four-digit year through
     * seconds. Non-car sections, an empty header and the ignore flag all leave the section
     * untouched and return true.
     */
    private boolean applyMainNetTime(final NTRouteSection routeSection, final String mainNetTime) {
        if (!(routeSection instanceof NTCarSection)) {
            return true;
        }
        if (TextUtils.isEmpty(mainNetTime)) {
            return true;
        }
        if (ignoreMainNetTime) {
            return true;
        }
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
        try {
            ((NTCarSection) routeSection).setCurrentMainNetTime(simpleDateFormat.parse(mainNetTime));
            return true;
        } catch (ParseException e) {
            Logger.errorWithException(TAG, e);
            return false;
        }
    }

    /**
     * Rebuilds the via list in the server's order. With vias [A, B, C] and order {2, 0, 1}, the
     * list becomes [C, A, B]. Each entry of the order indexes the list as it was before clearing.
     */
    private static void reorderVia(final NTRouteSection section, final int[] viaOrder) {
        if (viaOrder == null) {
            return;
        }
        final List arrayList = new ArrayList(section.getViaSpotList());
        section.clearViaSpot();
        for (final int n : viaOrder) {
            section.addViaSpot((RouteSpotRequest) arrayList.get(n));
        }
    }

    @Override
    protected boolean processSection(final NTRouteSection routeSection) {
        return sendRequest(routeSection, null, getSearchType(routeSection));
    }

    @Override
    protected boolean processSectionCheck(final NTRouteSection routeSection) {
        // Section checks are sent as follow-road searches.
        return sendRequest(routeSection, null, SearchMode.FOLLOW_ROAD);
    }

    @Override
    protected boolean processSectionUpdate(final NTRouteSection routeSection) {
        return sendRequest(routeSection, null, getSearchType(routeSection));
    }

    @Override
    public void processResults(final List list) {
    }

    @Override
    public void setSearchEnabled(final boolean useHighway) {
        // Stores the highway flag used when building query parameters.
        this.useHighway = useHighway;
    }

    @Override
    public void setOnlineEnabled(final boolean useToll) {
        // Stores the toll road flag used when building query parameters.
        this.useToll = useToll;
    }

    @Override
    public void setOfflineEnabled(boolean ignoreMainNetTime) {
        // Stores whether the main-net time is ignored, both in query building and in
        // applyMainNetTime.
        this.ignoreMainNetTime = ignoreMainNetTime;
    }

    @Override
    public void setTimeout(final int routeOption) {
        // Stores the route option passed to the request builders.
        this.routeOption = routeOption;
    }

    @Override
    protected boolean processSearchParam(final RouteSearchParam routeSearchParam) {
        // The search parameter carries its own section, and its enabled state selects the check
        // mode.
        return sendRequest(routeSearchParam.getSection(), routeSearchParam, getRouteCheckType(routeSearchParam));
    }

    @Override
    protected void onCancel() {
        // Only the one pending request can be aborted.
        abortPendingRequest();
    }

    @Override
    protected void onRelease() {
        // Releases the request queue. No request can be queued afterwards.
        requestQueue2.release();
    }

    /**
     * Holds the guidance entries read from a reply archive. The two subclasses differ only in what
     * counts as having guide data and strings.
     */
    private abstract static class ResponseParts {
        byte[] guideData;
        byte[] guideStrings;
        byte[] guide;

        /**
         * Prefers the protobuf guide when it is non-empty and falls back to guide data plus
         * strings. Null means neither form is usable. An empty guide array does not block the
         * fallback.
         */
        NTNvGuidanceResult createGuidanceResult(final long routeResultPointer) {
            if (hasGuide() && this.guide.length > 0) {
                return NTNvGuidanceResult.fromProtobuf(this.guide, routeResultPointer);
            }
            if (this.hasGuideDataAndStrings() && this.guideData.length > 0) {
                return NTNvGuidanceResult.parse(this.guideData, this.guideStrings, routeResultPointer);
            }
            return null;
        }

        /**
         * Used by the normal search loop to tell a route that only has guidance apart from the end
         * of the routes.
         */
        boolean hasGuidance() {
            return this.hasGuideDataAndStrings() || hasGuide();
        }

        boolean hasGuideDataAndStrings() {
            return this.guideData != null && this.guideStrings != null;
        }

        boolean hasGuide() {
            return this.guide != null;
        }

        void clear() {
            this.guide = null;
            this.guideStrings = null;
            this.guideData = null;
        }

        /**
         * Treats guide data alone as enough, because route check replies read no strings entry for
         * the required-time guidance.
         */
        private static final class GuideOnlyParts extends ResponseParts {
            @Override
            boolean hasGuideDataAndStrings() {
                return this.guideData != null;
            }
        }

        private static final class FullParts extends ResponseParts {
        }
    }
}
