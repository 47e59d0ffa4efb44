package engine;

/**
 * The vehicle (OBD2) connection. It tells one listener; stopping drops the connection's guidance.
 */
public class Engine {

    private EngineListener listener;
    private boolean running = true;

    public void setListener(EngineListener listener) {
        this.listener = listener;
    }

    public void stop() {
        running = false;
    }
}
