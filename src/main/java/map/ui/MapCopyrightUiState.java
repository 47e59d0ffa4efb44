package map.ui;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** 地図コピーライト表示に関する UI 状態を管理する。 */
public final class MapCopyrightUiState {

    /** 表示する著作権者名の集合。 */
    private final Set copyrightNameSet;

    public MapCopyrightUiState(Set copyrightNameSet) {
        Intrinsics.checkNotNullParameter(copyrightNameSet, "copyrightNameSet");
        this.copyrightNameSet = copyrightNameSet;
    }

    public /* synthetic */ MapCopyrightUiState(Set set, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 1 puts the SetsKt.emptySet() value in place of the argument.
        this((mask & 1) != 0 ? SetsKt.emptySet() : set);
    }

    public static /* synthetic */ MapCopyrightUiState copy$default(MapCopyrightUiState mapCopyrightUiState, Set set, int mask, Object obj) {
        if ((mask & 1) != 0) {
            // A set mask bit 1 keeps the current set; obj is not used.
            set = mapCopyrightUiState.copyrightNameSet;
        }
        return mapCopyrightUiState.copy(set);
    }

    public final MapCopyrightUiState copy(Set copyrightNameSet) {
        Intrinsics.checkNotNullParameter(copyrightNameSet, "copyrightNameSet");
        return new MapCopyrightUiState(copyrightNameSet);
    }

    /** 著作権名をスラッシュ区切りで連結したテキストを生成する。 */
    public final String joinedCopyrightNames() {
        // Joins with "/" and no prefix or suffix; limit -1 means no limit, so the "..." truncation
        // marker never appears, and the null transform uses each name's toString. A set holding
        // "A" and "B" gives "A/B", in the set's own iteration order.
        return CollectionsKt.joinToString(this.copyrightNameSet, "/", "", "", -1, "...", null);
    }

    /** 著作権名の集合を差し替えた状態を返す。 */
    public final MapCopyrightUiState withNameSet(Set nameSet) {
        Intrinsics.checkNotNullParameter(nameSet, "nameSet");
        return copy(nameSet);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof MapCopyrightUiState) && Intrinsics.areEqual(this.copyrightNameSet, ((MapCopyrightUiState) obj).copyrightNameSet);
    }

    public int hashCode() {
        return this.copyrightNameSet.hashCode();
    }

    public String toString() {
        return "MapCopyrightUiState(copyrightNameSet=" + this.copyrightNameSet + ")";
    }
}
