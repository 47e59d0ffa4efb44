package preference;

/**
 * The stored authority (login) state that ApiClient updates from the server's answers.
 */
public interface AuthorityStatePreference {
    /** The server asked for an app update (header x-up-forced-update: 1). */
    void onForceUpdate();

    /** The session ended (an authentication error): forget the stored state. */
    void clear();
}
