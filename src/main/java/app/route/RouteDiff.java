/*
 * Immutable summary of how a re-searched route differs from the current one, built by fromResult
 * from a compare result. It records where the route branches off and the differences in distance,
 * time and charge. toString gives a readable form of these values.
 */
package app.route;

import com.sysazo.components.routesearch.route.NTRouteCompareResult;

public class RouteDiff {

    private final RouteBranch branch;
    private final int distance;
    private final int time;
    private final int charge;

    private RouteDiff(RouteBranch branch, int distance, int time, int charge) {
        this.branch = branch;
        this.distance = distance;
        this.time = time;
        this.charge = charge;
    }

    static RouteDiff fromResult(RouteGuidance original, NTRouteCompareResult result) {
        // The branch's route index is the instance id of the compared RouteGuidance. Its sub-route
        // and link indexes are the first and second values of the compare result's change branch.
        RouteBranch branch = new RouteBranch(original.getInstanceId(), result.getRouteChangeBranch().getFirst(), result.getRouteChangeBranch().getSecond());
        return new RouteDiff(branch, result.getDiffDistance(), result.getDiffTime(), result.getDiffCharge());
    }

    @Override
    public String toString() {
        return "LibraRouteDiff[routeBranch : " + this.branch +
                ", distance : " + this.distance +
                ", time : " + this.time +
                ", charge : " + this.charge +
                "]";
    }

    public static class RouteBranch {
        private final int routeIndex;
        private final int subRouteIndex;
        private final int linkIndex;

        private RouteBranch(int routeIndex, int subRouteIndex, int linkIndex) {
            this.routeIndex = routeIndex;
            this.subRouteIndex = subRouteIndex;
            this.linkIndex = linkIndex;
        }

        @Override
        public String toString() {
            return "RouteBranch:[subRouteIndex : " + this.subRouteIndex + ", linkIndex : " + this.linkIndex + "]";
        }
    }
}
