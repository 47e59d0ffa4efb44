/*
 * Unchecked, and carries only a message text, with no wrapped cause.
 */
package exception;

/**
 * ナビゲーションの状態が処理を受け付けない (初期化前・破棄後など)
 */
public class NaviStateException extends RuntimeException {
    public NaviStateException(String message) {
        super(message);
    }
}
