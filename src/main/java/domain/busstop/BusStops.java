/*
 * Chooses one matter from an ordered matter list, using the status master's start-move, start-work
 * and end-work checks. findTargetMatter walks the list from its end and stops at the last matter
 * that has one of those statuses.
 */
package domain.busstop;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.collections.IndexedValue;
import kotlin.collections.CollectionsKt;

import java.util.List;

import matter.TelvaNiaMaster;

import app.matter4.Matter;

import kotlin.jvm.internal.Intrinsics;

/**
 * 案件一覧とステータスマスタから対象の案件を求める.
 */
public final class BusStops {
    private final List matterList;
    private final TelvaNiaMaster statusMaster;

    public BusStops(List matterList, TelvaNiaMaster statusMaster) {
        Intrinsics.checkNotNullParameter(matterList, "matterList");
        Intrinsics.checkNotNullParameter(statusMaster, "statusMaster");
        this.matterList = matterList;
        this.statusMaster = statusMaster;
    }

    /**
     * A start-move matter is returned itself. A start-work or end-work matter returns the matter
     * after it. When the scan finds neither, the result comes from CollectionsKt.firstOrNull on the whole list.
     */
    public final Matter findTargetMatter() {
        // 元の添字を保ったまま末尾から走査する
        for (var indexedValue : (List<IndexedValue>) CollectionsKt.reversed(CollectionsKt.withIndex((Iterable) matterList))) {
            var i = indexedValue.getIndex();
            var matter = (Matter) indexedValue.getValue();
            if (statusMaster.isStartMoveId(matter.getTelvaNiaId())) return matter;
            if (statusMaster.isStartWorkId(matter.getTelvaNiaId()) || statusMaster.isEndWorkId(matter.getTelvaNiaId())) {
                // 次の案件が無い場合は null
                Object result;
                try {
                    // For the last element, get(i + 1) throws IndexOutOfBoundsException. The
                    // exception is caught and wrapped as a Result failure, which the next line
                    // turns into null.
                    result = (Matter) matterList.get(i + 1);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
                var matter2 = (Matter) (result instanceof Result.Failure ? null : result);
                return matter2;
            }
        }
        // Returns null for an empty list.
        return (Matter) CollectionsKt.firstOrNull(matterList);
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BusStops)) return false;
        BusStops busStops = (BusStops) obj;
        if (!Intrinsics.areEqual(matterList, busStops.matterList)) return false;
        if (!Intrinsics.areEqual(statusMaster, busStops.statusMaster)) return false;
        return true;
    }

    /**
     * Computes 31 × the list hash + the master hash.
     */
    public int hashCode() {
        int hashCode = matterList.hashCode();
        return (hashCode * 31) + statusMaster.hashCode();
    }

    public String toString() {
        var list = matterList;
        var telvaNiaMaster = statusMaster;
        return "BusStops(matterList=" + list + ", statusMaster=" + telvaNiaMaster + ")";
    }
}
