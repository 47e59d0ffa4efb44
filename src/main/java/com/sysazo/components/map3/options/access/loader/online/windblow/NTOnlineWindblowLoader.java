/*
 * Collects windblow mesh requests in a queue, sends them as HTTP requests of at most 20 meshes
 * that share one key, and caches the parsed layer data per request param in mMainRequestHelper.
 * Callers add params with addMainRequestQueue between onPreUpdate, which clears the queue, and
 * onPostUpdate, which trims the cache and schedules a fetch on a single-thread executor. The fetch
 * task asks the helper for the params to load, marks them as requesting and queues one byte
 * request per batch. Whether a request succeeds, fails or is cancelled, its params leave the
 * requesting list and the status listener is told. mIsMainBusy keeps more than one fetch task from
 * being queued at a time.
 */
package com.sysazo.components.map3.options.access.loader.online.windblow;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.RequestListeners;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.windblow.internal.NTWindblowUriBuilder;
import com.sysazo.components.map3.util.MultipartParser;

import http.HeadersHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import request.DateFormatUtil;
import request.ScheduleCalendar;
import request.MatterAutoUpdater;

public class NTOnlineWindblowLoader extends NTAbstractOnlineLoader implements INTWindblowLoader, INTLoaderEvent {

    /**
     * The same string is the JSON field read from the response and the key into convertTimePack;
     * HEADER_CHARSET decodes that JSON part.
     */
    private static final String HEADER_CONVERT_TIME = "convert_time";
    private static final String HEADER_CHARSET = "UTF-8";
    private static final String MESH_EXTENSION = ".mesh";
    private static final String JSON_EXTENSION = ".json";
    /**
     * Every main request gets this priority in createMainRequest.
     */
    private static final ScheduleCalendar MAIN_PRIORITY = ScheduleCalendar.LOW;

    /**
     * Limits how many params the helper's request queue holds.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Limits how many meshes one HTTP request asks for; createMainRequestList splits larger
     * groups.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;
    private final NTLoaderRequestHelper<NTWindblowMainRequestParam, NTWindblowMainInfo> mMainRequestHelper;
    private final NTWindblowUriBuilder mMainUriBuilder;
    private final ExecutorService mMainExecutor;
    /**
     * Volatile because fetchMainDataAsync sets it on the calling thread and the executor task
     * clears it on its own thread.
     */
    private volatile boolean mIsMainBusy;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    public NTOnlineWindblowLoader(Context context, String baseUrl, DateFormatUtil dateFormatUtil, HeadersHolder headersHolder) {
        super(context, dateFormatUtil, headersHolder);
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTWindblowUriBuilder(baseUrl);
    }

    /**
     * Groups the params by equal key, then cuts each group into chunks of MAX_REQUEST_MAIN_SIZE,
     * one request per chunk. For 45 params with one key: i=0 takes 0..20, i=1 takes 20..40, i=2
     * has fromIndex 40, and 40+20 > 45, so it takes 40..45, giving 3 requests. An empty input
     * gives an empty list.
     */
    private List<NTByteRequest> createMainRequestList(List<NTWindblowMainRequestParam> requireRequestList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        // Works on a copy so removeAll does not change the caller's list.
        List<NTWindblowMainRequestParam> requireList = new ArrayList<>(requireRequestList);
        while (requireList.size() != 0) {
            List<NTWindblowMainRequestParam> currentRequestList = new ArrayList<>();
            NTWindblowKey key = requireList.get(0).getKey();
            for (NTWindblowMainRequestParam param : requireList) {
                if (key.equals(param.getKey())) {
                    currentRequestList.add(param);
                }
            }
            // removeAll drops every element equal to one in the group, duplicates included; the
            // first element is always removed, so the loop ends.
            requireList.removeAll(currentRequestList);
            int requestSize = currentRequestList.size();
            for (int i = 0; i * MAX_REQUEST_MAIN_SIZE < requestSize; i++) {
                List<NTWindblowMainRequestParam> newRequestList = new ArrayList<>();
                int fromIndex = i * MAX_REQUEST_MAIN_SIZE;
                int toIndex;

                if (fromIndex + MAX_REQUEST_MAIN_SIZE > requestSize) {
                    // Works out to requestSize: the last chunk ends at the end of the group.
                    toIndex = fromIndex + (requestSize - fromIndex);
                } else {
                    toIndex = fromIndex + MAX_REQUEST_MAIN_SIZE;
                }
                newRequestList.addAll(currentRequestList.subList(fromIndex, toIndex));
                NTByteRequest request = createMainRequest(newRequestList);
                requestList.add(request);
            }
        }
        return requestList;
    }

