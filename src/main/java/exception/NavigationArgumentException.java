/*
 * An unchecked exception whose only state is the message handed to RuntimeException.
 */
package exception;

/**
 * ナビゲーション開始の引数が足りない・合わない
 */
public class NavigationArgumentException extends RuntimeException {
    public NavigationArgumentException(String message) {
        super(message);
    }
}
