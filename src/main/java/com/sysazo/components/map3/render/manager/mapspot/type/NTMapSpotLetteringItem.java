/*
 * Holds one mesh's labels and releases each label's styles against a graphics context when
 * disposed.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import java.util.ArrayList;
import java.util.List;

import app.gl.GraphicContext;

import lettering.SpotLettering;

/**
 * The labels drawn for one mesh.
 */
public final class NTMapSpotLetteringItem {

    private List<SpotLettering> labelList = new ArrayList<>();

    public List<SpotLettering> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<SpotLettering> labelList) {
        // Null becomes an empty list, so dispose never meets null; any other list is kept as
        // given, not copied.
        this.labelList = labelList == null ? new ArrayList<SpotLettering>() : labelList;
    }

    /** Releases the labels' GL resources. */
    public void dispose(GraphicContext gc) {
        for (SpotLettering label : labelList) {
            label.releaseStyles(gc);
        }
    }
}
