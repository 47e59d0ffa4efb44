/*
 * Stand-in for the native map engine (NvShared/NvRenderer), which is not available here: it
 * keeps a handle and the values set on it, and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import app.geo.FloatColor;
import app.screen.Mat4;

public final class NativeGL3UnlitColorMaterialInstance implements NativeIMaterialInstance {
    private final long instance = NativeHandles.next();

    @Override
    public long getInstance() {
        return instance;
    }

    public void setColor(FloatColor color) {
    }

    public void setSolidFlag(boolean solid) {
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
