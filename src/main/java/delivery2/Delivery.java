/*
 * Immutable value for one leg of a delivery: its order, departure and arrival offices, the matter
 * ids it carries, its status, a last-fetch time, the route search condition, optional estimated
 * and start times, an optional designated-route key, and total time and distance. Callers build it
 * through the public constructor with a trailing marker argument, which passes every value
 * unchanged to the private one. Only matterIdList, latestFetchDatetime and routeSearchCondition
 * are rejected when null. The other reference values may be null, and the getters return the
 * fields as stored. hasRalsaVanKey is fixed at construction from ralsaVanKey, so the two never
 * disagree.
 */
package delivery2;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import office.OfficeId;

/**
 * Immutable delivery record. equals, hashCode and toString cover the fifteen constructor values.
 * hasRalsaVanKey is left out because it follows from ralsaVanKey.
 */
public final class Delivery {
    private final int deliveryOrder; // 配送順
    private final OfficeId departureOfficeId; // 出発店所ID
    private final OfficeId arrivalOfficeId; // 到着店所ID
    private final List matterIdList; // 案件の識別ID
    private final DeliveryStatus deliveryStatus; // 配送状態
    private final LocalDateTime latestFetchDatetime; // 最終取得日時
    private final DeliveryRouteSearchCondition routeSearchCondition; // 経路検索条件
    private final LocalDateTime departureEstimateDateTime; // 出発予定日時
    private final LocalDateTime arrivalEstimateDateTime; // 到着予定日時
    private final LocalDateTime busDeliveryStartTime; // 配送開始時刻
    private final DeliveryRalsaVanKey ralsaVanKey; // 指定経路キー
    private final String templateId; // テンプレートID
    private final int totalTime; // 配送合計時間
    private final int totalDistance; // 配送合計距離
    private final boolean wasRegisteredBySp; // sp登録フラグ
    /**
     * True exactly when ralsaVanKey is non-null. It does not consult that key's getIfValid, so a
     * key whose set id is null or 0 still makes this true.
     */
    private final boolean hasRalsaVanKey;

    /**
     * Private, so construction goes through the marker constructor below. It runs the null checks
     * and derives hasRalsaVanKey.
     */
    private Delivery(int deliveryOrder, OfficeId departureOfficeId, OfficeId arrivalOfficeId, List matterIdList, DeliveryStatus deliveryStatus, LocalDateTime latestFetchDatetime, DeliveryRouteSearchCondition routeSearchCondition, LocalDateTime departureEstimateDateTime, LocalDateTime arrivalEstimateDateTime, LocalDateTime busDeliveryStartTime, DeliveryRalsaVanKey ralsaVanKey, String templateId, int totalTime, int totalDistance, boolean wasRegisteredBySp) {
        // These three checks fail fast, naming the parameter, before any field is set. The other
        // eight reference parameters are accepted as null.
        Intrinsics.checkNotNullParameter(matterIdList, "matterIdList");
        Intrinsics.checkNotNullParameter(latestFetchDatetime, "latestFetchDatetime");
        Intrinsics.checkNotNullParameter(routeSearchCondition, "routeSearchCondition");
        this.deliveryOrder = deliveryOrder;
        this.departureOfficeId = departureOfficeId;
        this.arrivalOfficeId = arrivalOfficeId;
        // The list is kept by reference, not copied, and getMatterIdList hands out the same
        // object. Changing its contents therefore also changes getMatterIdCount, equals and
        // hashCode for this delivery.
        this.matterIdList = matterIdList;
        this.deliveryStatus = deliveryStatus;
        this.latestFetchDatetime = latestFetchDatetime;
        this.routeSearchCondition = routeSearchCondition;
        this.departureEstimateDateTime = departureEstimateDateTime;
        this.arrivalEstimateDateTime = arrivalEstimateDateTime;
        this.busDeliveryStartTime = busDeliveryStartTime;
        this.ralsaVanKey = ralsaVanKey;
        this.templateId = templateId;
        this.totalTime = totalTime;
        this.totalDistance = totalDistance;
        this.wasRegisteredBySp = wasRegisteredBySp;
        // Derived here rather than passed in, so no caller can supply a flag that contradicts the
        // key.
        this.hasRalsaVanKey = ralsaVanKey != null;
    }

    public final LocalDateTime getArrivalEstimateDateTime() {
        return this.arrivalEstimateDateTime;
    }

    public final OfficeId getArrivalOfficeId() {
        return this.arrivalOfficeId;
    }

