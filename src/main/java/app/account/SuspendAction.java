package app.account;

import kotlin.coroutines.Continuation;

/**
 * The result comes back as a plain Object.
 */
public interface SuspendAction<T> {

  /**
   * 処理実行
   *
   * @param continuation continuation
   */
  Object execute(Continuation<? super T> continuation);
}
