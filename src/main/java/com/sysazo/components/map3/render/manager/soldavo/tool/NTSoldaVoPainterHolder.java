/*
 * Builds and owns GL stroke painters for one line style. When the outline width is positive, the
 * list holds an outer painter first and the inner painter second; otherwise it holds only the
 * inner painter. createPainter fills the list. onUnload forwards onUnload to each painter and
 * keeps the list. dispose destroys the painters with the GraphicContext and drops the list.
 */
package com.sysazo.components.map3.render.manager.soldavo.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import java.util.ArrayList;
import java.util.List;

import app.gl.GraphicContext;

public class NTSoldaVoPainterHolder {
    protected Context mContext;
    /**
     * Null until createPainter runs and again after dispose; getPainterList returns it as is.
     */
    private List<INTNvGLStrokePainter> mPainterList;

    public NTSoldaVoPainterHolder(Context context) {
        mContext = context;
    }

    private List<INTNvGLStrokePainter> createPainterList(int inColor, int outColor, float inLineWidth, float outLineWidth) {
        List<INTNvGLStrokePainter> painterList = new ArrayList<>();
        // A width of zero or less produces no outer painter, leaving a one-element list.
        if (outLineWidth > 0) {
            // Extends the inner width by the outline on both sides; for example, inner 4 and
            // outline 1 give an outer width of 6.
            NTNvGLStrokeSolidPainter strokeOutPainter = new NTNvGLStrokeSolidPainter(outColor, inLineWidth + outLineWidth * 2, false);
            painterList.add(strokeOutPainter);
        }
        NTNvGLStrokeSolidPainter strokeInPainter = new NTNvGLStrokeSolidPainter(inColor, inLineWidth, false);
        painterList.add(strokeInPainter);
        return painterList;
    }

    private void destroyPainter(GraphicContext gc, List<INTNvGLStrokePainter> painterList) {
        // Null or empty lists are skipped, so dispose before createPainter or a repeated dispose
        // does nothing.
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.destroy(gc);
        }
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.onUnload();
        }
    }

    public void createPainter(NTSoldaVoLineStyle lineStyle) {
        // Replaces any earlier list; painters are destroyed only in dispose, not here.
        mPainterList = createPainterList(
                lineStyle.getInColor(),
                lineStyle.getOutColor(),
                lineStyle.getInLineWidth(),
                lineStyle.getOutLineWidth()
        );
    }

    public void dispose(GraphicContext gc) {
        destroyPainter(gc, mPainterList);
        // Dropping the reference makes getPainterList return null until createPainter runs again.
        mPainterList = null;
    }

    public List<INTNvGLStrokePainter> getPainterList() {
        return mPainterList;
    }

    public void onUnload() {
        // Unlike dispose, the list is kept, so the same painters stay available after this call.
        unloadPainter(mPainterList);
    }
}
