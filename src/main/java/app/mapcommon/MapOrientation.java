package app.mapcommon;

/**
 * 地図の表示状態
 */
public enum MapOrientation {
    /**
     * Only two orientations. NORTH_UP has ordinal 0 and HEADING_UP has ordinal 1.
     */
    NORTH_UP,   // 北向き
    HEADING_UP  // 進行方向向き
}
