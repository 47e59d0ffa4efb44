package request.handler;

import kotlin.coroutines.Continuation;

/**
 * コルーチンから呼び出される処理。
 */
public interface RequestHandler {
    /**
     * 処理を実行します。
     *
     * @param continuation 継続
     * @return 処理の結果
     */
    Object handle(Continuation continuation);
}
