package domain.busstop;

import cq.s_2;
import cq.t_2;

import collections.b0_2;
import collections.m_2;

import java.util.List;

import matter.TelvaNiaMaster;

import app.matter4.Matter;

import pq.r_2;

/**
 * 案件一覧とステータスマスタから対象の案件を求める.
 */
public final class BusStops {
    private final List matterList;
    private final TelvaNiaMaster statusMaster;

    public BusStops(List matterList, TelvaNiaMaster statusMaster) {
        r_2.g(matterList, "matterList");
        r_2.g(statusMaster, "statusMaster");
        this.matterList = matterList;
        this.statusMaster = statusMaster;
    }

    /**
     * A start-move matter is returned itself. A start-work or end-work matter returns the matter
     * after it. When the scan finds neither, the result comes from m_2.C on the whole list.
     */
    public final Matter findTargetMatter() {
        // 元の添字を保ったまま末尾から走査する
        for (var indexedValue : (List<b0_2>) m_2.N(m_2.e0((Iterable) matterList))) {
            var i = indexedValue.a();
            var matter = (Matter) indexedValue.b();
            // Start-move is tested first, so a status that also counts as start-work returns the
            // matter itself, not the next one.
            if (statusMaster.isStartMoveId(matter.getTelvaNiaId())) return matter;
            if (statusMaster.isStartWorkId(matter.getTelvaNiaId()) || statusMaster.isEndWorkId(matter.getTelvaNiaId())) {
                // 次の案件が無い場合は null
                Object result;
                // Any Throwable from the lookup is caught. With three matters and a match at index
                // 2, index 3 is out of range and does not escape.
                try {
                    result = s_2.a((Matter) matterList.get(i + 1));
                } catch (Throwable e) {
                    result = s_2.a(t_2.a(e));
                }
                var matter2 = (Matter) (s_2.d(result) ? null : result);
                return matter2;
            }
        }
        return (Matter) m_2.C(matterList);
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BusStops)) return false;
        BusStops busStops = (BusStops) obj;
        if (!r_2.b(matterList, busStops.matterList)) return false;
        if (!r_2.b(statusMaster, busStops.statusMaster)) return false;
        return true;
    }

    /**
     * Uses the same two fields as equals, so equal instances hash alike.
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
