package app.authority2;

import app.authority.AuthorityStateRepository;

import cq.f0_2;

import gq.d_2;

import hq.b_2;

public final class AuthorityResetterImpl implements AuthorityResetter {
    private final AuthorityStateRepository authorityStateRepository;

    public AuthorityResetterImpl(AuthorityStateRepository authorityStateRepository) {
        super();
        this.authorityStateRepository = authorityStateRepository;
    }

    public Object resetAuthority(d_2 $completion) {
        // Reset goes through updateAuthorityState. b_2.c() is passed through, and any other result
        // becomes f0_2.a.
        Object re = this.authorityStateRepository.updateAuthorityState($completion);
        return re == b_2.c()? re : f0_2.a;
    }
}
