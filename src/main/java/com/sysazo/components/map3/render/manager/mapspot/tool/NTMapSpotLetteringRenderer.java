package com.sysazo.components.map3.render.manager.mapspot.tool;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManagerListener;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObjectsData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * Makes the lettering objects of one mesh at a time, off the GL thread: each spot gets its style
 * from the style mapper and, for the route match types it has a style for, its view bitmaps. A
 * spot without a style is left out.
 */
public class NTMapSpotLetteringRenderer {

    private NTMapSpotLetteringRendererTask mTask;

    public synchronized void addRendererTask(NTMapSpotLetteringRendererTask task) {
        mTask = task;
    }

    public synchronized boolean hasRendererTask() {
        return mTask != null;
    }

    public synchronized boolean isWaitingRendererTask(String mesh) {
        return mTask != null && TextUtils.equals(mTask.getMesh(), mesh);
    }

    /**
     * Makes the objects of the task added last and lets the task go.
     *
     * @return null when there is no task
     */
    public NTMapSpotLetteringObjectsData createMapSpotLetteringTask(long requestId) {
        NTMapSpotLetteringRendererTask task;
        synchronized (this) {
            task = mTask;
        }
        if (task == null) {
            return null;
        }
        try {
            List<NTMapSpotLetteringObject> objects = new ArrayList<>();
            NTMapSpotLetteringManagerListener.NTMapSpotLetteringStyleMapper mapper = task.getStyleMapper();
            List<NTMapSpotData> spots = task.getResult().getMainInfo().getSpotList();
            if (mapper != null && spots != null) {
                for (NTMapSpotData spot : spots) {
                    NTMapSpotLetteringStyleInfo styleInfo = mapper.getStyleInfo(spot);
                    if (styleInfo == null) {
                        continue;
                    }
                    Map<MapTypes.RouteMatchType, Bitmap> viewBitmaps = new EnumMap<>(MapTypes.RouteMatchType.class);
                    for (MapTypes.RouteMatchType routeType : MapTypes.RouteMatchType.values()) {
                        if (styleInfo.getLabelStyle(routeType) == null) {
                            continue;
                        }
                        Bitmap bitmap = mapper.createViewBitmap(spot, routeType);
                        if (bitmap != null) {
                            viewBitmaps.put(routeType, bitmap);
                        }
                    }
                    objects.add(new NTMapSpotLetteringObject(spot, styleInfo, viewBitmaps));
                }
            }
            return new NTMapSpotLetteringObjectsData(requestId, task.getMesh(), objects);
        } finally {
            synchronized (this) {
                if (mTask == task) {
                    mTask = null;
                }
            }
        }
    }
}
