package com.sysazo.components.map3.render.manager.definedregulation;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * 定義済み交通規制表示設定.
 */
public class NTDefinedRegulationCondition {

    private Context mContext;
    /**
     * The constructor copies the icons, so later changes to the caller's map do not reach it.
     */
    private final Map<MapTypes.ControlType, Integer> mIconMap = new HashMap<MapTypes.ControlType, Integer>();
    private NTDefinedRegulationBikeSetting mBikeSetting;
    private final List<MapTypes.ClosureType> mRequestRegulationCategoryList = new ArrayList<MapTypes.ClosureType>();

    /**
     * コンストラクタ.
     * @param context コンテキスト
     * @param iconMap 規制種別ごとのアイコン
     */
    public NTDefinedRegulationCondition(Context context, Map<MapTypes.ControlType, Integer> iconMap) {
        mContext = context;
        if (iconMap != null) {
            mIconMap.putAll(iconMap);
        }
    }

    /**
     * 二輪車の設定を指定する.
     */
    public void setBikeSetting(NTDefinedRegulationBikeSetting bikeSetting) {
        mBikeSetting = bikeSetting;
    }

    /**
     * 要求する規制カテゴリを指定する. A null list requests none.
     */
    public void setRequestRegulationCategoryList(List<MapTypes.ClosureType> categoryList) {
        mRequestRegulationCategoryList.clear();
        if (categoryList != null) {
            mRequestRegulationCategoryList.addAll(categoryList);
        }
    }
}
