/*
 * Maps each turn restriction type to at most one icon and resolves the drawable resource for an
 * entry link, falling back to the GENERAL icon.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionInLinkData;

import java.util.HashMap;
import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * 進入禁止アイコンをMapTypes.TurnRestrictionごとに保持するクラスです。<br>
 */
public class NTTurnRestrictionIconGroup {

    private final Map<MapTypes.TurnRestriction, NTTurnRestrictionIcon> mIconMap = new HashMap<>();

    public void addIcon(final NTTurnRestrictionIcon icon) {
        // Keyed by the icon's own type, so adding a second icon of the same type replaces the
        // first.
        mIconMap.put(icon.getTurnRestrictionType(), icon);
    }

    public void clearIcon() {
        mIconMap.clear();
    }

    /**
     * 進入禁止アイコンのImageResourceを取得します。<br>
     * 該当するアイコンがない場合はGENERALのアイコンを使います。<br>
     *
     * @param data 進入リンクのデータ
     * @return ImageResource 見つからない場合はNTTurnRestrictionIcon.RESOURCE_UNDEFINE<br>
     */
    public int getImageResource(final NTTurnRestrictionInLinkData data) {
        // For example, with only a GENERAL icon registered, any other type yields GENERAL's
        // resource ID; with an empty group the result is RESOURCE_UNDEFINE (-1).
        NTTurnRestrictionIcon icon = mIconMap.get(data.getIconType());
        if (icon == null) {
            icon = mIconMap.get(MapTypes.TurnRestriction.GENERAL);
            return icon != null ? icon.getImageResource() : NTTurnRestrictionIcon.RESOURCE_UNDEFINE;
        }
        return icon.getImageResource();
    }

    boolean hasIconType(MapTypes.TurnRestriction type) {
        return mIconMap.containsKey(type);
    }
}
