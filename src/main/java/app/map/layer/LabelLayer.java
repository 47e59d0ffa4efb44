package app.map.layer;

import android.content.Context;

import java.util.Map;

import app.map.control.MapController;
import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * The map view's label layer: it holds the snow cover information (NTSnowCoverManager sets it)
 * and the label pictures it is shown with (the snow cover resources). Data counts as loaded
 * from setData until it is cleared with null.
 */
public class LabelLayer extends BaseLayer {
    private final Context context;
    private Map labelMap;
    private SnowCoverData data;
    private MapController.StringListener clickListener;

    public LabelLayer(Context context, RenderContext rc) {
        super(rc);
        this.context = context;
    }

    public synchronized void setLabelMap(Map labelMap) {
        this.labelMap = labelMap;
        requestRedraw();
    }

    public synchronized void setData(SnowCoverData data) {
        this.data = data;
        requestRedraw();
    }

    public synchronized SnowCoverData getData() {
        return data;
    }

    public synchronized boolean isLoaded() {
        return data != null;
    }

    public void setClickListener(MapController.StringListener clickListener) {
        this.clickListener = clickListener;
    }
}
