/*
 * Describes which office markers and route waypoints a delivery map draws, given an optional start
 * coordinate and goal coordinate. RoutePlanFactory, reached through the interface constant
 * factory, checks both coordinates and picks one of five variants. The variants cover both usable
 * and equal, both usable and different, start only, goal only, or neither. Each variant answers
 * with marker data for the map and the waypoint list in route order, start before goal. Variants
 * are immutable and compare by their coordinates only.
 */
package biz.sysazo.fleet.app.schedule.deliverymap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import geo.CoordinateChecks;
import geo.GeoCoordinate;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.map.marker.CombinedOfficeMarkerData;
import app.map.marker.GoalOfficeMarkerData;
import app.map.marker.MapMarkerData;
import app.map.marker.StartOfficeMarkerData;

import java.util.List;

public interface RoutePlan {
    /**
     * This shared singleton lets callers write RoutePlan.factory.createRoute(...) without building
     * a factory.
     */
    RoutePlanFactory factory = RoutePlanFactory.INSTANCE;

    List<MapMarkerData> getRequests();

    List<GeoCoordinate> getWaypoints();

    /**
     * A stateless singleton used when neither coordinate passes the check; both of its lists are
     * empty.
     */
    final class EmptyRoute implements RoutePlan {
        public static final EmptyRoute INSTANCE = new EmptyRoute();
        /**
         * Kept in a constant, so getWaypoints returns the same list each time, while getRequests
         * asks for an empty list on each call.
         */
        private static final List<GeoCoordinate> EMPTY_LIST = CollectionsKt.emptyList();

        private EmptyRoute() {
        }

        @Override
        public List<MapMarkerData> getRequests() {
            return CollectionsKt.emptyList();
        }

        @Override
        public List<GeoCoordinate> getWaypoints() {
            return EMPTY_LIST;
        }
    }

    /**
     * Start and goal are the same point, so one combined office marker stands for both and the
     * route has a single waypoint.
     */
    final class CombinedRoute implements RoutePlan {
        @NonNull
        private final GeoCoordinate coordinate;
        @NonNull
        private final List<GeoCoordinate> coordinates;

        public CombinedRoute(@NonNull GeoCoordinate coordinate) {
            this.coordinate = coordinate;
            // The waypoint list is built once here and returned by every getWaypoints call,
            // whereas getRequests builds a new marker list on each call.
            coordinates = CollectionsKt.listOf(coordinate);
        }

        @Override
        public List<MapMarkerData> getRequests() {
            return CollectionsKt.listOf(new CombinedOfficeMarkerData(coordinate));
        }

        @Override
        public List<GeoCoordinate> getWaypoints() {
            return coordinates;
        }

        @NonNull
        @Override
        public String toString() {
            return "Combined(" +
                    "coordinate=" + coordinate +
                    ')';
        }

        /**
         * Only the coordinate counts here, since the waypoint list is derived from it.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CombinedRoute)) return false;

            final CombinedRoute that = (CombinedRoute) o;
            if (!coordinate.equals(that.coordinate)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return coordinate.hashCode();
        }
    }

    /**
     * Start and goal differ, so this plan has two markers and two waypoints, with the start first.
     */
    final class SeparateRoute implements RoutePlan {
        @NonNull
        private final GeoCoordinate startCoordinate;
        @NonNull
        private final GeoCoordinate goalCoordinate;
        @NonNull
        private final List<GeoCoordinate> coordinates;

        public SeparateRoute(@NonNull GeoCoordinate startCoordinate,
                             @NonNull GeoCoordinate goalCoordinate) {
            this.startCoordinate = startCoordinate;
            this.goalCoordinate = goalCoordinate;
            // Order matters: the start waypoint comes before the goal.
            this.coordinates = CollectionsKt.listOf(startCoordinate, goalCoordinate);
        }

        @Override
        public List<MapMarkerData> getRequests() {
            return CollectionsKt.listOf(
                    new StartOfficeMarkerData(startCoordinate),
                    new GoalOfficeMarkerData(goalCoordinate)
            );
        }

        @Override
        public List<GeoCoordinate> getWaypoints() {
            return coordinates;
        }

        @NonNull
        @Override
        public String toString() {
            return "Separate(" +
                    "startCoordinate=" + startCoordinate +
                    ", goalCoordinate=" + goalCoordinate +
                    ')';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SeparateRoute)) return false;

