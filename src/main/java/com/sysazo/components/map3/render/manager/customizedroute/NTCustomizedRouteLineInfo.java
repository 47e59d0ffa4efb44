/*
 * Holds the ordered stroke styles for drawing a route line. Both constructors copy into a new
 * LinkedList, so later changes to the caller's list don't reach it, but the getter hands out that
 * internal list itself.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.stroke.StrokeStyle;

/**
 * ルート線の描画情報クラス
 */
public class NTCustomizedRouteLineInfo {

    private List<StrokeStyle> mStrokeStyleList;

    public NTCustomizedRouteLineInfo(StrokeStyle strokeStyle) {
        this(Arrays.asList(strokeStyle));
    }

    public NTCustomizedRouteLineInfo(List<StrokeStyle> strokeStyles) {
        mStrokeStyleList = new LinkedList<>(strokeStyles);
    }

    public List<StrokeStyle> getStrokeStyleList() {
        return mStrokeStyleList;
    }
}
