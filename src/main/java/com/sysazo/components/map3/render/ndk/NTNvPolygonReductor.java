package com.sysazo.components.map3.render.ndk;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps labels and icons from overlapping within one frame: each isSpace call answers whether
 * the screen rectangle (turned by an angle in degrees about a centre) is still free and, when it
 * is, takes it. clear starts a new frame.
 */
public class NTNvPolygonReductor {

    private final List<RectF> mTaken = new ArrayList<>();

    public synchronized boolean isSpace(RectF rect) {
        return take(new RectF(rect));
    }

    public synchronized boolean isSpace(float left, float top, float right, float bottom) {
        return take(new RectF(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom)));
    }

    public synchronized boolean isSpace(RectF rect, float centerX, float centerY, float angle) {
        return take(turned(rect, centerX, centerY, angle));
    }

    public synchronized boolean isSpace(float top, float left, float right, float bottom, float centerX, float centerY, float angle) {
        RectF rect = new RectF(Math.min(top, right), Math.min(left, bottom), Math.max(top, right), Math.max(left, bottom));
        return take(turned(rect, centerX, centerY, angle));
    }

    public synchronized void clear() {
        mTaken.clear();
    }

    public void destroy() {
        clear();
    }

    private boolean take(RectF rect) {
        for (RectF taken : mTaken) {
            if (RectF.intersects(taken, rect)) {
                return false;
            }
        }
        mTaken.add(rect);
        return true;
    }

    /**
     * The axis-aligned bounds of the rectangle turned about the centre.
     */
    private static RectF turned(RectF rect, float cx, float cy, float angle) {
        if (angle == 0f) {
            return new RectF(rect);
        }
        double r = Math.toRadians(angle);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        float[] xs = {rect.left, rect.right, rect.right, rect.left};
        float[] ys = {rect.top, rect.top, rect.bottom, rect.bottom};
        RectF out = null;
        for (int i = 0; i < 4; i++) {
            float dx = xs[i] - cx, dy = ys[i] - cy;
            float x = cx + dx * cos - dy * sin, y = cy + dx * sin + dy * cos;
            if (out == null) {
                out = new RectF(x, y, x, y);
            } else {
                out.union(x, y);
            }
        }
        return out;
    }
}
