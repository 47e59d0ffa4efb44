package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationItem;
import com.sysazo.components.map3.util.LruMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.map.label.TrafficRegulationLabel;
import app.map.render.MapGLContext;
import maprender.traffic.SegmentIndex;

/**
 * Builds the regulation labels per mesh and keeps them in an LRU cache for drawing. The loader
 * hands the regulations already read, so a mesh is built on the update that finds it cached; a
 * miss queues a request and the mesh is built on a later update. A tapped label goes to the
 * traffic info manager.
 */
public class NTTrafficRegulationHelper implements TrafficRegulationLabel.TrafficRegulationClickListener {

    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    private static final int DEFAULT_CACHE_SIZE = 1;

    private final MapGLContext mMapGLContext;
    private final INTTrafficInfoManager mTrafficInfoManager;
    private final INTTrafficRegulationLoader mLoader;
    private final LruMap<String, NTTrafficRegulationItem> mDrawDataCache;
    private long mRequestId;

    public NTTrafficRegulationHelper(MapGLContext mapGLContext,
                                     INTTrafficInfoManager trafficInfoManager,
                                     INTTrafficRegulationLoader loader) {
        mMapGLContext = mapGLContext;
        mTrafficInfoManager = trafficInfoManager;
        mLoader = loader;
        mDrawDataCache = new LruMap<>(DEFAULT_CACHE_SIZE);
    }

    private NTTrafficRegulationItem createItem(List<NTTrafficRegulationData> dataList) {
        List<TrafficRegulationLabel> labelList = new ArrayList<>(dataList.size());
        for (NTTrafficRegulationData data : dataList) {
            TrafficRegulationLabel label = new TrafficRegulationLabel(mMapGLContext, String.valueOf(data.getRegulationId()), data);
            label.setClickListener(this);
            labelList.add(label);
        }
        // The regulations carry points only, so the item has no regulated road segments.
        return new NTTrafficRegulationItem(labelList, new SegmentIndex());
    }

    @Override
    public void onClickRegulationLabel(TrafficRegulationLabel mapLabel) {
        mTrafficInfoManager.onRegulationLabelClick(mapLabel);
    }

    public synchronized void clearCache() {
        mDrawDataCache.clear();
    }

    public synchronized NTTrafficRegulationItem getCacheData(String mesh) {
        return mDrawDataCache.get(mesh);
    }

    /**
     * Called with the meshes currently needed; a new requestId (another request date) drops the
     * meshes built for the earlier one. Does nothing when no loader was given.
     */
    public synchronized void update(long requestId, Date date, List<String> meshList, boolean getRegulationData) {
        if (mLoader == null) {
            return;
        }
        if (requestId != mRequestId) {
            mDrawDataCache.clear();
            mRequestId = requestId;
        }

        // キャッシュ容量を拡張.
        mDrawDataCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        if (!getRegulationData) {
            return;
        }
        boolean added = false;
        for (String mesh : meshList) {
            if (mDrawDataCache.containsKey(mesh)) {
                continue;
            }
            NTTrafficRegulationMainRequestParam requestParam = new NTTrafficRegulationMainRequestParam(mesh, date);
            NTTrafficRegulationMainRequestResult mainResult = mLoader.getMainCacheData(requestParam);
            if (mainResult != null) {
                mDrawDataCache.put(mesh, createItem(mainResult.getMainInfo().getRegulationDataList()));
                added = true;
            } else {
                // キャッシュにデータが無い場合はリクエストをキューイング.
                mLoader.addMainRequestQueue(requestParam);
            }
        }
        if (added) {
            mTrafficInfoManager.requestInvalidate();
        }
    }
}
