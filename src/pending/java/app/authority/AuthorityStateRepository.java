package app.authority;

import gq.d_2;

import kotlinx.coroutines.flow.f_2;

/**
 * Reads and changes authority state. Update and refresh resume through the given continuation.
 */
public interface AuthorityStateRepository {
    Object updateAuthorityState(d_2 continuation);

    Object refreshAuthorityState(d_2 continuation);

    f_2 observeAuthorityState();
}
