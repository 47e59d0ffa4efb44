package heartbeat;

/**
 * Details for one user agent entry.
 */
abstract class UserAgentEntry {

    static UserAgentEntry create(String name, String version) {
        return new UserAgentEntryImpl(name, version);
    }

    public abstract String getName();

    public abstract String getVersion();
}
