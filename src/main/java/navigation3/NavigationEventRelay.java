/*
 * Forwards callbacks received as a NavigationNotifier to two delegates. Each override logs a fixed
 * message under TAG, then either stops there or calls one delegate. positioningDelegate gets
 * bindRequest when navigation starts, submit for each position and cancel on onFinish.
 * navigationDelegate gets route, section and lifecycle events. Object arguments are null-checked
 * first, so a null fails before anything is logged or forwarded. Beyond the two delegates, the
 * relay keeps no state.
 */
package navigation3;

import android.util.Log;

import app.listener.Listener;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;

import app.navigation.NavigationNotifier;
import app.navigation.RoadType;
import app.navigation.RouteDeviation;

import guidance.PositioningSource;
import guidance.RouteGuidanceList;

import app.route.RouteGuidance;

import navigation2.NavigationEventListener;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationEventRelay extends NavigationNotifier {
    public static final Companion Companion = new Companion(null);
    /**
     * Built from the Companion's class, so the tag is that class's simple name rather than
     * NavigationEventRelay's.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(Companion.getClass()).getSimpleName();
    private final Listener positioningDelegate;
    /**
     * Receives every forwarded call except the three positioning ones. Several of its methods are
     * reached from callbacks whose arguments it never sees.
     */
    private final NavigationEventListener navigationDelegate;

    public NavigationEventRelay(Listener positioningDelegate, NavigationEventListener navigationDelegate) {
        Intrinsics.checkNotNullParameter(positioningDelegate, "positioningDelegate");
        Intrinsics.checkNotNullParameter(navigationDelegate, "navigationDelegate");
            this.positioningDelegate = positioningDelegate;
            this.navigationDelegate = navigationDelegate;
    }

    @Override
    public void onRouteSection(NTRouteSection section) {
        Intrinsics.checkNotNullParameter(section, "section");
        Log.d(TAG, "onRequestRerouteForOffRoute");
        this.navigationDelegate.onSectionPassed(section);
    }

    @Override
    public void onRouteResult(RouteSearchParam param) {
        Intrinsics.checkNotNullParameter(param, "param");
        Log.d(TAG, "onRequestRouteCheck");
        this.navigationDelegate.onSearchResult(param);
    }

    @Override
    public void onSectionIndex(int i) {
        // The index is only logged; the delegate's onArrival takes no arguments.
        Log.d(TAG, "onResumedNavigation floorIndex: " + i);
        this.navigationDelegate.onArrival();
    }

    @Override
    public void onStart() {
        // Like onReroute, onPause, onStop, onArrival, onRouteDeviation and onDistance, this
        // callback only logs and reaches neither delegate.
        Log.d(TAG, "onStartedGpsLogging");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onStartedNavigation");
        this.navigationDelegate.onResume();
    }

    @Override
    public void onReroute() {
        Log.d(TAG, "onStartedPositioning");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onStartedPositioningLog");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStoppedPositioning");
    }

    @Override
    public void onArrival() {
        Log.d(TAG, "onStoppedPositioning");
    }

    @Override
    public void onNavigationStart(RouteGuidanceList guidanceInfo, PositioningSource positionData, com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus status) {
        Intrinsics.checkNotNullParameter(guidanceInfo, "guidanceInfo");
        Intrinsics.checkNotNullParameter(positionData, "positionData");
        Intrinsics.checkNotNullParameter(status, "status");

        // bindRequest runs first, so the positioning delegate already holds positionData when the
        // navigation delegate hears that guidance started.
        this.positioningDelegate.bindRequest(positionData);
        this.navigationDelegate.onGuidanceStart(guidanceInfo, positionData, status);
    }

    @Override
    public void onPosition(PositioningSource positionData) {
        Intrinsics.checkNotNullParameter(positionData, "positionData");
        // Position updates go only to the positioning delegate; navigationDelegate is not told.
        this.positioningDelegate.submit(positionData);
    }

    @Override
    public void onRouteDeviation(RouteDeviation status) {
        Intrinsics.checkNotNullParameter(status, "status");
        Log.d(TAG, "onChangedRouteMatchStatus");
    }

    @Override
    public void onRoadType(RoadType roadType) {
        Intrinsics.checkNotNullParameter(roadType, "roadType");
        Log.d(TAG, "onCompletedChangeRoadType");
        this.navigationDelegate.onFinish();
    }

    @Override
    public void onLinkChanged(RouteGuidance newRoute, RouteGuidance oldRoute) {
        // Only newRoute is null-checked and forwarded; oldRoute may be null and is ignored.
        Intrinsics.checkNotNullParameter(newRoute, "newRoute");
        Log.d(TAG, "onCompletedReroute");
        this.navigationDelegate.onRouteChanged(newRoute);
    }

    @Override
    public void onLaneChanged(RouteGuidance route, int i) {
        Intrinsics.checkNotNullParameter(route, "route");
        // The int is logged and dropped; the delegate's onReroute gets no arguments.
        Log.d(TAG, "onEndedNavigation reason: " + i);
        this.navigationDelegate.onReroute();
    }

    @Override
    public void onRoadTypeAt(RoadType roadType, int i) {
        Intrinsics.checkNotNullParameter(roadType, "roadType");
        // roadType.name() cannot meet null here because the check above runs first. The delegate's
        // onStop receives neither value.
        Log.d(TAG, "onFailedChangeRoadType roadType: " + roadType.name() + " error: " + i);
        this.navigationDelegate.onStop();
    }

    @Override
    public void onNodeChanged(RouteGuidance route, int i) {
        Intrinsics.checkNotNullParameter(route, "route");
        // Unlike the error codes in onRoadTypeAt and onDistance, this one is passed to the delegate.
        Log.d(TAG, "onFailedReroute error: " + i);
        this.navigationDelegate.onRouteSectionChanged(route, i);
    }

    @Override
    public void onDistance(int i) {
        Log.d(TAG, "onFailedStartGpsLogging error: " + i);
    }

    @Override
    public void onRange(int i, int i2) {
        // Both ints are only logged; onCancel is called without them.
        Log.d(TAG, "onPausedNavigation floorIndex: " + i + " reason: " + i2);
        this.navigationDelegate.onCancel();
    }

    @Override
    public void onFinish() {
        Log.d(TAG, "onReadyGpsLog");
        // Only the positioning delegate is cancelled; navigationDelegate hears nothing of this
        // callback.
        this.positioningDelegate.cancel();
    }

    /**
     * Has no members. Its public constructor ignores the marker and runs the private one, which is
     * how the static Companion field is created with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
