package observer;

import engine.Engine;

/**
 * Holds the one vehicle connection engine of the process.
 */
public final class ObserverRegistry {

    private static Engine engine;

    private ObserverRegistry() {
    }

    /**
     * Makes the engine on the first call; later calls keep it.
     */
    public static synchronized void initialize() {
        if (engine == null) {
            engine = new Engine();
        }
    }

    public static synchronized Engine get() {
        return engine;
    }
}
