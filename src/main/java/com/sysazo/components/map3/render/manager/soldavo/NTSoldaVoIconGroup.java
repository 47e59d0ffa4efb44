/*
 * Maps each regulation type to one icon and resolves the image resource for a regulation record.
 * Unregistered types return RESOURCE_UNDEFINE; registered ones defer to the icon's detail
 * matching.
 */
package com.sysazo.components.map3.render.manager.soldavo;

import java.util.HashMap;
import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * 走行規制アイコンマップ.
 */
public class NTSoldaVoIconGroup {

    /**
     * One icon per type; HashMap also accepts null as a key, so a null type can be registered.
     */
    private final Map<MapTypes.RegulationType, NTSoldaVoIcon> mIconMap = new HashMap<>();

    public void addIcon(NTSoldaVoIcon soldaVoIcon) {
        // An icon whose type is already present replaces the earlier one.
        mIconMap.put(soldaVoIcon.getSoldaVoType(), soldaVoIcon);
    }

    public void clearIcon() {
        mIconMap.clear();
    }

    public int getImageResource(NTSoldaVoData soldaVoData) {
        // 走行規制信号情報のアイコンが取得できるかチェック
        boolean hasSoldaVoIconType = hasIconType(soldaVoData.getRegulationType());
        if (!hasSoldaVoIconType) {
            // Checked up front so a missing type yields RESOURCE_UNDEFINE instead of a null icon.
            return NTSoldaVoIcon.RESOURCE_UNDEFINE;
        }

        // 対象のアイコンを取得
        NTSoldaVoIcon targetIcon = mIconMap.get(soldaVoData.getRegulationType());
        // Not null here: addIcon dereferences its argument, so no null icon can be stored under a
        // present key.
        return targetIcon.getTargetImageResource(soldaVoData);
    }

    boolean hasIconType(MapTypes.RegulationType soldaVoType) {
        return mIconMap.containsKey(soldaVoType);
    }

}
