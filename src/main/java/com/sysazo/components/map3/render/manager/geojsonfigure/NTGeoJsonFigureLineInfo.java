package com.sysazo.components.map3.render.manager.geojsonfigure;

import java.util.ArrayList;
import java.util.List;

import app.stroke.StrokeStyle;

/**
 * GeoJSON図形の線の描画情報.
 */
public class NTGeoJsonFigureLineInfo {

    /**
     * The styles are drawn in list order; the constructor copies them.
     */
    private final List<StrokeStyle> mStrokeStyleList;
    private int mPriority;
    private final boolean mIsVisible = true;

    /**
     * コンストラクタ.
     * @param strokeStyleList 線のスタイル (外側から順に)
     */
    public NTGeoJsonFigureLineInfo(List<StrokeStyle> strokeStyleList) {
        mStrokeStyleList = new ArrayList<StrokeStyle>(strokeStyleList);
    }

    public List<StrokeStyle> getStrokeStyleList() {
        return mStrokeStyleList;
    }

    /**
     * Identifies the styles; painters cached under an equal tag are reused.
     */
    public Object getStrokeStyleTag() {
        return mStrokeStyleList;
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
}
