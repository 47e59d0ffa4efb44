/*
 * Wraps a list of turn-restriction labels by reference, so clearLabelList also empties the
 * caller's list and getTurnRestrictionLabelList returns that same object.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.type;

import java.util.List;

import app.map.label.TurnRestrictionLabel;

/**
 * 進入禁止をまとめるクラス.
 *
 */
public class NTTurnRestrictionItem {

    private List<TurnRestrictionLabel> mLabelList;

    /**
     * コンストラクタ
     * @param labelList 進入禁止ラベルリスト
     */
    public NTTurnRestrictionItem(List<TurnRestrictionLabel> labelList) {
        mLabelList = labelList;
    }

    public void clearLabelList() {
        mLabelList.clear();
    }

    /**
     * 進入禁止ラベルリストの取得.
     * @return ラベルリスト
     */
    public List<TurnRestrictionLabel> getTurnRestrictionLabelList() {
        return mLabelList;
    }

}
