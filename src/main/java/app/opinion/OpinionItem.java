/*
 * Pairs each opinion item constant with a numeric code from 1 to 8 and a label string resource ID,
 * in the same shape as OpinionGenre. fromCode decodes a stored code, getLabelIds lists the label
 * IDs in declaration order, and getLabel resolves one constant's label through a Context.
 */
package app.opinion;

import android.content.Context;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * コメントの項目を表す列挙型クラス.
 */
public enum OpinionItem {

    SCHEDULE(1, R.string.app_opinion_item_schedule),    // スケジュール
    MAP(2, R.string.app_opinion_item_map),              // 地図
    ROUTESEARCH(3, R.string.app_opinion_item_routesearch),    // 経路検索
    NAVIGATION(4, R.string.app_opinion_item_navigation), // 経路案内
    PLANNING(5, R.string.app_opinion_item_planning),   // 計画
    MESSAGE(6, R.string.app_opinion_item_message),    // メッセージ
    SETTING(7, R.string.app_opinion_item_setting),    // 設定
    OTHER(8, R.string.app_opinion_item_other);        // その他

    /** 定義コード. */
    private int code;

    /** ラベルID. */
    private int labelRes;

    /**
     * コンストラクタ. 
     */
    OpinionItem(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * 選択コードから列挙型を定義する.
     * @param code 選択コード
     * @return 変換した列挙型
     */
    public static OpinionItem fromCode(int code) {
        // Returns the first constant whose code equals the argument. Codes outside 1 to 8 give
        // null, which callers must check before use.
        OpinionItem type = null;
        for (OpinionItem typeTemp : OpinionItem.values()) {
            if (typeTemp.getCode() == code) {
                type = typeTemp;
                break;
            }
        }
        return type;
    }

    /**
     * ラベルID一覧を取得.
     * @return ラベルID一覧
     */
    public static List getLabelIds() {
        // One boxed resource ID per constant in values() order, so list position p maps back to
        // OpinionItem.values()[p] and to code p + 1. For example, position 0 is SCHEDULE with code
        // 1.
        List labelIdList = new ArrayList();
        for (OpinionItem item : OpinionItem.values()) {
            labelIdList.add(item.getLabelRes());
        }
        return labelIdList;
    }

    /**
     * ラベルを取得する.
     * @param context コンテキスト.
     * @return ラベル.
     */
    public static String getLabel(Context context, OpinionItem item) {
        // A null item throws NullPointerException, because getLabelRes is called on it directly.
        return context.getString(item.getLabelRes());
    }

    /**
     * 選択コードを取得する.
     * @return 選択コード
     */
    public int getCode() {
        return code;
    }

    /**
     * ラベルIDを取得する.
     * @return ラベルID
     */
    public int getLabelRes() {
        return labelRes;
    }
}
