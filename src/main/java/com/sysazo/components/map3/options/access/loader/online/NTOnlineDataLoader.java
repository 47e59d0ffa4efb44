/*
 * Callers read getCacheData and queue misses with addRequestQueue; onPreUpdate empties the queue,
 * and onPostUpdate trims the cache, marks the queued params as in flight and sends one
 * NTByteRequest for each through the base class. Success, error and cancel of each request all end
 * in onRequestFinished, which clears the param's in-flight mark, updates the base's open count and
 * last result, and tells the listeners. Within one update the queue is filled between onPreUpdate
 * and onPostUpdate. onPause cancels the open requests, and onDestroy also stops any later ones.
 */
package com.sysazo.components.map3.options.access.loader.online;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.RequestListeners;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;

import http.HeaderMapSource;
import http.HeadersHolder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import request.DateFormatUtil;
import request.MatterAutoUpdater;

/**
 * Loads one kind of map data online, one GET a param: the params queued during a map update are
 * requested when it ends (the loader's URL with the access's request parameters and the param's
 * query), each answer is parsed and cached under its param, and the end of each request is told
 * to the status listener and to the given result listener.
 */
public class NTOnlineDataLoader<P, I> extends NTAbstractOnlineLoader implements INTLoaderEvent {

    /** The query of one param. */
    public interface Query<P> {
        /**
         * Adds the param's own query parameters; makeUrl calls it last, after the shared request
         * parameters.
         */
        void append(Uri.Builder builder, P param);
    }

    /** Reads the answer of one param; null or an exception is a failure. */
    public interface Parser<P, I> {
        /**
         * Receives the param the request was made for and the raw body bytes; createRequest
         * catches any exception thrown here and counts it as FAILURE.
         */
        I parse(P param, byte[] body) throws Exception;
    }

    private final String mUrl;
    private final HeaderMapSource mRequestParams;
    private final Query<P> mQuery;
    private final Parser<P, I> mParser;
    private final Consumer<NTRequestResult> mResultListener;
    /**
     * Owns the cache, the update's queue and the in-flight list that every method below reads or
     * changes.
     */
    private final NTLoaderRequestHelper<P, I> mRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * Not final and set only through setOnChangeLoaderStatusListener, so it may still be null when
     * a request ends; onRequestFinished checks for that.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    public NTOnlineDataLoader(Context context, DateFormatUtil requestQueue, HeadersHolder headers, HeaderMapSource requestParams,
            String url, Query<P> query, Parser<P, I> parser, Consumer<NTRequestResult> resultListener) {
        super(context, requestQueue, headers);
        mUrl = url;
        mRequestParams = requestParams;
        mQuery = query;
        mParser = parser;
        mResultListener = resultListener;
    }

    /** The cached data of the param, or null. */
    public I getCacheData(P param) {
        return mRequestHelper.getCacheData(param);
    }

    /** Whether the param is queued for the end of this update. */
    public boolean addRequestQueue(P param) {
        // Nothing is sent here; a queued param is requested only when onPostUpdate runs.
        return mRequestHelper.addRequestQueue(param);
    }

    public void clearCache() {
        mRequestHelper.clearCache();
    }

    private String makeUrl(P param) {
        // buildUpon keeps any query the loader's URL already has, and the parameters below are
        // appended after it.
        Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        // Read again for every request, so a change in the source shows up in the next URL;
        // String.valueOf turns a null key or value into the text null.
        Map<?, ?> params = mRequestParams == null ? null : mRequestParams.getHeaderMap();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // Example: base/path with shared a=1 and a param query mesh=5 gives base/path?a=1&mesh=5.
        mQuery.append(builder, param);
        return builder.build().toString();
    }

    /**
     * param is final because the three anonymous listeners capture it, and each of them ends in
     * onRequestFinished for that same param.
     */
    private NTByteRequest createRequest(final P param) {
        RequestListeners.SuccessListener<byte[]> listener = new RequestListeners.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                I info;
                try {
                    // A parser that throws is treated like one that returns null: nothing is
                    // cached, and the result is FAILURE.
                    info = mParser.parse(param, bytes);
                } catch (Exception e) {
                    info = null;
                }
                // Only a parsed value goes into the cache; a failed parse leaves the cache as it
                // was.
                if (info != null) {
                    mRequestHelper.addCache(param, info);
                }
                onRequestFinished(param, info != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        RequestListeners.ErrorListener errorListener = new RequestListeners.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                // onRequestError can be overridden; the base returns FAILURE for any VolleyError.
                onRequestFinished(param, onRequestError(volleyError));
            }
        };
        MatterAutoUpdater.DeliveryListener cancelListener = new MatterAutoUpdater.DeliveryListener() {
            @Override
            public void onCancel() {
                // NTByteRequest.cancel calls this the first time a request is cancelled, including
                // through cancelAll from onPause and onDestroy.
                onRequestFinished(param, onRequestCancel());
            }
        };
        // The URL is built when the request is created, so it uses the request parameters as they
        // stand during onPostUpdate.
        return new NTByteRequest(makeUrl(param), mWebHeaderListener, listener, errorListener, cancelListener);
    }

    private void onRequestFinished(P param, NTRequestResult result) {
        // Clears the param's in-flight mark first, whatever the result, so the helper no longer
        // counts it as being requested.
        mRequestHelper.removeAllRequestingList(Collections.singletonList(param));
        // Lowers the base's open count and records the result, both under the base's lock.
        onEndMapRequest(result);
        // A cancel is not passed to the result listener, which hears only SUCCESS and FAILURE; the
        // status listener below is told in every case.
        if (mResultListener != null && result != NTRequestResult.CANCEL) {
            mResultListener.accept(result);
        }
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener loaderListener) {
        mLoaderListener = loaderListener;
    }

    @Override
    public void onPreUpdate() {
        // Drops the previous update's queue, so only params asked for during this update get
        // requested.
        mRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] currentActiveDataTypeList) {
        // Runs before the requestable check, so the cache is trimmed even when the loader is
        // destroyed or has no queue.
        mRequestHelper.reductionCache(currentActiveDataTypeList);
        if (!checkRequestable()) {
            return;
        }
        // The whole list is marked in flight before the loop sends anything, so each request's
        // onRequestFinished has an entry to remove.
        List<P> requireList = mRequestHelper.createRequireRequestList();
        mRequestHelper.addAllRequestingList(requireList);
        for (P param : requireList) {
            // addRequest tags each request with this loader, and that tag is what cancelAll uses
            // to find it.
            addRequest(createRequest(param));
        }
    }

    @Override
    public void onPause() {
        // Cancels the open requests but leaves the loader usable; the next onPostUpdate sends
        // requests again.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        // Sets the destroyed flag before cancelling, so checkRequestable is false for every later
        // onPostUpdate.
        destroyRequest();
    }
}
