package app.datasource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Where the authority state is kept. Update and refresh resume through the given continuation.
 */
public interface AuthorityStateDataSource {
    Object updateAuthorityState(Continuation continuation);

    Object refreshAuthorityState(Continuation continuation);

    Flow observeAuthorityState();
}
