package com.sysazo.components.map3.render.manager.customizedroute.tool;

import com.sysazo.components.map3.render.manager.customizedroute.NTCustomizedRouteLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

import app.gl.GraphicContext;
import app.stroke.StrokePainters;
import app.stroke.StrokeStyle;

/**
 * Holds the painters of the customized routes: one per stroke style of the line info, in its
 * order.
 */
public class NTCustomizedRoutePainterHolder {

    private final List<INTNvGLStrokePainter> mPainterList = new ArrayList<>();

    /** Makes a painter for each stroke style of the line info, after those already held. */
    public void createPainter(NTCustomizedRouteLineInfo lineInfo) {
        for (StrokeStyle strokeStyle : lineInfo.getStrokeStyleList()) {
            mPainterList.add(StrokePainters.toPainter(strokeStyle));
        }
    }

    public List<INTNvGLStrokePainter> getPainterList() {
        return new ArrayList<>(mPainterList);
    }

    /** Destroys the painters and lets them go. */
    public void dispose(GraphicContext context) {
        for (INTNvGLStrokePainter painter : mPainterList) {
            if (painter != null) {
                painter.destroy(context);
            }
        }
        mPainterList.clear();
    }

    /** Unloads the painters; they stay held. */
    public void onUnload() {
        for (INTNvGLStrokePainter painter : mPainterList) {
            if (painter != null) {
                painter.onUnload();
            }
        }
    }
}
