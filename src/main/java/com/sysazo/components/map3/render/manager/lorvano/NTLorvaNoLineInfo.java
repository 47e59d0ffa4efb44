package com.sysazo.components.map3.render.manager.lorvano;

import java.util.LinkedList;
import java.util.List;

import app.stroke.StrokeStyle;

/**
 * The drawing styles of one opened-road line, in the order they are drawn.
 */
public class NTLorvaNoLineInfo {

    private final List<StrokeStyle> mStrokeColorStyles = new LinkedList<>();

    private final boolean mIsVisible = true;

    public void addStrokeColorStyle(StrokeStyle strokeStyle) {
        mStrokeColorStyles.add(strokeStyle);
    }

    public List<StrokeStyle> getStrokeColorStyles() {
        return mStrokeColorStyles;
    }

    public boolean isVisible() {
        return mIsVisible;
    }
}
