/*
 * Declares a continuation-taking call that resets authority and returns an Object result.
 */
package app.authority2;

import kotlin.coroutines.Continuation;

public interface AuthorityResetter {
    Object resetAuthority(Continuation continuation);
}
