/*
 * Exposes the repository's observeAuthorityState Flow through the provider interface;
 * getAuthorityStateFlow asks the repository again on each call instead of caching the Flow.
 */
package app.authority2;

import app.authority.AuthorityStateRepository;

import kotlinx.coroutines.flow.Flow;

public final class AuthorityStateFlowProviderImpl implements AuthorityStateFlowProvider {
    private final AuthorityStateRepository authorityStateRepository;

    public AuthorityStateFlowProviderImpl(AuthorityStateRepository authorityStateRepository) {
        super();
        this.authorityStateRepository = authorityStateRepository;
    }

    public Flow getAuthorityStateFlow() {
        return this.authorityStateRepository.observeAuthorityState();
    }
}
