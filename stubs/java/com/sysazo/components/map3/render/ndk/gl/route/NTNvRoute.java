/*
 * Stand-in for the native route base (NvRenderer), which is not available here: it holds the
 * route's native handle; drawing draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.geo.BoundingBox;
import app.gl.GraphicContext;

public abstract class NTNvRoute {

    private final long mInstance;
    private int mPriority;
    private float mManhattanReduction;

    protected NTNvRoute(long instance) {
        mInstance = instance;
    }

    public long getNative() {
        return mInstance;
    }

    public synchronized boolean render(GraphicContext context, NTNvProjectionCamera camera) {
        return true;
    }

    public synchronized void destroy() {
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setManhattanReduction(float reduction) {
        mManhattanReduction = reduction;
    }

    /** Nothing is drawn, so nothing is hit. */
    public boolean touch(BoundingBox boundingBox) {
        return false;
    }

    /** Nothing is drawn. */
    public boolean isVisible() {
        return false;
    }
}
