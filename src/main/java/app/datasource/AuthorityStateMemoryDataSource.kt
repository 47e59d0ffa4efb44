package app.datasource

import authority.AuthorityErrorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The authority state kept in memory for the app's run: update clears the force-update error,
 * refresh clears the force-logout error.
 */
class AuthorityStateMemoryDataSource : AuthorityStateDataSource {
    private val state = MutableStateFlow(AuthorityErrorState(false, false))

    override suspend fun updateAuthorityState(): Any? {
        state.update { it.copy(it.shouldLogout, false) }
        return Unit
    }

    override suspend fun refreshAuthorityState(): Any? {
        state.update { it.copy(false, it.shouldUpdate) }
        return Unit
    }

    override fun observeAuthorityState(): Flow<AuthorityErrorState> = state
}
