package com.sysazo.components.map3.render.manager.meshcluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.stroke.StrokeStyle;

/**
 * How the lines of a mesh cluster are drawn: their stroke styles, their priority (lower first)
 * and whether they are shown.
 */
public class NTMeshClusterLineInfo {

    private final List<StrokeStyle> mStrokeStyleList;
    private int mPriority;
    private boolean mIsVisible = true;

    public NTMeshClusterLineInfo(List<StrokeStyle> strokeStyleList) {
        mStrokeStyleList = strokeStyleList == null ? new ArrayList<StrokeStyle>() : new ArrayList<>(strokeStyleList);
    }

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
