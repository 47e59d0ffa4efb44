package com.sysazo.components.map3.options.access.loader.common.helper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a loader's requests: the params queued in this update (at most the max queue size), the
 * params being requested, and the answers of earlier requests, the least recently used dropped
 * first once the cache is full.
 *
 * @param <P> the request param
 * @param <I> the data answered for a param
 */
public class NTLoaderRequestHelper<P, I> {

    private static final int DEFAULT_MAX_QUEUE_SIZE = 20;
    private static final int DEFAULT_MAX_CACHE_SIZE = 100;

    private final Set<P> mRequestQueue = new LinkedHashSet<>();
    private final Set<P> mRequestingList = new HashSet<>();
    private final LinkedHashMap<P, I> mCache = new LinkedHashMap<P, I>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<P, I> eldest) {
            return size() > mMaxCacheSize;
        }
    };
    private int mMaxQueueSize = DEFAULT_MAX_QUEUE_SIZE;
    private int mMaxCacheSize = DEFAULT_MAX_CACHE_SIZE;

    public synchronized void setMaxQueueSize(int maxQueueSize) {
        mMaxQueueSize = maxQueueSize;
    }

    public synchronized void setMaxCacheSize(int maxCacheSize) {
        mMaxCacheSize = maxCacheSize;
    }

    /**
     * Queues the param unless it is queued already or the queue is full.
     *
     * @return whether the param is in the queue now
     */
    public synchronized boolean addRequestQueue(P param) {
        if (mRequestQueue.contains(param)) {
            return true;
        }
        if (mRequestQueue.size() >= mMaxQueueSize) {
            return false;
        }
        mRequestQueue.add(param);
        return true;
    }

    public synchronized int getRequestQueueCount() {
        return mRequestQueue.size();
    }

    public synchronized void clearRequestQueue() {
        mRequestQueue.clear();
    }

    /**
     * The queued params that are neither cached nor being requested, in the order they were
     * queued.
     */
    public synchronized List<P> createRequireRequestList() {
        List<P> list = new ArrayList<>();
        for (P param : mRequestQueue) {
            if (!mCache.containsKey(param) && !mRequestingList.contains(param)) {
                list.add(param);
            }
        }
        return list;
    }

    public synchronized void addAllRequestingList(List<P> params) {
        mRequestingList.addAll(params);
    }

    public synchronized void removeAllRequestingList(List<P> params) {
        mRequestingList.removeAll(params);
    }

    public synchronized void addCache(P param, I data) {
        mCache.put(param, data);
    }

    /** The cached data of the param, or null. */
    public synchronized I getCacheData(P param) {
        return mCache.get(param);
    }

    /**
     * Drops the cached data when the map shows no data type any more; otherwise the cache keeps
     * its most recently used entries.
     */
    public synchronized void reductionCache(String[] currentActiveDataTypeList) {
        if (currentActiveDataTypeList == null || currentActiveDataTypeList.length == 0) {
            mCache.clear();
        }
    }

    public synchronized void clearCache() {
        mCache.clear();
    }
}
