/*
 * Presents one object that answers for positioning, route guidance and speech, and forwards each
 * call to one of three collaborators given at construction. Listener, interval, positioning and
 * logging calls go to the positioning collaborator, and speak goes to the speech collaborator.
 * Every other route, section, guidance and location call goes to the route guidance collaborator.
 * The class keeps no state of its own, so results and any rules on call order come entirely from
 * the collaborators.
 */
package app.navigation4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;

import app.navigation2.NavigationListener;
import app.navigation2.NavigationObserver;
import app.route.model.RouteSpot;

import guidance.GuidanceItem;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import navigation.route.NavigationRoute;

import navigation2.RouteGuidanceController;
import navigation2.RouteSectionListener;

import app.route.RouteGuidance;

import tts.TtsController;

public final class NavigationController implements NavigationListener, PositioningControl, RouteGuidanceController, TtsController {

    /**
     * Receives listener registration and the positioning, logging and interval calls.
     */
    @NonNull
    private final PositioningControl positioningController;

    /**
     * Receives every route, section, guidance-state and location call.
     */
    @NonNull
    private final RouteGuidanceController navigationController;

    /**
     * Receives only speech requests.
     */
    @NonNull
    private final TtsController ttsController;

    /**
     * Each collaborator is checked for null here, so a missing one fails at construction and not
     * on first use.
     */
    public NavigationController(@NonNull PositioningControl positioningController, @NonNull RouteGuidanceController navigationController, @NonNull TtsController ttsController) {
        Intrinsics.checkNotNullParameter(positioningController, "positioningController");
        Intrinsics.checkNotNullParameter(navigationController, "navigationController");
        Intrinsics.checkNotNullParameter(ttsController, "ttsController");
        this.positioningController = positioningController;
        this.navigationController = navigationController;
        this.ttsController = ttsController;
    }

    /**
     * Listeners are registered only with the positioning collaborator; this class does not pass
     * them to the route guidance collaborator.
     */
    public void addListener(@NonNull NavigationObserver listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.positioningController.addListener(listener);
    }

    public void clearRoute() {
        this.navigationController.clearRoute();
    }

    @Nullable
    public RouteGuidanceList getCurrentRoute() {
        return this.navigationController.getCurrentRoute();
    }

    @Nullable
    public RouteGuidance getCurrentSection() {
        return this.navigationController.getCurrentSection();
    }

    /**
     * Returned as the route guidance collaborator reports it; this class neither caches nor
     * transforms any result.
     */
    @NonNull
    public PositioningSource getGuidanceInput() {
        return this.navigationController.getGuidanceInput();
    }

    public int getInterval() {
        return this.positioningController.getInterval();
    }

    @Nullable
    public GuidanceItem getLocationState() {
        return this.navigationController.getLocationState();
    }

    /**
     * This getter carries no nullness annotation, so callers get whatever the route guidance
     * collaborator returns.
     */
    public NavigationRoute getRouteAlert() {
        return this.navigationController.getRouteAlert();
    }

    @Nullable
    public List getRouteList() {
        return this.navigationController.getRouteList();
    }

    @NonNull
    public kotlinx.coroutines.flow.Flow getRouteStateFlow() {
        return this.navigationController.getRouteStateFlow();
    }

    @Nullable
    public RouteSectionListener getRouteSectionListener() {
        return this.navigationController.getRouteSectionListener();
    }

    public boolean hasRoute() {
        return this.navigationController.hasRoute();
    }

    public boolean isArrived() {
        return this.navigationController.isArrived();
    }

    public boolean isFinished() {
        return this.navigationController.isFinished();
    }

    public boolean isGuidanceActive() {
        return this.navigationController.isGuidanceActive();
    }

    public boolean isPaused() {
        return this.navigationController.isPaused();
    }

    public boolean isPositioning() {
        return this.positioningController.isPositioning();
    }

    public boolean isRerouting() {
        return this.navigationController.isRerouting();
    }

    @NonNull
    public RouteSpot createLocationState(@NonNull GuidanceItem guidanceItem) {
        return this.navigationController.createLocationState(guidanceItem);
    }

    public void pauseGuidance() {
        this.navigationController.pauseGuidance();
    }

    /**
     * A null location is forwarded unchanged, and the route guidance collaborator decides how to
     * handle it.
     */
    public void setGoalLocation(@Nullable NTGeoLocation location) {
        this.navigationController.setGoalLocation(location);
    }

    /**
     * The route is checked for null before forwarding, so a null fails here with an exception and
     * never reaches the collaborator.
     */
    public void setRouteAlert(@NonNull NavigationRoute navigationRoute) {
        Intrinsics.checkNotNullParameter(navigationRoute, "navigationRoute");
        this.navigationController.setRouteAlert(navigationRoute);
    }

    /**
     * After a null check the list is forwarded as is; its elements are not checked.
     */
    public void setRouteList(@NonNull List matterIdList) {
        Intrinsics.checkNotNullParameter(matterIdList, "matterIdList");
        this.navigationController.setRouteList(matterIdList);
    }

    public void setRouteSectionListener(@Nullable RouteSectionListener routeSectionListener) {
        this.navigationController.setRouteSectionListener(routeSectionListener);
    }

    public void setStartLocation(@Nullable NTGeoLocation location) {
        this.navigationController.setStartLocation(location);
    }

    public void setWaypoints(@NonNull List parkingList) {
        Intrinsics.checkNotNullParameter(parkingList, "parkingList");
        this.navigationController.setWaypoints(parkingList);
    }

    public void startGuidance() {
        this.navigationController.startGuidance();
    }

    /**
     * Only the positioning collaborator is called; this class does not start or stop guidance
     * along with positioning.
     */
    public void startPositioning() {
        this.positioningController.startPositioning();
    }

    public void stopLogging() {
        this.positioningController.stopLogging();
    }

    public void refreshRoute() {
        this.navigationController.refreshRoute();
    }

    /**
     * Removal goes to the same collaborator as addListener, so a listener added through this class
     * can be removed through it.
     */
    public void removeListener(@NonNull NavigationObserver listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.positioningController.removeListener(listener);
    }

    public void resetGuidance() {
        this.navigationController.resetGuidance();
    }

    public void resetInterval() {
        this.positioningController.resetInterval();
    }

    public void restoreInterval() {
        this.positioningController.restoreInterval();
    }

    public void resumeGuidance() {
        this.navigationController.resumeGuidance();
    }

    /**
     * Null or empty text is passed through, and the speech collaborator decides whether anything
     * is spoken.
     */
    public void speak(@Nullable String text, int priority) {
        this.ttsController.speak(text, priority);
    }

    @Nullable
    public GuidanceItem getCurrentLocationState() {
        return this.navigationController.getCurrentLocationState();
    }

    public void stopGuidance() {
        this.navigationController.stopGuidance();
    }

    public void stopPositioning() {
        this.positioningController.stopPositioning();
    }

    public void updateInterval() {
        this.positioningController.updateInterval();
    }

    public void updateLocation(@Nullable NTGeoLocation location) {
        this.navigationController.updateLocation(location);
    }

    /**
     * Only the route spot is checked for null; the location may be null and is forwarded with it.
     */
    public void updateLocationWithState(@Nullable NTGeoLocation location, @NonNull RouteSpot via) {
        Intrinsics.checkNotNullParameter(via, "via");
        this.navigationController.updateLocationWithState(location, via);
    }
}
