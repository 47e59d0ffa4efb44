/*
 * Holds three independent flags for the map's front layer (tracking, heading-up and positioning)
 * plus an aggregate the constructor derives from them. Instances never change, so a change in any
 * flag needs a new instance, and the aggregate is recomputed there.
 */
package map.ui;

/** マップ画面前面の UI 状態を表す。 */
public final class MapFrontWideUiState {

    /** 位置を追従中かどうかを表す。 */
    private final boolean isTracking;

    /** ヘディングアップ表示かどうかを表す。 */
    private final boolean isHeadingUp;

    /** 測位中かどうかを表す。 */
    private final boolean isPositioning;

    /** 上の 3 つがすべて真であるかを示す集計フラグ。 */
    private final boolean isAllActive;

    public MapFrontWideUiState(boolean isTracking, boolean isHeadingUp, boolean isPositioning) {
        this.isTracking = isTracking;
        this.isHeadingUp = isHeadingUp;
        this.isPositioning = isPositioning;
        // True only when all three inputs are true; for example tracking and positioning on with
        // heading-up off gives false.
        this.isAllActive = isTracking && isHeadingUp && isPositioning;
    }

    public final boolean isAllActive() {
        return this.isAllActive;
    }

    public final boolean isHeadingUp() {
        return this.isHeadingUp;
    }

    public final boolean isPositioning() {
        return this.isPositioning;
    }

    public final boolean isTracking() {
        return this.isTracking;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapFrontWideUiState)) {
            return false;
        }
        MapFrontWideUiState mapFrontWideUiState = (MapFrontWideUiState) obj;
        // isAllActive is not compared because it follows from the three flags, so equal flags
        // always mean equal aggregates.
        return this.isTracking == mapFrontWideUiState.isTracking
            && this.isHeadingUp == mapFrontWideUiState.isHeadingUp
            && this.isPositioning == mapFrontWideUiState.isPositioning;
    }

    public int hashCode() {
        // Each flag counts as 0 or 1, folded with the multiplier 31 in the same order that equals
        // checks them.
        return ((((this.isTracking ? 1 : 0) * 31) + (this.isHeadingUp ? 1 : 0)) * 31) + (this.isPositioning ? 1 : 0);
    }

    public String toString() {
        return "MapFrontWideUiState(isTracking=" + this.isTracking + ", isHeadingUp=" + this.isHeadingUp + ", isPositioning=" + this.isPositioning + ")";
    }
}
