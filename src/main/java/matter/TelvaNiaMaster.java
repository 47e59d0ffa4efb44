/*
 * Indexes a status list once, at construction. It records whether the list is non-empty, the
 * status with the lowest id, the first start-move and first start-work statuses in list order, and
 * the ids of all end-work statuses. The is...Id methods answer from those cached results, while
 * findById scans the list. The list is kept by reference, so the cached results reflect it as it
 * was when the constructor ran; equality, hashing and text use only the list.
 */
package matter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class TelvaNiaMaster {
    private final boolean hasStatuses;
    private final TelvaNia startMoveStatus;
    private final TelvaNia startWorkStatus;
    private final List<TelvaNia> statusList;
    private final Set<TelvaNiaId> endWorkIds;
    private final TelvaNia firstStatus;

    public TelvaNiaMaster(List<TelvaNia> list) {
        Intrinsics.checkNotNullParameter(list, "statusList");
        this.statusList = list;
        this.hasStatuses = !list.isEmpty();
        // Status with the lowest id, or null for an empty list
        Iterator<TelvaNia> iterator = list.iterator();
        TelvaNia first = null;
        if (iterator.hasNext()) {
            first = iterator.next();
            if (iterator.hasNext()) {
                TelvaNiaId firstId = TelvaNiaId.box(first.getId());
                do {
                    TelvaNia next = iterator.next();
                    TelvaNiaId nextId = TelvaNiaId.box(next.getId());
                    // Only a strictly smaller id replaces the current choice, so among equal
                    // lowest ids the earliest in the list wins; for example, ids 5, 2, 2 select
                    // the first 2.
                    if (firstId.compareTo(nextId) > 0) {
                        first = next;
                        firstId = nextId;
                    }
                } while (iterator.hasNext());
            }
        }
        this.firstStatus = first;
        TelvaNia startMove = null;
        // Takes the first start-move status in list order; isStartMoveId ignores any later ones.
        for (TelvaNia status : this.statusList) {
            if (status.isStartMove()) {
                startMove = status;
                break;
            }
        }
        this.startMoveStatus = startMove;
        TelvaNia startWork = null;
        for (TelvaNia status : this.statusList) {
            if (status.isStartWork()) {
                startWork = status;
                break;
            }
        }
        this.startWorkStatus = startWork;
        ArrayList<TelvaNia> arrayList = new ArrayList<>();
        for (TelvaNia status : this.statusList) {
            if (status.isEndWork()) {
                arrayList.add(status);
            }
        }
        // There can be several end-work statuses, so all their ids go into an insertion-ordered
        // set, where duplicate ids collapse into one entry.
        LinkedHashSet<TelvaNiaId> ids = new LinkedHashSet<>();
        Iterator<TelvaNia> it = arrayList.iterator();
        while (it.hasNext()) {
            ids.add(TelvaNiaId.box(it.next().getId()));
        }
        this.endWorkIds = ids;
    }

    /**
     * Returns the first status whose id equals the argument, or null when none matches or the list
     * is empty.
     */
    public final TelvaNia findById(int id) {
        TelvaNia found = null;
        Iterator<TelvaNia> it = this.statusList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TelvaNia next = it.next();
            if (TelvaNiaId.equalsImpl0(next.getId(), id)) {
                found = next;
                break;
            }
        }
        return found;
    }

    public final List<TelvaNia> getStatusList() {
        return this.statusList;
    }

    public final boolean hasStatuses() {
        return this.hasStatuses;
    }

    public final boolean isEndWorkId(int id) {
        // The id must be boxed because the set holds TelvaNiaId objects, whose equals accepts only
        // another TelvaNiaId with the same value.
        return this.endWorkIds.contains(TelvaNiaId.box(id));
    }

    public final boolean isStartMoveId(int id) {
        TelvaNia telvaNia = this.startMoveStatus;
        // When the list has no start-move status, this is false for every id.
        if (telvaNia == null || !TelvaNiaId.equalsImpl0(telvaNia.getId(), id)) {
            return false;
        }
        return true;
    }

    public final boolean isStartWorkId(int id) {
        TelvaNia telvaNia = this.startWorkStatus;
        if (telvaNia == null || !TelvaNiaId.equalsImpl0(telvaNia.getId(), id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.statusList.hashCode();
    }

    @Override
    public String toString() {
        return "TelvaNiaMaster(statusList=" + this.statusList + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelvaNiaMaster)) {
            return false;
        }
        return Intrinsics.areEqual(this.statusList, ((TelvaNiaMaster) obj).statusList);
    }
}
