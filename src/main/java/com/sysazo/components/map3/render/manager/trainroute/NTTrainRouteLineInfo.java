/*
 * Keeps a private copy of a train route line's stroke styles and hands out only a read-only view
 * of it, alongside a priority and a visibility flag that can be changed.
 */
package com.sysazo.components.map3.render.manager.trainroute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.stroke.StrokeStyle;

/**
 * How a train route line is drawn: its strokes, bottom first, its priority and whether it is
 * shown.
 */
public class NTTrainRouteLineInfo {

    private final List<StrokeStyle> mStrokeStyleList;
    /**
     * A new line starts shown until setVisible(false) is called; the priority starts at 0.
     */
    private boolean mIsVisible = true;
    private int mPriority;

    /**
     * Copying means later edits to the caller's list leave these strokes unchanged; null gives an
     * empty list, never a null field.
     */
    public NTTrainRouteLineInfo(List<StrokeStyle> strokeStyleList) {
        mStrokeStyleList = strokeStyleList == null ? new ArrayList<StrokeStyle>() : new ArrayList<>(strokeStyleList);
    }

    /**
     * The view follows the internal copy; add or remove on it throws
     * UnsupportedOperationException.
     */
    public List<StrokeStyle> getStrokeStyleList() {
        return Collections.unmodifiableList(mStrokeStyleList);
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setVisible(boolean visible) {
        mIsVisible = visible;
    }
}
