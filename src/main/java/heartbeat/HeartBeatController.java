/*
 * Holds one process-wide set of heart-beat entries, created lazily with double-checked locking on
 * the class. The volatile field lets threads that skip the lock see a fully built instance.
 */
package heartbeat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Collects user agent information.
 */
public class HeartBeatController {

    private static volatile HeartBeatController INSTANCE;
    private final Set heartBeats = new HashSet(); // The heart beat (UserAgentEntry)s

    HeartBeatController() {
    }

    public static HeartBeatController getInstance() {
        HeartBeatController result = INSTANCE;
        if (result == null) {
            synchronized (HeartBeatController.class) {
                result = INSTANCE;
                if (result == null) {
                    result = new HeartBeatController();
                    INSTANCE = result;
                }
            }
        }
        return result;
    }

    Set getHeartBeats() {
        synchronized (heartBeats) {
            // Returns a read-only view rather than a copy, so later changes to the set show
            // through it.
            return Collections.unmodifiableSet(heartBeats);
        }
    }
}
