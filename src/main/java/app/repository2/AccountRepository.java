/*
 * Suspending account operations in Kotlin continuation-passing form: each takes a Continuation and
 * returns Object.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

/**
 * AccountRepository は、アカウント関連の処理を行うためのインターフェースです。
 */
public interface AccountRepository {
    Object fetchAccount(Continuation $completion);

    Object deleteAccount(Continuation $completion);
}
