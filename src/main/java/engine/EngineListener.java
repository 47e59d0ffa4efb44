package engine;

/**
 * Listens to the vehicle connection engine.
 */
public interface EngineListener {
}
