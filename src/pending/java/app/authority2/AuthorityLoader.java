package app.authority2;

import gq.d_2;

public interface AuthorityLoader {
    /**
     * The parameter is the caller's continuation, as its name says.
     */
    Object loadAuthority(d_2 continuation);
}
