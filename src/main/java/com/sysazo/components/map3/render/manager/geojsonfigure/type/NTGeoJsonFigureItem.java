package com.sysazo.components.map3.render.manager.geojsonfigure.type;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import figure.FigureSegmentGroup;

/**
 * One GeoJSON figure: the segments it draws for each of its line styles, in the order given.
 */
public class NTGeoJsonFigureItem {

    private final Map<NTGeoJsonFigureLineInfo, FigureSegmentGroup> segmentGroups;

    public NTGeoJsonFigureItem(Map<NTGeoJsonFigureLineInfo, FigureSegmentGroup> segmentGroups) {
        this.segmentGroups = new LinkedHashMap<>(segmentGroups);
    }

    public List<NTGeoJsonFigureLineInfo> getLineInfoList() {
        return new ArrayList<>(segmentGroups.keySet());
    }

    /** The segments drawn with the given line style, or null when the figure has none. */
    public FigureSegmentGroup getMultiSegment(NTGeoJsonFigureLineInfo lineInfo) {
        return segmentGroups.get(lineInfo);
    }
}
