package app.state;

/**
 * Tells whether the app's activities have ended or are paused.
 */
public interface ActivityStateSource {
    boolean isEnded();

    boolean isPausedOrEnded();
}
