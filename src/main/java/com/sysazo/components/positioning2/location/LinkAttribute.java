package com.sysazo.components.positioning2.location;

/**
 * リンク属性.
 */
public enum LinkAttribute {

    /** 指定なし */
    NONE(0x0),

    /** 通常リンク */
    NORMAL(0x1),

    /** 交差点 */
    INTERSECTION(0x2),

    /** SAPA */
    SAPA(0x4),

    /** トンネル */
    TUNNEL(0x8),

    /** 鋭角 */
    NARROW_ANGLE(0x10);

    /** コード値 */
    public final int code;

    /**
     * コンストラクタ.
     *
     * @param code コード値
     */
    LinkAttribute(int code) {
        this.code = code;
    }

    /**
     * リンク属性を指定コードから取得.
     *
     * @param code コード値
     * @return リンク属性
     */
    public static LinkAttribute fromCode(int code) {
        // Codes are single bits and only exact matches are found. Combined bits such as 0x3, or
        // unknown codes, return NONE.
        for (LinkAttribute linkAttribute : values()) {
            if (linkAttribute.code == code) {
                return linkAttribute;
            }
        }
        return NONE;
    }
}
