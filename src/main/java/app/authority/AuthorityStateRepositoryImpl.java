/*
 * Forwards every authority-state operation to the AuthorityStateDataSource given at construction.
 * The two suspending calls pass the caller's continuation straight through, so the data source
 * handles suspension and resumption. The observation Flow is returned unchanged.
 */
package app.authority;

import app.datasource.AuthorityStateDataSource;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorityStateRepositoryImpl implements AuthorityStateRepository {
    private final AuthorityStateDataSource dataSource;

    public AuthorityStateRepositoryImpl(AuthorityStateDataSource authorityStateDataSource) {
        // Construction fails at once with Kotlin's null-parameter exception if the data source is
        // null.
        Intrinsics.checkNotNullParameter(authorityStateDataSource, "authorityStateDataSource");
        this.dataSource = authorityStateDataSource;
    }

    @Override
    public Object updateAuthorityState(Continuation continuation) {
        Object objUpdate = dataSource.updateAuthorityState(continuation);

        // The data source result is returned only when it equals IntrinsicsKt.getCOROUTINE_SUSPENDED(). Any other result becomes
        // Unit.INSTANCE, so the data source's own value never reaches callers.
        return objUpdate == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objUpdate : Unit.INSTANCE;
    }

    @Override
    public Object refreshAuthorityState(Continuation continuation) {
        Object objRefresh = dataSource.refreshAuthorityState(continuation);

        // As in updateAuthorityState, any result that is not the suspension marker becomes
        // Unit.INSTANCE.
        return objRefresh == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objRefresh : Unit.INSTANCE;
    }

    @Override
    public Flow observeAuthorityState() {
        // The data source's Flow is not wrapped or transformed, so collectors see its emissions
        // directly.
        return dataSource.observeAuthorityState();
    }
}
