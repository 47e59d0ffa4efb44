/*
 * Holds an immutable set of route-search options: whether traffic and smart IC are considered, the
 * CarType, the search priority and the expert-route level. It is constructed directly, with the
 * three reference arguments null-checked. equals compares the two enums by identity and the car
 * type with areEqual, and hashCode and toString follow the same field order.
 */
package app.route.model;

import kotlin.jvm.internal.Intrinsics;

import vehicle.type.CarType;

public final class RouteSearchCondition {
    private final CarType carType;
    private final ExpertRouteUsing expertRouteUsing;
    private final boolean considersSmartIc;
    private final boolean considersTraffic;
    private final SearchPriority searchPriority;

    /**
     * The traffic flag comes first and the smart IC flag second. Swapping the two booleans still
     * compiles, so check the order when adding callers.
     */
    public RouteSearchCondition(
        boolean considersTraffic, boolean considersSmartIc, 
        CarType carType, SearchPriority searchPriority, 
        ExpertRouteUsing expertRouteUsing) {
        Intrinsics.checkNotNullParameter(carType, "carType");
        Intrinsics.checkNotNullParameter(searchPriority, "searchPriority");
        Intrinsics.checkNotNullParameter(expertRouteUsing, "expertRouteUsing");
        this.considersTraffic = considersTraffic;
        this.considersSmartIc = considersSmartIc;
        this.carType = carType;
        this.searchPriority = searchPriority;
        this.expertRouteUsing = expertRouteUsing;
    }

    public final CarType getCarType() {
        return carType;
    }
    public final boolean getConsidersSmartIc() {
        return considersSmartIc;
    }
    public final boolean getConsidersTraffic() {
        return considersTraffic;
    }
    public final ExpertRouteUsing getExpertRouteUsing() {
        return expertRouteUsing;
    }
    public final SearchPriority getSearchPriority() {
        return searchPriority;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RouteSearchCondition)) {
            return false;
        }
        // searchPriority and expertRouteUsing are enums, so == matches equals for them; carType
        // goes through areEqual and its own equals.
        return considersTraffic == ((RouteSearchCondition) other).considersTraffic && 
            considersSmartIc == ((RouteSearchCondition) other).considersSmartIc && 
            Intrinsics.areEqual(carType, ((RouteSearchCondition) other).carType) && 
            searchPriority == ((RouteSearchCondition) other).searchPriority && 
            expertRouteUsing == ((RouteSearchCondition) other).expertRouteUsing;
    }

    @Override
    public int hashCode() {
        // The chain starts from the traffic flag rather than from a field hash. For example, true
        // then false gives 1*31+0=31 before carType is added.
        int hash = considersTraffic ? 1 : 0;
        int hashConsidersSmartIcBooleanPrimitiveType = considersSmartIc ? 1 : 0;
        hash = (hash * 31) + hashConsidersSmartIcBooleanPrimitiveType;
        hash = (hash * 31) + carType.hashCode();
        // Enum hashCode is the identity hash, so this value can differ between JVM runs and should
        // not be persisted.
        hash = (hash * 31) + searchPriority.hashCode();
        return (hash * 31) + expertRouteUsing.hashCode();
    }

    @Override
    public String toString() {
        boolean resultConsidersTraffic = considersTraffic;
        boolean resultConsidersSmartIc = considersSmartIc;
        CarType resultCarType = carType;
        SearchPriority resultSearchPriority = searchPriority;
        ExpertRouteUsing resultExpertRouteUsing = expertRouteUsing;
        StringBuilder sb = new StringBuilder();
        sb.append("RouteSearchCondition(considersTraffic=");
        sb.append(resultConsidersTraffic);
        sb.append(", considersSmartIc=");
        sb.append(resultConsidersSmartIc);
        sb.append(", carType=");
        sb.append(resultCarType);
        sb.append(", searchPriority=");
        sb.append(resultSearchPriority);
        sb.append(", expertRouteUsing=");
        sb.append(resultExpertRouteUsing);
        sb.append(')');
        return sb.toString();
    }
}
