/*
 * An immutable state value with three fields: a first-visible flag, a query string and an
 * around-search flag. Every change goes through copy$default, which uses a bit mask to choose
 * which arguments are replaced by the current values and then calls copy to build a new instance.
 * The with... methods only pick the mask and the argument. equals, hashCode and toString all cover
 * the three fields.
 */
package app.peltaria;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class MapPeltaRiaTopUiState {

    private final String fenmeTiaQuery;

    private final boolean isAroundSearchChecked;

    private final boolean isFirstVisible;

    public final MapPeltaRiaTopUiState copy(boolean isFirstVisible, String fenmeTiaQuery, boolean isAroundSearchChecked) {
        Intrinsics.checkNotNullParameter(fenmeTiaQuery, "fenmeTiaQuery");
        return new MapPeltaRiaTopUiState(isFirstVisible, fenmeTiaQuery, isAroundSearchChecked);
    }

    public final String getFenmeTiaQuery() {
        return this.fenmeTiaQuery;
    }

    public final boolean isAroundSearchChecked() {
        return this.isAroundSearchChecked;
    }

    public final boolean isFirstVisible() {
        return this.isFirstVisible;
    }

    public final MapPeltaRiaTopUiState withFenmeTiaQuery(String fenmeTiaQuery) {
        Intrinsics.checkNotNullParameter(fenmeTiaQuery, "fenmeTiaQuery");
        // Mask 5 sets bits 1 and 4, so isFirstVisible and isAroundSearchChecked keep their current
        // values and only the query is replaced; the two false arguments are ignored.
        return copy$default(this, false, fenmeTiaQuery, false, 5, (Object) null);
    }

    @Override
    public int hashCode() {
        int aroundSearchHash;
        // Booleans hash as 1 or 0 and are mixed with the query hash by the 31 multiplier; for
        // example, true, "a", true gives (1*31+97)*31+1 = 3969.
        int hashCode = (((this.isFirstVisible ? 1 : 0) * 31) + this.fenmeTiaQuery.hashCode()) * 31;
        boolean aroundSearchChecked = this.isAroundSearchChecked;
        if (aroundSearchChecked) {
            aroundSearchHash = 1;
        } else {
            aroundSearchHash = 0;
        }
        return hashCode + aroundSearchHash;
    }

    @Override
    public String toString() {
        boolean firstVisible = this.isFirstVisible;
        String query = this.fenmeTiaQuery;
        boolean aroundSearchChecked = this.isAroundSearchChecked;
        return "MapPeltaRiaTopUiState(isFirstVisible=" + firstVisible + ", fenmeTiaQuery=" + query + ", isAroundSearchChecked=" + aroundSearchChecked + ")";
    }

    public MapPeltaRiaTopUiState(boolean isFirstVisible, String fenmeTiaQuery, boolean isAroundSearchChecked) {
        Intrinsics.checkNotNullParameter(fenmeTiaQuery, "fenmeTiaQuery");
        this.isFirstVisible = isFirstVisible;
        this.fenmeTiaQuery = fenmeTiaQuery;
        this.isAroundSearchChecked = isAroundSearchChecked;
    }

    // Each set bit in mask keeps the current value instead of the given one
    public static MapPeltaRiaTopUiState copy$default(MapPeltaRiaTopUiState mapPeltaRiaTopUiState, boolean isFirstVisible, String fenmeTiaQuery, boolean isAroundSearchChecked, int mask, Object obj) {
        if ((mask & 1) != 0) {
            isFirstVisible = mapPeltaRiaTopUiState.isFirstVisible;
        }
        if ((mask & 2) != 0) {
            fenmeTiaQuery = mapPeltaRiaTopUiState.fenmeTiaQuery;
        }
        if ((mask & 4) != 0) {
            isAroundSearchChecked = mapPeltaRiaTopUiState.isAroundSearchChecked;
        }
        return mapPeltaRiaTopUiState.copy(isFirstVisible, fenmeTiaQuery, isAroundSearchChecked);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPeltaRiaTopUiState)) {
            return false;
        }
        MapPeltaRiaTopUiState mapPeltaRiaTopUiState = (MapPeltaRiaTopUiState) obj;
        if (this.isFirstVisible != mapPeltaRiaTopUiState.isFirstVisible) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fenmeTiaQuery, mapPeltaRiaTopUiState.fenmeTiaQuery)) {
            return false;
        }
        if (this.isAroundSearchChecked != mapPeltaRiaTopUiState.isAroundSearchChecked) {
            return false;
        }
        return true;
    }

    // Each set bit in mask uses the default value instead of the given one
    public MapPeltaRiaTopUiState(boolean isFirstVisible, String fenmeTiaQuery, boolean isAroundSearchChecked, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The defaults are true for isFirstVisible, an empty query and false for
        // isAroundSearchChecked; for example, mask 6 keeps only the given isFirstVisible.
        this((mask & 1) != 0 ? true : isFirstVisible, (mask & 2) != 0 ? "" : fenmeTiaQuery, (mask & 4) != 0 ? false : isAroundSearchChecked);
    }

    public final MapPeltaRiaTopUiState withoutFirstVisible() {
        // Mask 6 keeps the query and the around-search flag while the false argument replaces
        // isFirstVisible, so the flag is cleared; the null query is never used because bit 2 is
        // set.
        return copy$default(this, false, (String) null, false, 6, (Object) null);
    }

    public final MapPeltaRiaTopUiState withAroundSearchChecked(boolean isAroundSearchChecked) {
        // Mask 3 keeps isFirstVisible and the query, and replaces only the around-search flag with
        // the argument.
        return copy$default(this, false, (String) null, isAroundSearchChecked, 3, (Object) null);
    }
}
