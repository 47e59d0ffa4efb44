package typhoon2;

import java.util.List;

import pq.r_2;

/**
 * Immutable holder. equals and hashCode both use updateDatetime and items, so they always agree.
 */
public final class TyphoonInfo {
    private final String updateDatetime;
    private final List items;

    public TyphoonInfo(String updateDatetime, List items) {
        r_2.g(updateDatetime, "updateDatetime");
        r_2.g(items, "items");
        this.updateDatetime = updateDatetime;
        this.items = items;
    }

    public final List getItems() {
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
        if (!r_2.b(this.updateDatetime, typhoonInfo.updateDatetime)) {
            return false;
        }
        if (!r_2.b(this.items, typhoonInfo.items)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For example, updateDatetime "a" (hash 97) with an empty list (hash 1) gives 97*31+1 =
        // 3008.
        return (this.updateDatetime.hashCode() * 31) + this.items.hashCode();
    }

    public String toString() {
        return "TyphoonInfo(updateDatetime=" + this.updateDatetime + ", items=" + this.items + ")";
    }
}
