package com.sysazo.components.map3.util;

import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen rectangles taken in one frame: a rectangle is placed only where it overlaps none taken
 * before, so labels and markers drawn later give way to those drawn first.
 */
public final class RectCollider {

    private final List<RectF> taken;
    private final Set<Object> placed = new HashSet<>();

    public RectCollider(int capacity) {
        taken = new ArrayList<>(capacity);
    }

    /** Clears the frame. */
    public void clear() {
        taken.clear();
        placed.clear();
    }

    /** Takes the rectangle when it overlaps none taken before; true when taken. */
    public boolean take(float left, float top, float right, float bottom) {
        return take(new RectF(left, top, right, bottom));
    }

    /** Takes the rectangle when it overlaps none taken before; true when taken. */
    public boolean take(RectF rect) {
        for (RectF other : taken) {
            if (RectF.intersects(other, rect)) {
                return false;
            }
        }
        taken.add(new RectF(rect));
        return true;
    }

    /** As take(RectF), noting the owner of the rectangle when it is taken. */
    public boolean take(RectF rect, Object owner) {
        if (!take(rect)) {
            return false;
        }
        placed.add(owner);
        return true;
    }

    /** True when the owner's rectangle was taken in this frame. */
    public boolean isPlaced(Object owner) {
        return placed.contains(owner);
    }

    /** Takes this frame's rectangles in the reductor too, so what it places keeps clear of them. */
    public void copyTo(NTNvPolygonReductor reductor) {
        for (RectF rect : taken) {
            reductor.isSpace(rect);
        }
    }
}
