package app.authority2;

import gq.d_2;

public interface AuthorityResetter {
    /**
     * The parameter is the caller's continuation, as its name says.
     */
    Object resetAuthority(d_2 continuation);
}
