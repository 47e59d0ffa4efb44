package app.result;

/**
 * The special instruction was deleted since it was read.
 */
public final class DeletedInstructionException extends Exception {
    public DeletedInstructionException() {
        super();
    }
}
