package com.sysazo.components.map3.render.manager.rainfallgardation;

import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * How the rainfall gradation layer is shown: whether it is visible, its colours (by visibility
 * level, and by rainfall level for the detailed grid) and the snow edge (whether it is drawn and
 * its gap in pixels; null for the default). The manager it is set on listens for its changes.
 */
public class NTRainfallGradationCondition {

    /** Told when the condition changes; visible tells whether the layer is shown now. */
    public interface NTOnRainfallGradationStatusChangeListener {
        void onChangeStatus(boolean visible);
    }

    private boolean visible = true;
    private Map<MapTypes.VisibilityLevel, Integer> colorMap;
    private Map<MapTypes.RainfallLevel, Integer> detailColor;
    private boolean snowEdge;
    private Float snowEdgeGap;
    private NTOnRainfallGradationStatusChangeListener statusChangeListener;

    public boolean isVisible() {
        return visible;
    }

    /** Shows or hides the layer; the manager it is set on is told. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (statusChangeListener != null) {
            statusChangeListener.onChangeStatus(visible);
        }
    }

    public void setSnowEdge(boolean snowEdge) {
        this.snowEdge = snowEdge;
        if (statusChangeListener != null) {
            statusChangeListener.onChangeStatus(visible);
        }
    }

    public Map<MapTypes.VisibilityLevel, Integer> getColorMap() {
        return colorMap;
    }

    public Map<MapTypes.RainfallLevel, Integer> getDetailColor() {
        return detailColor;
    }

    public boolean isSnowEdge() {
        return snowEdge;
    }

    public Float getSnowEdgeGap() {
        return snowEdgeGap;
    }

    void setStatusChangeListener(NTOnRainfallGradationStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }
}
