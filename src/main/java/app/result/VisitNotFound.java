package app.result;

/**
 * No visit is stored under the requested id.
 */
public final class VisitNotFound extends Exception {
    public VisitNotFound() {
        super();
    }
}
