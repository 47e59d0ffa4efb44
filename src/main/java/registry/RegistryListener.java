package registry;

/**
 * A location provider that the {@link LocationRegistry} knows of: the registry can start its
 * updates and enable or disable its providers.
 */
public interface RegistryListener {

    void cancelDeferredStart();

    void deferStartWithFused();

    void disableFused();

    void disableGps();

    void enableFused();

    void enableGps();
}
