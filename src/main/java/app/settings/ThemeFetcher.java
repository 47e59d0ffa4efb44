/*
 * Suspend-style fetch contract whose Kotlin continuation receives a Boolean result.
 */
package app.settings;

import kotlin.coroutines.Continuation;

public interface ThemeFetcher {
    Object fetch(Continuation<? super Boolean> continuation);
}
