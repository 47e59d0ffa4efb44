/*
 * Each setter keeps its value under the instance lock, forwards it to the rainfall gradation
 * manager when the map GL context has one, and then calls invalidate to request a redraw. The
 * getters return the values kept here, which stay set even when no gradation manager exists to
 * receive them.
 */
package com.sysazo.components.map3.render.manager.rainfall;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationCondition;
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager;

import java.util.Date;

import app.map.render.MapGLContext;

import app.traffic.model.MapTypes;

/**
 * A manager that holds how the rainfall layer is drawn: its condition, the time drawn, the date
 * the times are converted from, and whether it is drawn in detail.
 */
public class NTRainfallManager extends NTAbstractGLManager {

    private NTRainfallCondition condition;
    private MapTypes.TimeOffset drawRainfallTime;
    private Date convertDate;
    private boolean isDetail;

    public NTRainfallManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    /** The rainfall layer is drawn by the gradation manager, which is handed the condition. */
    public synchronized void setCondition(NTRainfallCondition condition) {
        // A null condition is stored but not forwarded, so the gradation manager keeps its
        // previous condition.
        this.condition = condition;
        // The gradation manager is looked up on each call rather than kept, so one added to the
        // context later receives the next value set.
        NTRainfallGradationManager gradation = mMapGLContext.getRainfallGradationManager();
        if (gradation != null && condition != null) {
            // The gradation manager gets a fresh copy of the two flags, so later changes to the
            // caller's condition object are not seen until setCondition is called again.
            NTRainfallGradationCondition gradationCondition = new NTRainfallGradationCondition();
            gradationCondition.setVisible(condition.isVisible());
            gradationCondition.setSnowEdge(condition.isSnowEdge());
            gradation.setCondition(gradationCondition);
        }
        invalidate();
    }

    public synchronized NTRainfallCondition getCondition() {
        return condition;
    }

    public synchronized void setDrawRainfallTime(MapTypes.TimeOffset time) {
        // Unlike the condition, a null time is forwarded as it is.
        drawRainfallTime = time;
        NTRainfallGradationManager gradation = mMapGLContext.getRainfallGradationManager();
        if (gradation != null) {
            gradation.setDrawRainfallTime(time);
        }
        invalidate();
    }

    public synchronized MapTypes.TimeOffset getDrawRainfallTime() {
        return drawRainfallTime;
    }

    public synchronized void setConvertDate(Date date) {
        convertDate = date;
        NTRainfallGradationManager gradation = mMapGLContext.getRainfallGradationManager();
        if (gradation != null) {
            gradation.setConvertDate(date);
        }
        invalidate();
    }

    public synchronized Date getConvertDate() {
        return convertDate;
    }

    public synchronized void setRainfallIsDetail(boolean detail) {
        isDetail = detail;
        NTRainfallGradationManager gradation = mMapGLContext.getRainfallGradationManager();
        if (gradation != null) {
            gradation.setDetail(detail);
        }
        invalidate();
    }

    public synchronized boolean isRainfallDetail() {
        return isDetail;
    }
}
