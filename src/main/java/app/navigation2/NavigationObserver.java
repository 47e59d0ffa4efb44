/*
 * A callback contract for navigation events: location updates with a location-service flag, the
 * stop of positioning, route state updates with a navigating flag, and the end of navigation.
 */
package app.navigation2;

import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.positioning.location.NTPositioningData;

import org.jetbrains.annotations.NotNull;

public interface NavigationObserver {

    void onLocationUpdate(
            @NotNull NTPositioningData location,
            boolean isLocationServiceState
    );

    void onPositioningStopped();

    void onNavigationState(
            @NotNull RouteLocationState state,
            boolean isNavigating
    );

    void onNavigationEnd();
}
