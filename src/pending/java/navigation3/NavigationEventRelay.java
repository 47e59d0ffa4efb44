package navigation3;

import android.util.Log;

import app.listener.Listener;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.f0_2;

import app.navigation.g_2;
import app.navigation.h_2;

import guidance.f_2;
import guidance.k_2;

import app.route.e_2;

import navigation2.NavigationEventListener;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards navigation callbacks to two delegates. Position data goes to positioningDelegate and
 * the rest to navigationDelegate, and several callbacks only log.
 */
public final class NavigationEventRelay extends dp.a_2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Computed once, when the class loads.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(Companion.getClass()).getSimpleName();
    private final Listener positioningDelegate;
    private final NavigationEventListener navigationDelegate;

    public NavigationEventRelay(Listener positioningDelegate, NavigationEventListener navigationDelegate) {
        Intrinsics.checkNotNullParameter(positioningDelegate, "positioningDelegate");
        Intrinsics.checkNotNullParameter(navigationDelegate, "navigationDelegate");
            this.positioningDelegate = positioningDelegate;
            this.navigationDelegate = navigationDelegate;
    }

    @Override
    public void B(NTRouteSection section) {
        Intrinsics.checkNotNullParameter(section, "section");
        Log.d(TAG, "onRequestRerouteForOffRoute");
        this.navigationDelegate.onSectionPassed(section);
    }

    @Override
    public void C(f0_2 param) {
        Intrinsics.checkNotNullParameter(param, "param");
        Log.d(TAG, "onRequestRouteCheck");
        this.navigationDelegate.onSearchResult(param);
    }

    @Override
    public void D(int i) {
        Log.d(TAG, "onResumedNavigation floorIndex: " + i);
        this.navigationDelegate.onArrival();
    }

    @Override
    public void F() {
        Log.d(TAG, "onStartedGpsLogging");
    }

    @Override
    public void G() {
        Log.d(TAG, "onStartedNavigation");
        this.navigationDelegate.onResume();
    }

    @Override
    public void J() {
        Log.d(TAG, "onStartedPositioning");
    }

    @Override
    public void K() {
        Log.d(TAG, "onStartedPositioningLog");
    }

    @Override
    public void M() {
        Log.d(TAG, "onStoppedPositioning");
    }

    @Override
    public void N() {
        Log.d(TAG, "onStoppedPositioning");
    }

    @Override
    public void P(f_2 guidanceInfo, k_2 positionData, com.sysazo.components.navi.navigation.c_2.a_2 status) {
        Intrinsics.checkNotNullParameter(guidanceInfo, "guidanceInfo");
        Intrinsics.checkNotNullParameter(positionData, "positionData");
        Intrinsics.checkNotNullParameter(status, "status");

        // Order matters: positioningDelegate is bound to positionData before navigationDelegate
        // hears that guidance started.
        this.positioningDelegate.bindRequest(positionData);
        this.navigationDelegate.onGuidanceStart(guidanceInfo, positionData, status);
    }

    @Override
    public void d(k_2 positionData) {
        Intrinsics.checkNotNullParameter(positionData, "positionData");
        // Runs once per position update, and only positioningDelegate receives it.
        this.positioningDelegate.submit(positionData);
    }

    @Override
    public void e(h_2 status) {
        Intrinsics.checkNotNullParameter(status, "status");
        Log.d(TAG, "onChangedRouteMatchStatus");
    }

    @Override
    public void f(g_2 roadType) {
        Intrinsics.checkNotNullParameter(roadType, "roadType");
        Log.d(TAG, "onCompletedChangeRoadType");
        this.navigationDelegate.onFinish();
    }

    @Override
    public void g(e_2 newRoute, e_2 oldRoute) {
        Intrinsics.checkNotNullParameter(newRoute, "newRoute");
        Log.d(TAG, "onCompletedReroute");
        this.navigationDelegate.onRouteChanged(newRoute);
    }

    @Override
    public void h(e_2 route, int i) {
        Intrinsics.checkNotNullParameter(route, "route");
        // The reason code is only logged, not passed on.
        Log.d(TAG, "onEndedNavigation reason: " + i);
        this.navigationDelegate.onReroute();
    }

    @Override
    public void k(g_2 roadType, int i) {
        Intrinsics.checkNotNullParameter(roadType, "roadType");
        Log.d(TAG, "onFailedChangeRoadType roadType: " + roadType.b().a() + " error: " + i);
        this.navigationDelegate.onStop();
    }

    @Override
    public void m(e_2 route, int i) {
        Intrinsics.checkNotNullParameter(route, "route");
        // Unlike the error codes in k and o, this one is passed to the delegate.
        Log.d(TAG, "onFailedReroute error: " + i);
        this.navigationDelegate.onRouteSectionChanged(route, i);
    }

    @Override
    public void o(int i) {
        Log.d(TAG, "onFailedStartGpsLogging error: " + i);
    }

    @Override
    public void y(int i, int i2) {
        Log.d(TAG, "onPausedNavigation floorIndex: " + i + " reason: " + i2);
        this.navigationDelegate.onCancel();
    }

    @Override
    public void z() {
        Log.d(TAG, "onReadyGpsLog");
        // Only positioningDelegate is told; navigationDelegate gets nothing here.
        this.positioningDelegate.cancel();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
