package app.session;

/**
 * Takes the authority errors a response tells of: a required update and a required logout.
 */
public interface AuthorityErrorHandler {

    void setUpdateRequired();

    void setLogoutRequired();
}
