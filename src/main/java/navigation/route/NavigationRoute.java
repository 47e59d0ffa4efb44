/*
 * Immutable route from a departure through via points to a destination, with its search condition,
 * an optional route line id, and parking near the destination. The shorter constructors chain to
 * the full one, defaulting the line id to null and the parking list to an empty list.
 * hasRouteLineId is computed once from the line id. The with methods build changed copies through
 * copy, and return the same instance when given null.
 */
package navigation.route;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

import lombok.Getter;

import app.route.model.RouteSearchCondition;
import app.route.model.RouteSpot;

/**
 * 出発地～経由地～目的地を表すモデル。
 *
 * @property hasRouteLineId ルート線IDを持つかどうか
 */
public final class NavigationRoute {

    /** 出発地情報 */
    @Getter
    private final RouteSpot departure;

    /** 経由地リスト */
    @Getter
    private final List viaList;

    /** 目的地情報 */
    @Getter
    private final RouteSpot destination;

    /** ルート探索条件 */
    @Getter
    private final RouteSearchCondition routeSearchCondition;

    /** ルート線ID */
    @Getter
    private final Integer routeLineId;

    /** 目的地周辺の駐車場情報リスト */
    @Getter
    private final List parkingListAroundDestination;

    /**
     * Not stored independently of routeLineId; every constructor call recomputes it, including the
     * calls made by copy, so it cannot go stale.
     */
    private final boolean hasRouteLineId;

    public boolean hasRouteLineId() {
        return hasRouteLineId;
    }

    public NavigationRoute(
            RouteSpot departure,
            List viaList,
            RouteSpot destination,
            RouteSearchCondition routeSearchCondition
        ) {
            // A null line id here makes hasRouteLineId false.
            this(departure, viaList, destination, routeSearchCondition, null);
        }

    public NavigationRoute(
            RouteSpot departure,
            List viaList,
            RouteSpot destination,
            RouteSearchCondition routeSearchCondition,
            Integer routeLineId
        ) {
            // Kotlin's emptyList gives a non-null empty list, so routes built this way can still
            // be hashed.
            this(departure, viaList, destination, routeSearchCondition, routeLineId, CollectionsKt.emptyList());
        }

    public NavigationRoute(
            RouteSpot departure,
            List viaList,
            RouteSpot destination,
            RouteSearchCondition routeSearchCondition,
            Integer routeLineId,
            List parkingListAroundDestination
    ) {
        this.departure = departure;
        this.viaList = viaList;
        this.destination = destination;
        this.routeSearchCondition = routeSearchCondition;
        this.routeLineId = routeLineId;
        this.parkingListAroundDestination = parkingListAroundDestination;
        // The lists are stored by reference, so later changes to the caller's lists show through
        // this route and its equality.
        this.hasRouteLineId = routeLineId != null;
    }

    /**
     * Every field must be passed and no default is filled in, so callers forward the current
     * values for any fields they keep.
     */
    public NavigationRoute copy(
            RouteSpot departure,
            List viaList,
            RouteSpot destination,
            RouteSearchCondition routeSearchCondition,
            Integer routeLineId,
            List parkingListAroundDestination
    ) {
        return new NavigationRoute(departure, viaList, destination, routeSearchCondition, routeLineId,
                parkingListAroundDestination);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigationRoute)) {
            return false;
        }
        NavigationRoute other = (NavigationRoute) o;
        if (!Objects.equals(departure, other.departure)) {
            return false;
        }
        if (!Objects.equals(viaList, other.viaList)) {
            return false;
        }
        if (!Objects.equals(destination, other.destination)) {
            return false;
        }
        if (!Objects.equals(routeSearchCondition, other.routeSearchCondition)) {
            return false;
        }
        if (!Objects.equals(routeLineId, other.routeLineId)) {
            return false;
        }
        if (!Objects.equals(parkingListAroundDestination, other.parkingListAroundDestination)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // routeLineId is the only field allowed to be null here, where it adds 0; departure,
        // viaList, destination, routeSearchCondition and the parking list must be non-null, or
        // this throws.
        int result = (((departure.hashCode() * 31 + viaList.hashCode()) * 31 + destination.hashCode()) * 31
                + routeSearchCondition.hashCode()) * 31;
        return (result + (routeLineId == null ? 0 : routeLineId.hashCode())) * 31 + parkingListAroundDestination.hashCode();
    }

    /**
     * 目的地がセットされたNavigationRouteを返します。nullの場合は自身を返します。
     *
     * @param destination 目的地
     */
    public NavigationRoute withDestination(RouteSpot destination) {
        // Null cannot clear the destination; it means keep the current one, and it returns this
        // rather than a copy.
        if (destination == null) {
            return this;
        }
        return copy(departure, viaList, destination, routeSearchCondition, routeLineId, parkingListAroundDestination);
    }

    /**
     * 経由地がセットされたNavigationRouteを返します。nullの場合は自身を返します。
     *
     * @param viaList 経由地リスト
     */
    public NavigationRoute withViaList(List viaList) {
        // The same rule applies to vias: null keeps the current list, while an empty list replaces
        // it and leaves no via points.
        if (viaList == null) {
            return this;
        }
        return copy(departure, viaList, destination, routeSearchCondition, routeLineId, parkingListAroundDestination);
    }

    @Override
    public String toString() {
        return "NavigationRoute(departure=" + departure + ", viaList=" + viaList + ", destination=" + destination
                + ", routeSearchCondition=" + routeSearchCondition + ", routeLineId=" + routeLineId
                + ", parkingListAroundDestination=" + parkingListAroundDestination + ")";
    }
}
