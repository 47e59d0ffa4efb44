/*
 * Implements the resetter by delegating to the AuthorityStateRepository given at construction. The
 * reset is done by updateAuthorityState, so the repository decides what the reset state is.
 */
package app.authority2;

import app.authority.AuthorityStateRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class AuthorityResetterImpl implements AuthorityResetter {
    /**
     * Held for the object's whole lifetime; each reset call passes its Continuation to this
     * repository unchanged.
     */
    private final AuthorityStateRepository authorityStateRepository;

    public AuthorityResetterImpl(AuthorityStateRepository authorityStateRepository) {
        super();
        this.authorityStateRepository = authorityStateRepository;
    }

    public Object resetAuthority(Continuation $completion) {
        // Reset goes through updateAuthorityState. IntrinsicsKt.getCOROUTINE_SUSPENDED() is passed through, and any other result
        // becomes Unit.INSTANCE.
        Object re = this.authorityStateRepository.updateAuthorityState($completion);
        return re == IntrinsicsKt.getCOROUTINE_SUSPENDED()? re : Unit.INSTANCE;
    }
}
