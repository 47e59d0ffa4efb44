package app.authority2;

import app.authority.AuthorityStateRepository;

import cq.f0_2;

import gq.d_2;

import hq.b_2;

public final class AuthorityLoaderImpl implements AuthorityLoader {
    private final AuthorityStateRepository authorityStateRepository;

    public AuthorityLoaderImpl(AuthorityStateRepository authorityStateRepository) {
        super();
        this.authorityStateRepository = authorityStateRepository;
    }

    public Object loadAuthority(d_2 $completion) {
        // A result equal to b_2.c() is returned as is. Otherwise the repository result is dropped
        // and f0_2.a is returned.
        Object re = this.authorityStateRepository.refreshAuthorityState($completion);
        return re == b_2.c()? re : f0_2.a;
    }
}
