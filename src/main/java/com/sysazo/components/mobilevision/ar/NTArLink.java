/*
 * Holds one route link as a raw road-category code plus its vertex array. It turns the code into a
 * RoadCategory on request and exposes the vertices as a list.
 */
package com.sysazo.components.mobilevision.ar;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.List;

/**
 * 経路のリンクを表すクラスです。
 */
class NTArLink {

    private static final String TAG = NTArLink.class.getSimpleName();

    private PointF[] mPoints;
    private int mRoadCategory;

    /**
     * コンストラクタ
     * @param roadCategory 道路区分
     * @param points リンクを表す頂点配列
     */
    public NTArLink(int roadCategory, PointF[] points) {
        mRoadCategory = roadCategory;
        mPoints = points;
    }

    /**
     * リンクを表す頂点を取得する
     * @return リンクを表す頂点
     */
    List<PointF> getPoints() {
        // Arrays.asList wraps mPoints as a fixed-size view backed by the array. A null mPoints
        // throws here, so check isEmpty first.
        return Arrays.asList(mPoints);
    }

    /**
     * 現在のリンクを示す路種別を取得する
     * @return 路種別
     */
    RoadCategory getRoadCategory() {
        // Linear scan over the constants; a code with no match, such as 5, falls back to UNKNOWN.
        for (RoadCategory category : RoadCategory.values()) {
            if (category.code == mRoadCategory) {
                return category;
            }
        }
        return RoadCategory.UNKNOWN;
    }

    /**
     * リンクが空であるかを返す
     * @return trueの時リンクは空
     */
    boolean isEmpty() {
        return mPoints == null || mPoints.length == 0;
    }
}
