package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon;

import android.content.Context;

import com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaPolygonFigure;

/**
 * The polygon of one postal code area, as the postal code area layer draws it.
 */
public class NTPostalCodeShapeAreaPolygonFigure extends PostalCodeAreaPolygonFigure {

    public NTPostalCodeShapeAreaPolygonFigure(Context context, boolean isMapNoteOverlay) {
        super(context, isMapNoteOverlay);
    }
}
