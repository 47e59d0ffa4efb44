package app.typhoon;

import app.map.core.MapStrings;
import app.text.TextResource;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 台風UIの状態クラス。
 *
 * @param typhoonMessageSource 表示するメッセージ
 * @param typhoonInfoList 台風データ
 */
public final class TyphoonControllerUiState {

    private final TextResource typhoonMessageSource;

    private final List typhoonInfoList;

    public TyphoonControllerUiState(TextResource typhoonMessageSource, List typhoonInfoList) {
        super();
        this.typhoonMessageSource = typhoonMessageSource;
        this.typhoonInfoList = typhoonInfoList;
    }

    /**
     * Bit 1 of mask replaces the message with MapStrings.M. Bit 2 replaces the list with CollectionsKt.emptyList().
     * The passed value for a set bit is ignored, and the last parameter is unused.
     */
    public TyphoonControllerUiState(TextResource typhoonMessageSource, List typhoonInfoList, int mask, DefaultConstructorMarker constructor) {
        this((mask & 1) != 0 ? TextResource.Companion.of(MapStrings.M) : typhoonMessageSource,
                (mask & 2) != 0 ? CollectionsKt.emptyList() : typhoonInfoList);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof TyphoonControllerUiState)) {
                return false;
            } else {
                TyphoonControllerUiState other = (TyphoonControllerUiState) o;
                // Compares the same two fields that hashCode combines, each through Intrinsics.areEqual.
                if (!Intrinsics.areEqual(this.typhoonMessageSource, other.typhoonMessageSource)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.typhoonInfoList, other.typhoonInfoList)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Both fields must be non-null here; a null field throws NullPointerException.
        return this.typhoonMessageSource.hashCode() * 31 + this.typhoonInfoList.hashCode();
    }

    public String toString() {
        TextResource messageSource = this.typhoonMessageSource;
        List infoList = this.typhoonInfoList;
        return "TyphoonControllerUiState(typhoonMessageSource=" + messageSource + ", typhoonInfoList=" + infoList + ")";
    }
}
