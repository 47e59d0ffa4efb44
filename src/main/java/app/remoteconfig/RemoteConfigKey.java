package app.remoteconfig;

/**
 * Names the remote config value a flag reads.
 */
public interface RemoteConfigKey {
    String getKey();
}
