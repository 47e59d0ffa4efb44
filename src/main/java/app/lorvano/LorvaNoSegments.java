/*
 * Keeps one road's data and its location lists, each wrapped in a location segment and added to
 * one multi-segment that renders them together. addLocationSegment registers a list, render draws
 * only after at least one list is registered, and clear destroys every segment and then the
 * multi-segment. The layer reads the road data's attribute to pick styles.
 */
package app.lorvano;

import com.sysazo.components.map3.render.manager.lorvano.NTLorvaNoData;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.gl.GraphicContext;

/**
 * Per-link opened road segments.
 */
public class LorvaNoSegments {
    private final NTNvMultiSegment multiSegment;
    /**
     * Maps each created segment to its location list; clear walks its keys to destroy segments,
     * and its emptiness gates render.
     */
    private Map segmentLists;
    private NTLorvaNoData roadData;

    public LorvaNoSegments() {
        multiSegment = new NTNvMultiSegment();
        this.segmentLists = new HashMap();
    }

    /**
     * Called by the layer once per style, each time with a different painter.
     */
    synchronized void render(GraphicContext gl, NTNvProjectionCamera projectionCamera, INTNvGLStrokePainter painter) {
        if (segmentLists.isEmpty()) {
            return;
        }
        multiSegment.render(gl, projectionCamera, painter);
    }

    /**
     * @param locationList per-segment location list.
     */
    public synchronized void addLocationSegment(List locationList) {
        // A null list is ignored and creates no segment.
        if (locationList == null) {
            return;
        }
        NTNvLocationSegment locationSegment = new NTNvLocationSegment();

        locationSegment.setLocationList(locationList);
        // Keyed by the new segment object, so registering the same list twice yields two entries
        // and two drawn copies.
        segmentLists.put(locationSegment, locationList);
        multiSegment.addSegment(locationSegment);
    }

    /**
     * 各セグメントとマルチセグメントを破棄する。
     */
    public synchronized void clear() {
        for (Iterator i = segmentLists.keySet().iterator(); i.hasNext();) {
            NTNvLocationSegment segment = (NTNvLocationSegment) i.next();
            segment.destroy();
        }
        segmentLists.clear();
        multiSegment.destroy();
    }

    public NTLorvaNoData getRoadData() {
        return roadData;
    }

    public void setRoadData(NTLorvaNoData data) {
        roadData = data;
    }
}
