package app.route;

/**
 * A search's route as a request hands it on: it can be refreshed and must be destroyed by its
 * owner.
 */
public interface RouteHandle {

    void refresh();

    void destroy();
}
