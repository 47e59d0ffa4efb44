package com.sysazo.components.map3.render.manager.busroute.tool;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trainroute.tool.NTTrainRoutePainterHelper;

/**
 * Paints the bus routes: one painter per stroke style, kept while a frame pulls it, as the train
 * routes are painted.
 */
public class NTBusRoutePainterHelper extends NTTrainRoutePainterHelper {

    public NTBusRoutePainterHelper(Context context) {
        super(context);
    }
}
