/*
 * Stand-in for the native map engine (NvShared/NvRenderer), which is not available here: it
 * keeps a handle and the values set on it, and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.geo.FloatColor;
import app.screen.Mat4;
import app.split.NvSplitSize;

/**
 * Every setter has an empty body and stores nothing, draw does nothing, and getInstance only
 * returns the handle taken from NativeHandles at construction.
 */
public final class NativeGL3GradationTextureMaterialInstance implements NativeIMaterialInstance {
    private final long instance = NativeHandles.next();

    @Override
    public long getInstance() {
        return instance;
    }

    public void setTexture(NativeITexture2D texture) {
    }

    public void setGridLineGap(float gap) {
    }

    public void setGridLineColor(FloatColor color) {
    }

    public void setGridLineEnabled(boolean enabled) {
    }

    public void setGridLineWidth(float width) {
    }

    public void setArea(NTGeoRect dataArea, NTGeoRect drawArea) {
    }

    public void setSplit(NvSplitSize dataSplit, NvSplitSize textureSplit) {
    }

    public void setCamera(NTNvProjectionCamera camera) {
    }

    public void setColor(int index, FloatColor color) {
    }

    @Override
    public void setMatrix(Mat4 model, Mat4 view, Mat4 projection) {
    }

    @Override
    public void setMesh(NativeIMesh mesh) {
    }

    @Override
    public void draw() {
    }
}
