package com.sysazo.components.map3.render.manager.mapspot.type;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.gl.GraphicContext;
import app.overlay.AnchoredTexture;
import app.overlay.TextureCache;

import lettering.SpotLettering;

/**
 * The lettering objects made for one mesh by one request, and the labels made from them on the GL
 * thread.
 */
public final class NTMapSpotLetteringObjectsData {
    private final long requestId;
    private final String mesh;
    private final List<NTMapSpotLetteringObject> originalObjectList;
    private final List<SpotLettering> createdLabelList = new ArrayList<>();

    public NTMapSpotLetteringObjectsData(long requestId, String mesh, List<NTMapSpotLetteringObject> originalObjectList) {
        this.requestId = requestId;
        this.mesh = mesh;
        this.originalObjectList = originalObjectList == null
                ? new ArrayList<NTMapSpotLetteringObject>() : new ArrayList<>(originalObjectList);
    }

    public long getRequestId() {
        return requestId;
    }

    public String getMesh() {
        return mesh;
    }

    public List<NTMapSpotLetteringObject> getOriginalObjectList() {
        return Collections.unmodifiableList(originalObjectList);
    }

    public List<SpotLettering> getCreatedLabelList() {
        return new ArrayList<>(createdLabelList);
    }

    /**
     * Makes a label of each object not made yet (a label takes its object's view bitmaps).
     *
     * @return true when every object has its label
     */
    public boolean convertObjectToLabel(GraphicContext gc, Context context, AnchoredTexture pointTexture, TextureCache cache) {
        for (int i = createdLabelList.size(); i < originalObjectList.size(); i++) {
            SpotLettering label = SpotLettering.create(gc, originalObjectList.get(i), context, pointTexture, cache);
            if (label == null) {
                return false;
            }
            createdLabelList.add(label);
        }
        return true;
    }
}
