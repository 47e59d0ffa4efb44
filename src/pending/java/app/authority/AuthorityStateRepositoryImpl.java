package app.authority;

import app.datasource.AuthorityStateDataSource;

import cq.f0_2;

import gq.d_2;

import hq.b_2;

import kotlinx.coroutines.flow.f_2;

import pq.r_2;

public final class AuthorityStateRepositoryImpl implements AuthorityStateRepository {
    private final AuthorityStateDataSource dataSource;

    public AuthorityStateRepositoryImpl(AuthorityStateDataSource authorityStateDataSource) {
        r_2.g(authorityStateDataSource, "authorityStateDataSource");
        this.dataSource = authorityStateDataSource;
    }

    @Override
    public Object updateAuthorityState(d_2 continuation) {
        Object objUpdate = dataSource.updateAuthorityState(continuation);

        // The data source result is returned only when it equals b_2.c(). Any other result becomes
        // f0_2.a, so the data source's own value never reaches callers.
        return objUpdate == b_2.c() ? objUpdate : f0_2.a;
    }

    @Override
    public Object refreshAuthorityState(d_2 continuation) {
        Object objRefresh = dataSource.refreshAuthorityState(continuation);

        // This follows the same result rule as updateAuthorityState.
        return objRefresh == b_2.c() ? objRefresh : f0_2.a;
    }

    @Override
    public f_2 observeAuthorityState() {
        return dataSource.observeAuthorityState();
    }
}
