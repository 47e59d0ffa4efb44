/*
 * Pairs a turn restriction type with the resource ID of its drawable; both are fixed at
 * construction.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import app.traffic.model.MapTypes;

/**
 * 進入禁止状態のDrawableとMapTypes.TurnRestrictionをもつクラスです。<br>
 */
public class NTTurnRestrictionIcon {

    /**
     * Returned by the icon group when neither the requested type nor GENERAL has an icon.
     */
    public static final int RESOURCE_UNDEFINE = -1;

    private final MapTypes.TurnRestriction mTurnRestrictionType;
    /**
     * Not checked here; any int, including RESOURCE_UNDEFINE, can be stored.
     */
    private final int mResId;

    /**
     * @param type 進入禁止のタイプ
     * @param resId Drawableのリソース ID
     */
    public NTTurnRestrictionIcon(final MapTypes.TurnRestriction type, final int resId) {
        mTurnRestrictionType = type;
        mResId = resId;
    }

    /**
     * @return Drawableのリソース ID<br>
     */
    public int getImageResource() {
        return mResId;
    }

    /**
     * @return turn restriction type<br>
     */
    public MapTypes.TurnRestriction getTurnRestrictionType() {
        return mTurnRestrictionType;
    }
}
