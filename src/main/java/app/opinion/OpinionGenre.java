/*
 * Maps each opinion genre constant to a numeric code from 1 to 4 and a string resource ID for its
 * label. fromCode turns a stored code back into a constant, getLabelIds lists the label IDs in
 * declaration order, for example to fill a selection list, and getLabel resolves one constant's
 * label through a Context.
 */
package app.opinion;

import android.content.Context;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * コメントの種別区分を表す列挙型クラス.
 */
public enum OpinionGenre {

    DEMAND(1, R.string.app_opinion_genre_demand),         // 改善して欲しい
    DISCONTENT(2, R.string.app_opinion_genre_discontent), // 不満
    PRAISE(3, R.string.app_opinion_genre_praise),         // 感謝
    OTHER(4, R.string.app_opinion_genre_other);           // その他

    /** 定義コード. */
    private int code;

    /** ラベルID. */
    private int labelRes;

    /**
     * コンストラクタ. 
     */
    OpinionGenre(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    /**
     * 選択コードから列挙型を定義する.
     * @param code 選択コード
     * @return 変換した列挙型
     */
    public static OpinionGenre fromCode(int code) {
        // Linear search over values(). A code with no match, such as 0 or 5, leaves type null, so
        // callers must check the result.
        OpinionGenre type = null;
        for (OpinionGenre typeTemp : OpinionGenre.values()) {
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
        // Raw list of boxed Integer resource IDs, one per constant in declaration order, so index
        // 0 holds DEMAND's label and index 3 holds OTHER's.
        List labelIdList = new ArrayList();
        for (OpinionGenre genre : OpinionGenre.values()) {
            labelIdList.add(genre.getLabelRes());
        }
        return labelIdList;
    }

    /**
     * ラベルを取得する.
     * @param context コンテキスト.
     * @return ラベル.
     */
    public static String getLabel(Context context, OpinionGenre genre) {
        return context.getString(genre.getLabelRes());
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
