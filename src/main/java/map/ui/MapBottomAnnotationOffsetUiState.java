package map.ui;

import map.layout.BorderWidth;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** マップ下部の注記の配置に必要なオフセット値を保持する UI 状態。 */
public final class MapBottomAnnotationOffsetUiState {

    /** 下部の余白。 */
    private final BorderWidth bottomPadding;

    /** 著作権表記領域が占める高さ。 */
    private final BorderWidth copyrightHeight;

    /** bottomPadding と copyrightHeight の合計オフセット。 */
    private final BorderWidth totalOffset;

    public MapBottomAnnotationOffsetUiState(BorderWidth bottomPadding, BorderWidth copyrightHeight) {
        Intrinsics.checkNotNullParameter(bottomPadding, "bottomPadding");
        Intrinsics.checkNotNullParameter(copyrightHeight, "copyrightHeight");
        this.bottomPadding = bottomPadding;
        this.copyrightHeight = copyrightHeight;
        this.totalOffset = bottomPadding.plus(copyrightHeight);
    }

    public /* synthetic */ MapBottomAnnotationOffsetUiState(BorderWidth borderWidth, BorderWidth borderWidth2, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new BorderWidth.Fixed(0) : borderWidth, (mask & 2) != 0 ? new BorderWidth.Fixed(0) : borderWidth2);
    }

    /**
     * Here a set mask bit keeps this state's current value instead, so a caller supplies only the
     * field it changes; obj is never read.
     */
    public static /* synthetic */ MapBottomAnnotationOffsetUiState copy$default(MapBottomAnnotationOffsetUiState mapBottomAnnotationOffsetUiState, BorderWidth borderWidth, BorderWidth borderWidth2, int mask, Object obj) {
        if ((mask & 1) != 0) {
            borderWidth = mapBottomAnnotationOffsetUiState.bottomPadding;
        }
        if ((mask & 2) != 0) {
            borderWidth2 = mapBottomAnnotationOffsetUiState.copyrightHeight;
        }
        return mapBottomAnnotationOffsetUiState.copy(borderWidth, borderWidth2);
    }

    public final MapBottomAnnotationOffsetUiState copy(BorderWidth bottomPadding, BorderWidth copyrightHeight) {
        Intrinsics.checkNotNullParameter(bottomPadding, "bottomPadding");
        Intrinsics.checkNotNullParameter(copyrightHeight, "copyrightHeight");
        return new MapBottomAnnotationOffsetUiState(bottomPadding, copyrightHeight);
    }

    public final BorderWidth getBottomPadding() {
        return this.bottomPadding;
    }

    public final BorderWidth getTotalOffset() {
        return this.totalOffset;
    }

    public final MapBottomAnnotationOffsetUiState withBottomPadding(BorderWidth bottomPadding) {
        Intrinsics.checkNotNullParameter(bottomPadding, "bottomPadding");
        return copy$default(this, bottomPadding, null, 2, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapBottomAnnotationOffsetUiState)) {
            return false;
        }
        MapBottomAnnotationOffsetUiState mapBottomAnnotationOffsetUiState = (MapBottomAnnotationOffsetUiState) obj;
        return Intrinsics.areEqual(this.bottomPadding, mapBottomAnnotationOffsetUiState.bottomPadding) && Intrinsics.areEqual(this.copyrightHeight, mapBottomAnnotationOffsetUiState.copyrightHeight);
    }

    public final MapBottomAnnotationOffsetUiState withCopyrightHeight(BorderWidth copyrightHeight) {
        Intrinsics.checkNotNullParameter(copyrightHeight, "copyrightHeight");
        return copy$default(this, null, copyrightHeight, 1, null);
    }

    public int hashCode() {
        // Mixes the two inputs with the usual multiplier 31, matching exactly the fields that
        // equals compares.
        return (this.bottomPadding.hashCode() * 31) + this.copyrightHeight.hashCode();
    }

    public String toString() {
        return "MapBottomAnnotationOffsetUiState(bottomPadding=" + this.bottomPadding + ", copyrightHeight=" + this.copyrightHeight + ")";
    }
}