    public final LocalDateTime getBusDeliveryStartTime() {
        return this.busDeliveryStartTime;
    }

    public final int getDeliveryOrder() {
        return this.deliveryOrder;
    }

    public final DeliveryStatus getDeliveryStatus() {
        return this.deliveryStatus;
    }

    /**
     * Size of the matter list: 0 for an empty list, and never a null error, since the constructor
     * rejected a null list.
     */
    public final int getMatterIdCount() {
        return this.matterIdList.size();
    }

    public final List getMatterIdList() {
        return this.matterIdList;
    }

    public final DeliveryRouteSearchCondition getRouteSearchCondition() {
        return this.routeSearchCondition;
    }

    public final LocalDateTime getLatestFetchDatetime() {
        return this.latestFetchDatetime;
    }

    public final LocalDateTime getDepartureEstimateDateTime() {
        return this.departureEstimateDateTime;
    }

    public final OfficeId getDepartureOfficeId() {
        return this.departureOfficeId;
    }

    public final DeliveryRalsaVanKey getRalsaVanKey() {
        return this.ralsaVanKey;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final int getTotalDistance() {
        return this.totalDistance;
    }

    public final int getTotalTime() {
        return this.totalTime;
    }

    public final boolean getHasRalsaVanKey() {
        return this.hasRalsaVanKey;
    }

    public final boolean getWasRegisteredBySp() {
        return this.wasRegisteredBySp;
    }

    @Override
    public int hashCode() {
        // Folds the fifteen constructor values in declaration order with the usual multiply-by-31
        // step, and int overflow just wraps. Example: deliveryOrder 3, both office ids null and an
        // empty matter list (hash 1) give ((3*31+0)*31+0)*31+1 = 89374 just before the next
        // multiply by 31.
        int result = Integer.hashCode(this.deliveryOrder);
        // Office ids are hashed through OfficeId.hashCodeImpl on their getValue(), while equals
        // compares the ids themselves with Intrinsics.areEqual. The two must stay consistent so
        // that equal deliveries hash alike. A null id adds 0.
        int result2 = ((((((result * 31) + (this.departureOfficeId == null ? 0 : OfficeId.hashCodeImpl(this.departureOfficeId.getValue()))) * 31) + (this.arrivalOfficeId == null ? 0 : OfficeId.hashCodeImpl(this.arrivalOfficeId.getValue()))) * 31) + this.matterIdList.hashCode()) * 31;
        DeliveryStatus deliveryStatus = this.deliveryStatus;
        // Status, fetch time and route condition are folded in here. Only the status can be null
        // at this point, since the other two were checked at construction.
        int result3 = (((((result2 + (deliveryStatus == null ? 0 : deliveryStatus.hashCode())) * 31) + this.latestFetchDatetime.hashCode()) * 31) + this.routeSearchCondition.hashCode()) * 31;
        LocalDateTime departureEstimateDateTime = this.departureEstimateDateTime;
        int result4 = (result3 + (departureEstimateDateTime == null ? 0 : departureEstimateDateTime.hashCode())) * 31;
        LocalDateTime arrivalEstimateDateTime = this.arrivalEstimateDateTime;
        int result5 = (result4 + (arrivalEstimateDateTime == null ? 0 : arrivalEstimateDateTime.hashCode())) * 31;
        LocalDateTime busDeliveryStartTime = this.busDeliveryStartTime;
        int result6 = (result5 + (busDeliveryStartTime == null ? 0 : busDeliveryStartTime.hashCode())) * 31;
        DeliveryRalsaVanKey deliveryRalsaVanKey = this.ralsaVanKey;
        int result7 = (((result6 + (deliveryRalsaVanKey == null ? 0 : deliveryRalsaVanKey.hashCode())) * 31) + (this.templateId != null ? this.templateId.hashCode() : 0)) * 31;
        // The sp flag adds 1 or 0 and is the last term, so it is not multiplied by 31.
        int result8 = (((((result7 + Integer.hashCode(this.totalTime)) * 31) + Integer.hashCode(this.totalDistance)) * 31) + (this.wasRegisteredBySp ? 1 : 0));
        return result8;
    }

    /**
     * Compares the same fields that hashCode folds in. The derived hasRalsaVanKey is
     * skipped, since equal keys always give equal flags.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can make
        // equality asymmetric.
        if (!(other instanceof Delivery)) {
            return false;
        }
        // Primitive fields are compared directly. The status uses != by identity, which is enough
        // for enum constants.
        if (this.deliveryOrder != ((Delivery) other).deliveryOrder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.departureOfficeId, ((Delivery) other).departureOfficeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arrivalOfficeId, ((Delivery) other).arrivalOfficeId)) {
            return false;
        }
        // List equality is element by element in order, so the same ids in a different order make
        // the deliveries unequal.
        if (!Intrinsics.areEqual(this.matterIdList, ((Delivery) other).matterIdList)) {
            return false;
        }
        if (this.deliveryStatus != ((Delivery) other).deliveryStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latestFetchDatetime, ((Delivery) other).latestFetchDatetime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.routeSearchCondition, ((Delivery) other).routeSearchCondition)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.departureEstimateDateTime, ((Delivery) other).departureEstimateDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arrivalEstimateDateTime, ((Delivery) other).arrivalEstimateDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.busDeliveryStartTime, ((Delivery) other).busDeliveryStartTime)) {
            return false;
        }
        // Delegates to DeliveryRalsaVanKey.equals, which compares set id, car type code and route
        // line list.
        if (!Intrinsics.areEqual(this.ralsaVanKey, ((Delivery) other).ralsaVanKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.templateId, ((Delivery) other).templateId)) {
            return false;
        }
        if (this.totalTime != ((Delivery) other).totalTime) {
            return false;
        }
        if (this.totalDistance != ((Delivery) other).totalDistance) {
            return false;
        }
        return this.wasRegisteredBySp == ((Delivery) other).wasRegisteredBySp;
    }

    /**
     * Lists the same fifteen values in constructor order. Null fields print as null, and
     * hasRalsaVanKey is not shown.
     */
    @Override
    public String toString() {
        int deliveryOrder = this.deliveryOrder;
        OfficeId departureOfficeId = this.departureOfficeId;
        OfficeId arrivalOfficeId = this.arrivalOfficeId;
        List matterIdList = this.matterIdList;
        DeliveryStatus deliveryStatus = this.deliveryStatus;
        LocalDateTime latestFetchDatetime = this.latestFetchDatetime;
        DeliveryRouteSearchCondition routeSearchCondition = this.routeSearchCondition;
        LocalDateTime departureEstimateDateTime = this.departureEstimateDateTime;
        LocalDateTime arrivalEstimateDateTime = this.arrivalEstimateDateTime;
        LocalDateTime busDeliveryStartTime = this.busDeliveryStartTime;
        DeliveryRalsaVanKey ralsaVanKey = this.ralsaVanKey;
        String templateId = this.templateId;
        int totalTime = this.totalTime;
        int totalDistance = this.totalDistance;
        boolean wasRegisteredBySp = this.wasRegisteredBySp;
        return "Delivery(deliveryOrder=" + deliveryOrder + ", departureOfficeId=" + departureOfficeId + ", arrivalOfficeId=" + arrivalOfficeId + ", matterIdList=" + matterIdList + ", deliveryStatus=" + deliveryStatus + ", latestFetchDatetime=" + latestFetchDatetime + ", routeSearchCondition=" + routeSearchCondition + ", departureEstimateDateTime=" + departureEstimateDateTime + ", arrivalEstimateDateTime=" + arrivalEstimateDateTime + ", busDeliveryStartTime=" + busDeliveryStartTime + ", ralsaVanKey=" + ralsaVanKey + ", templateId=" + templateId + ", totalTime=" + totalTime + ", totalDistance=" + totalDistance + ", wasRegisteredBySp=" + wasRegisteredBySp + ")";
    }

    /**
     * Public entry point. The marker argument is ignored and only gives this constructor a
     * signature distinct from the private one.
     */
    public /* synthetic */ Delivery(int deliveryOrder, OfficeId departureOfficeId, OfficeId arrivalOfficeId, List matterIdList, DeliveryStatus deliveryStatus, LocalDateTime latestFetchDatetime, DeliveryRouteSearchCondition routeSearchCondition, LocalDateTime departureEstimateDateTime, LocalDateTime arrivalEstimateDateTime, LocalDateTime busDeliveryStartTime, DeliveryRalsaVanKey ralsaVanKey, String templateId, int totalTime, int totalDistance, boolean wasRegisteredBySp, DefaultConstructorMarker defaultConstructorMarker) {
        this(deliveryOrder, departureOfficeId, arrivalOfficeId, matterIdList, deliveryStatus, latestFetchDatetime, routeSearchCondition, departureEstimateDateTime, arrivalEstimateDateTime, busDeliveryStartTime, ralsaVanKey, templateId, totalTime, totalDistance, wasRegisteredBySp);
    }
}
