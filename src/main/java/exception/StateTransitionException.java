/*
 * A checked exception, so every caller of a failing state transition must catch or declare it.
 */
package exception;

/**
 * 案内状態を遷移できない
 */
public class StateTransitionException extends Exception {
    public StateTransitionException(String message) {
        super(message);
    }
}
