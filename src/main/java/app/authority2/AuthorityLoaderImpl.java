package app.authority2;

import app.authority.AuthorityStateRepository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class AuthorityLoaderImpl implements AuthorityLoader {
    private final AuthorityStateRepository authorityStateRepository;

    public AuthorityLoaderImpl(AuthorityStateRepository authorityStateRepository) {
        super();
        this.authorityStateRepository = authorityStateRepository;
    }

    public Object loadAuthority(Continuation $completion) {
        // A result equal to IntrinsicsKt.getCOROUTINE_SUSPENDED() is returned as is. Otherwise the repository result is dropped
        // and Unit.INSTANCE is returned.
        Object re = this.authorityStateRepository.refreshAuthorityState($completion);
        return re == IntrinsicsKt.getCOROUTINE_SUSPENDED()? re : Unit.INSTANCE;
    }
}
