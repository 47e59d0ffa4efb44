/*
 * Declares suspending operations that update and refresh authority state, plus a Flow for
 * observing that state.
 */
package app.authority;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AuthorityStateRepository {
    Object updateAuthorityState(Continuation continuation);

    Object refreshAuthorityState(Continuation continuation);

    Flow observeAuthorityState();
}
