package app.session;

import preference.AuthorityStatePreference;

/**
 * Takes the authority errors a response tells of: a required update and a required logout. It is
 * the authority state the backend client updates (a forced update; an ended session).
 */
public interface AuthorityErrorHandler extends AuthorityStatePreference {

    void setUpdateRequired();

    void setLogoutRequired();

    @Override
    default void onForceUpdate() {
        setUpdateRequired();
    }

    @Override
    default void clear() {
        setLogoutRequired();
    }
}
