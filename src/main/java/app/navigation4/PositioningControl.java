package app.navigation4;

import androidx.annotation.NonNull;

import app.navigation2.NavigationObserver;

/**
 * Positioning, interval and observer operations, which NavigationController forwards to its
 * positioning collaborator.
 */
public interface PositioningControl {
    void addListener(@NonNull NavigationObserver navigationObserver);

    int getInterval();

    boolean isPositioning();

    void removeListener(@NonNull NavigationObserver navigationObserver);

    void restoreInterval();

    void resetInterval();

    void startPositioning();

    void stopPositioning();

    void stopLogging();

    void updateInterval();
}
