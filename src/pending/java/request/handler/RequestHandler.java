package request.handler;

import gq.d_2;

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
    Object handle(d_2 continuation);
}
