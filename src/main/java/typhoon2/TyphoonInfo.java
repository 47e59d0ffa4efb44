/*
 * Holds an update time string and a list of items, and compares, hashes and prints by both;
 * neither may be null.
 */
package typhoon2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TyphoonInfo {
    private final String updateDatetime;
    private final List items;

    public TyphoonInfo(String updateDatetime, List items) {
        Intrinsics.checkNotNullParameter(updateDatetime, "updateDatetime");
        Intrinsics.checkNotNullParameter(items, "items");
        this.updateDatetime = updateDatetime;
        this.items = items;
    }

    /**
     * Returns the stored list itself, so later changes to it also change equals and hashCode;
     * elements are cast to TyphoonInfoItem only when read.
     */
    public final List<TyphoonInfoItem> getItems() {
        return this.items;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TyphoonInfo)) {
            return false;
        }
        TyphoonInfo typhoonInfo = (TyphoonInfo) obj;
        if (!Intrinsics.areEqual(this.updateDatetime, typhoonInfo.updateDatetime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, typhoonInfo.items)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the two hashes as 31*a+b: time hash 2 and items hash 5 give 67.
        return (this.updateDatetime.hashCode() * 31) + this.items.hashCode();
    }

    public String toString() {
        return "TyphoonInfo(updateDatetime=" + this.updateDatetime + ", items=" + this.items + ")";
    }
}
