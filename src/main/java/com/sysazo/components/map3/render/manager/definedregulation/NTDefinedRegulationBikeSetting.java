/*
 * Holds a two-wheeler setting for defined regulations (engine classes and tandem riding), fixed
 * when it is built.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import java.util.EnumSet;
import java.util.Set;

import app.traffic.model.MapTypes;

/**
 * 定義済み交通規制の二輪車設定 (排気量区分).
 */
public class NTDefinedRegulationBikeSetting {

    /**
     * An EnumSet of its own, filled by copying, so later changes to the caller's set do not reach
     * it; it starts empty.
     */
    private final Set<MapTypes.EngineClass> mEngineClassSet = EnumSet.noneOf(MapTypes.EngineClass.class);
    private final boolean mIsTandem;

    /**
     * コンストラクタ.
     * @param engineClassSet 排気量区分
     * @param isTandem 二人乗りかどうか
     */
    public NTDefinedRegulationBikeSetting(Set<MapTypes.EngineClass> engineClassSet, boolean isTandem) {
        // A null set leaves no engine classes selected rather than failing.
        if (engineClassSet != null) {
            mEngineClassSet.addAll(engineClassSet);
        }
        mIsTandem = isTandem;
    }
}
