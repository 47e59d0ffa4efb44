/*
 * Pairs a regulation type with a default image resource and an ordered list of detail icons.
 * getTargetImageResource checks the detail icons in the order they were added and returns the
 * first one whose isTarget accepts the data. It falls back to the default resource when no detail
 * icon matches or none are registered.
 */
package com.sysazo.components.map3.render.manager.soldavo;

import java.util.ArrayList;
import java.util.List;

import app.traffic.model.MapTypes;

/**
 * 走行規制アイコン.
 */
public class NTSoldaVoIcon {

    /**
     * NTSoldaVoIconGroup returns this when no icon is registered for a regulation type.
     */
    public static final int RESOURCE_UNDEFINE = -1;

    /**
     * Default image resource, returned whenever no detail icon matches.
     */
    private final int mResId;
    private final MapTypes.RegulationType mSoldaVoType;

    /**
     * Kept in insertion order, and the first match wins, so the order of addDetailIcon calls
     * decides between overlapping conditions.
     */
    private List<NTSoldaVoDetailIcon> mDetailIconList;

    public NTSoldaVoIcon(MapTypes.RegulationType soldaVoType, int resId) {
        mSoldaVoType = soldaVoType;
        mResId = resId;
        mDetailIconList = new ArrayList<>();
    }

    /**
     * 条件別アイコンの追加.
     * @param soldaVoDetailIcon 登録する条件別アイコン
     */
    public void addDetailIcon(NTSoldaVoDetailIcon soldaVoDetailIcon) {
        // Duplicates are not checked; adding the same detail icon twice just adds a second entry.
        mDetailIconList.add(soldaVoDetailIcon);
    }

    public int getImageResource() {
        return mResId;
    }

    public MapTypes.RegulationType getSoldaVoType() {
        return mSoldaVoType;
    }

    /**
     * Example: with detail icons A then B that both accept the data, A's resource is returned and
     * B is never checked.
     */
    int getTargetImageResource(NTSoldaVoData soldaVoData) {
        // 条件別アイコンが登録されていない場合はそのまま返却
        if (mDetailIconList.isEmpty()) {
            return mResId;
        }

        // 走行規制情報からアイコンを取得
        for (NTSoldaVoDetailIcon detailIcon : mDetailIconList) {
            if (detailIcon.isTarget(soldaVoData)) {
                return detailIcon.getImageResource();
            }
        }
        return mResId;
    }

}
