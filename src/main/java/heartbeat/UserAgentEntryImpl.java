/*
 * A name and version pair whose constructor rejects null for either, so equals and hashCode can
 * call methods on both fields with no null checks.
 */
package heartbeat;

/**
 * The value class behind UserAgentEntry.create: a name and a version, equal when both are.
 */
final class UserAgentEntryImpl extends UserAgentEntry {
    private final String name;
    private final String version;

    UserAgentEntryImpl(String name, String version) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.name = name;
        this.version = version;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any UserAgentEntry through its getters, not only with instances of this
        // class.
        if (!(o instanceof UserAgentEntry)) {
            return false;
        }
        UserAgentEntry that = (UserAgentEntry) o;
        return name.equals(that.getName()) && version.equals(that.getVersion());
    }

    @Override
    public int hashCode() {
        // The name's hash is multiplied by 1000003 before the XOR, so swapping name and version
        // usually changes the result.
        return (name.hashCode() * 1000003) ^ version.hashCode();
    }
}
