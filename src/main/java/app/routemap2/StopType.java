package app.routemap2;

/**
 * 経由地の種類
 */

public enum StopType {
    /** 出発地 */
    START,
    /** 目的地 */
    GOAL,
    /** 経由地 */
    VIA,
    /** 連続経由地ナビ */
    SEQUENCE_NAVI,
}
