/*
 * Unchecked, so the wrapped cause travels up without a throws clause.
 */
package exception;

/**
 * ナビゲーションの初期化に渡されたものが使えない
 */
public class InitializerException extends RuntimeException {
    public InitializerException(Throwable cause) {
        super(cause);
    }
}
