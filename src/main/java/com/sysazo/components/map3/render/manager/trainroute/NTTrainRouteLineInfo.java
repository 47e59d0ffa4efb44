package com.sysazo.components.map3.render.manager.trainroute;

import java.util.ArrayList;
import java.util.List;

import app.stroke.StrokeStyle;

/**
 * How a train line is drawn: its priority, its strokes (drawn in order, one pass each) and whether
 * it shows.
 */
public class NTTrainRouteLineInfo {

    private final int priority;
    private final List<StrokeStyle> strokeStyleList;
    private final boolean visible;

    public NTTrainRouteLineInfo(int priority, List<StrokeStyle> strokeStyleList, boolean visible) {
        this.priority = priority;
        this.strokeStyleList = new ArrayList<>(strokeStyleList);
        this.visible = visible;
    }

    public int getPriority() {
        return priority;
    }

    public List<StrokeStyle> getStrokeStyleList() {
        return strokeStyleList;
    }

    public boolean isVisible() {
        return visible;
    }
}
