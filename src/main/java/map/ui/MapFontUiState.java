/*
 * Holds a single font scale ratio for map text, either given directly or converted from an integer
 * font size through MapFontSize.toScaleFactor.
 */
package map.ui;

import app.display.MapFontSize;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** 地図のフォント倍率を保持する UI 状態。 */
public final class MapFontUiState {

    /** MapFontSize をスケール係数へ変換した結果を保持する倍率。 */
    private final float fontRatio;

    private MapFontUiState(int fontSize) {
        // Private, so outside code reaches this conversion only through the synthetic constructor,
        // which just forwards the size.
        this(MapFontSize.toScaleFactor(fontSize));
    }

    public MapFontUiState(float fontRatio) {
        this.fontRatio = fontRatio;
    }

    public /* synthetic */ MapFontUiState(int fontSize, DefaultConstructorMarker defaultConstructorMarker) {
        this(fontSize);
    }

    public final float getFontRatio() {
        return this.fontRatio;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare treats NaN as equal to itself and tells 0.0f apart from -0.0f, which keeps
        // equals consistent with Float.hashCode below.
        return (obj instanceof MapFontUiState) && Float.compare(this.fontRatio, ((MapFontUiState) obj).fontRatio) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.fontRatio);
    }

    public String toString() {
        return "MapFontUiState(fontRatio=" + this.fontRatio + ")";
    }
}
