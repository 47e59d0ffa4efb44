package codeparser;

/**
 * A scanned code that the code-scan settings can't read; the message says why.
 */
public class CodeParseException extends Exception {

    public CodeParseException(String message) {
        super(message);
    }
}
