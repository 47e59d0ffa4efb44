/*
 * Declares a continuation-taking call that loads authority and returns an Object result.
 */
package app.authority2;

import kotlin.coroutines.Continuation;

public interface AuthorityLoader {
    Object loadAuthority(Continuation continuation);
}
