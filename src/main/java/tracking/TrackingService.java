package tracking;

/**
 * Starts and stops the route tracking (positioning and guidance) with the app's foreground state.
 */
public interface TrackingService {
    void start();

    void stop();
}
