package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool;

import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonFigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import typhoon.overlay.ImageOverlay;

/**
 * One postal code area as the layer draws it: its polygons, and the label placed at its text
 * location (null when it has none).
 */
public class NTPostalCodeShapeItem {

    private final List<NTPostalCodeShapeAreaPolygonFigure> mPolygonList;
    private final ImageOverlay mTextLocationTag;

    public NTPostalCodeShapeItem(List<NTPostalCodeShapeAreaPolygonFigure> polygonList, ImageOverlay textLocationTag) {
        mPolygonList = polygonList == null
                ? new ArrayList<NTPostalCodeShapeAreaPolygonFigure>() : new ArrayList<>(polygonList);
        mTextLocationTag = textLocationTag;
    }

    public List<NTPostalCodeShapeAreaPolygonFigure> getPolygonList() {
        return Collections.unmodifiableList(mPolygonList);
    }

    public ImageOverlay getTextLocationTag() {
        return mTextLocationTag;
    }
}