            final SeparateRoute that = (SeparateRoute) o;
            if (!startCoordinate.equals(that.startCoordinate)) return false;
            if (!goalCoordinate.equals(that.goalCoordinate)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Combines start then goal with a factor of 31, so swapping them usually changes the
            // hash, in line with equals treating them as separate roles.
            int result = startCoordinate.hashCode();
            result = 31 * result + goalCoordinate.hashCode();
            return result;
        }
    }

    /**
     * Only the start is usable, so the route has just that one waypoint and a start marker.
     */
    final class OnlyStartRoute implements RoutePlan {
        @NonNull
        private final GeoCoordinate startCoordinate;
        @NonNull
        private final List<GeoCoordinate> coordinates;

        public OnlyStartRoute(@NonNull GeoCoordinate startCoordinate) {
            this.startCoordinate = startCoordinate;
            coordinates = CollectionsKt.listOf(startCoordinate);
        }

        @Override
        public List<MapMarkerData> getRequests() {
            return CollectionsKt.listOf(
                    new StartOfficeMarkerData(startCoordinate)
            );
        }

        @Override
        public List<GeoCoordinate> getWaypoints() {
            return coordinates;
        }

        @NonNull
        @Override
        public String toString() {
            return "OnlyStart(" +
                    "startCoordinate=" + startCoordinate +
                    ')';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnlyStartRoute)) return false;

            final OnlyStartRoute that = (OnlyStartRoute) o;
            if (!startCoordinate.equals(that.startCoordinate)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return startCoordinate.hashCode();
        }
    }

    /**
     * Only the goal is usable, so the plan has one goal marker and one waypoint.
     */
    final class OnlyGoalRoute implements RoutePlan {
        @NonNull
        private final GeoCoordinate goalCoordinate;
        @NonNull
        private final List<GeoCoordinate> coordinates;

        public OnlyGoalRoute(@NonNull GeoCoordinate goalCoordinate) {
            this.goalCoordinate = goalCoordinate;
            coordinates = CollectionsKt.listOf(goalCoordinate);
        }

        @Override
        public List<MapMarkerData> getRequests() {
            return CollectionsKt.listOf(
                    new GoalOfficeMarkerData(goalCoordinate)
            );
        }

        @Override
        public List<GeoCoordinate> getWaypoints() {
            return coordinates;
        }

        @NonNull
        @Override
        public String toString() {
            return "OnlyGoal(" +
                    "goalCoordinate=" + goalCoordinate +
                    ')';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnlyGoalRoute)) return false;

            final OnlyGoalRoute that = (OnlyGoalRoute) o;
            if (!goalCoordinate.equals(that.goalCoordinate)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return goalCoordinate.hashCode();
        }
    }

    final class RoutePlanFactory {
        static final RoutePlanFactory INSTANCE = new RoutePlanFactory();

        private RoutePlanFactory() {
        }

        @NonNull
        public RoutePlan createRoute(@Nullable GeoCoordinate startCoordinate,
                                     @Nullable GeoCoordinate goalCoordinate) {
            // The both-usable case is checked first, so a usable pair never falls through to a
            // single-point variant. For example, usable and equal coordinates give CombinedRoute,
            // and usable but different ones give SeparateRoute.
            if (!CoordinateChecks.isInvalid(startCoordinate) && !CoordinateChecks.isInvalid(goalCoordinate)) {
                // Intrinsics.areEqual is a null-tolerant equals, so a match depends on
                // GeoCoordinate.equals, not on identity.
                if (Intrinsics.areEqual(startCoordinate, goalCoordinate)) {
                    return new CombinedRoute(startCoordinate);
                } else {
                    return new SeparateRoute(startCoordinate, goalCoordinate);
                }
            }
            // Here at most one coordinate is usable, so the order of the two checks below does not
            // change the result.
            if (!CoordinateChecks.isInvalid(startCoordinate)) {
                return new OnlyStartRoute(startCoordinate);
            }
            if (!CoordinateChecks.isInvalid(goalCoordinate)) {
                return new OnlyGoalRoute(goalCoordinate);
            }
            // Neither coordinate passed the check, so the shared empty plan is returned.
            return EmptyRoute.INSTANCE;
        }
    }
}
