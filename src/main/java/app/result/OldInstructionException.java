package app.result;

/**
 * The special instruction was changed by someone else since it was read.
 */
public final class OldInstructionException extends Exception {
    public OldInstructionException() {
        super();
    }
}