    /**
     * Each of the three outcomes ends in onMainRequestFinished with the same param list, so the
     * params leave the requesting list whatever happens.
     */
    private NTByteRequest createMainRequest(final List<NTWindblowMainRequestParam> requestList) {
        RequestListeners.SuccessListener<byte[]> listener = new RequestListeners.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                NTRequestResult result = onSuccessMainRequest(requestList, bytes);
                onMainRequestFinished(requestList, result);
            }
        };
        RequestListeners.ErrorListener errorListener = new RequestListeners.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                NTRequestResult result = onRequestError(volleyError);
                onMainRequestFinished(requestList, result);
            }
        };
        MatterAutoUpdater.DeliveryListener cancelListener = new MatterAutoUpdater.DeliveryListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(requestList, result);
            }
        };

        // The URL is built before the request exists; makeMainRequestUrl needs a non-empty list.
        String url = makeMainRequestUrl(requestList);

        final NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, listener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Runs on the executor thread; the helper decides which queued params still need loading, and
     * when none do, nothing is sent.
     */
    private void fetchMainData() {
        List<NTWindblowMainRequestParam> requireRequestList = mMainRequestHelper.createRequireRequestList();
        if (requireRequestList.isEmpty()) {
            return;
        }
        postMainRequest(requireRequestList);
    }

    private void fetchMainDataAsync() {
        // While a fetch task is pending or running, further calls return without queuing another.
        if (mIsMainBusy) {
            return;
        }
        // After onDestroy has shut the executor down no task is queued, since execute on a
        // shut-down executor throws RejectedExecutionException.
        if (mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMainData();
                } finally {
                    // Clears the flag in finally so an exception in fetchMainData does not block
                    // later fetches.
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * Range and target time come from the first param's key; this holds for the whole list because
     * createMainRequestList puts only equal keys in one batch.
     */
    private String makeMainRequestUrl(List<NTWindblowMainRequestParam> requestList) {
        NTWindblowKey key = requestList.get(0).getKey();
        List<String> meshList = new ArrayList<>();
        for (NTWindblowMainRequestParam param : requestList) {
            meshList.add(param.getMeshName());
        }

        // The builder is a shared field, so the previous request's query is cleared before the new
        // one is appended.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryRange(key.getDataRange());
        mMainUriBuilder.appendQueryTargetTime(key.getTargetTime());
        return mMainUriBuilder.makeURL();
    }


    // //////////////////////////////////////////////
    // リクエスト結果処理
    // //////////////////////////////////////////////

    private void onMainRequestFinished(List<NTWindblowMainRequestParam> request, NTRequestResult result) {
        // Releases the params from the requesting list before onEndMapRequest and the status
        // listener run.
        mMainRequestHelper.removeAllRequestingList(request);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * Parses the multipart body. The .json part gives convert_time, and each .mesh part named like
     * "dir/layer/mesh.mesh" is split on "/" into a layer name (index 1) and mesh code (index 2).
     * For "a/wind/533945.mesh" the bytes go to every param whose mesh name is "533945", under
     * layer "wind". The result is SUCCESS only if the parser returns true and every
     * NTWindblowMainInfo.create returns non-null.
     */
    private NTRequestResult onSuccessMainRequest(final List<NTWindblowMainRequestParam> request, byte[] bytes) {
        final Map<NTWindblowMainRequestParam, Map<String, byte[]>> cacheData = new HashMap<>();
        final Map<String, String> convertTimePack = new HashMap<>();
        boolean result = MultipartParser.parse(bytes, new MultipartParser.PartListener() {
            @Override
            public boolean onPartCompletion(String name, byte[] bytes) {
                if (name.endsWith(JSON_EXTENSION)) {
                    try {
                        String json = new String(bytes, HEADER_CHARSET);
                        // Any decoding or JSON error makes this part return false to the parser.
                        String convertTime = new JSONObject(json).getString(HEADER_CONVERT_TIME);
                        convertTimePack.put(HEADER_CONVERT_TIME, convertTime);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                if (name.endsWith(MESH_EXTENSION)) {
                    // replace removes every ".mesh" in the name, not only the trailing one.
                    String fileName = name.replace(MESH_EXTENSION, "");
                    String[] array = fileName.split("/");
                    // パスの2番目をレイヤー名、3番目をメッシュ名として扱う
                    String layerName = array[1];
                    String meshCode = array[2];
                    for (NTWindblowMainRequestParam param : request) {
                        if (param.getMeshName().equals(meshCode)) {
                            Map<String, byte[]> meshLayerData = cacheData.get(param);
                            if (meshLayerData == null) {
                                // A TreeMap keeps each mesh's layers ordered by layer name.
                                meshLayerData = new TreeMap<>();
                                cacheData.put(param, meshLayerData);
                            }
                            meshLayerData.put(layerName, bytes);
                        }
                    }
                }
                return true;
            }
        });
        boolean cacheResult = true;
        for (Map.Entry<NTWindblowMainRequestParam, Map<String, byte[]>> resultSet : cacheData.entrySet()) {
            NTWindblowMainRequestParam param = resultSet.getKey();
            Map<String, byte[]> meshLayerData = resultSet.getValue();
            // Every param gets the same convert time; it is null when no JSON part was parsed.
            String convertTime = convertTimePack.get(HEADER_CONVERT_TIME);
            NTWindblowMainInfo weatherInfo = NTWindblowMainInfo.create(convertTime, meshLayerData);
            if (weatherInfo != null) {
                mMainRequestHelper.addCache(param, weatherInfo);
            } else {
                cacheResult = false;
            }
        }

        // When no mesh matched, cacheData is empty and cacheResult stays true, so only the parser
        // result decides.
        return result && cacheResult ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }


    /**
     * Nothing happens until a listener has been set.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    // //////////////////////////////////////////////
    // リクエスト
    // //////////////////////////////////////////////

    private void postMainRequest(List<NTWindblowMainRequestParam> requireRequestList) {
        // When the base class reports the loader cannot send, no param is marked as requesting.
        if (!checkRequestable()) return;

        // 本リクエスト生成
        List<NTByteRequest> requestList = createMainRequestList(requireRequestList);
        // Marks the params as requesting before any request is added, so a finish callback that
        // runs early still finds them to remove.
        mMainRequestHelper.addAllRequestingList(requireRequestList);
        for (final NTByteRequest request : requestList) {
            addRequest(request);
        }
    }


    // ///////////////////////////////////////////
    // ロード結果
    // ///////////////////////////////////////////

    @Override
    public boolean addMainRequestQueue(NTWindblowMainRequestParam param) {
        // The helper's return value is passed to the caller unchanged.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTWindblowMainRequestResult getMainCacheData(NTWindblowMainRequestParam param) {
        NTWindblowMainInfo weatherInfo = mMainRequestHelper.getCacheData(param);
        // Returns null when the helper has no cache entry for this param.
        return weatherInfo == null ? null : new NTWindblowMainRequestResult(param, weatherInfo);
    }

    // ///////////////////////////////////////////
    // コンテキスト
    // ///////////////////////////////////////////

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener loaderListener) {
        mLoaderListener = loaderListener;
    }

    @Override
    public void onDestroy() {
        // Requests are destroyed first, then the executor is shut down; a task that is already
        // running still finishes.
        destroyRequest();
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] currentActiveDataTypeList) {
        // The cache is trimmed to the active data types first; a fetch is scheduled only when
        // something is queued.
        mMainRequestHelper.reductionCache(currentActiveDataTypeList);
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Only params added after this call reach the following onPostUpdate.
        mMainRequestHelper.clearRequestQueue();
    }

}
