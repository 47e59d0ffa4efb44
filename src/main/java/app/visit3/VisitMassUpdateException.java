package app.visit3;

/**
 * The visit was changed by someone else meanwhile, so the update was refused.
 */
public final class VisitMassUpdateException extends Exception {
    public VisitMassUpdateException() {
        super("Visit updated meanwhile");
    }
}
