/*
 * Tracks an AuthorityErrorState with two flags, both false at first, in a state flow that
 * observeAuthorityState exposes read-only. setLogoutRequired and setUpdateRequired each pass true
 * for one flag. refreshAuthorityState and updateAuthorityState pass false for both. Each builds
 * the new state from the current one through copyDefaults$default.
 */
package app.state;

import authority.AuthorityErrorState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.datasource.AuthorityStateDataSource;
import app.session.AuthorityErrorHandler;

public final class LoadingStateStore implements AuthorityStateDataSource, AuthorityErrorHandler {
    private final MutableStateFlow state = StateFlowKt.MutableStateFlow(new AuthorityErrorState(false, false, 3, null));

    @Override
    public Object refreshAuthorityState(Continuation continuation) {
        MutableStateFlow flow = this.state;
        Object value;
        // Retries until compareAndSet succeeds against the value just read, so a write from
        // another thread between the read and the set is not lost. The other three writers loop
        // the same way.
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, AuthorityErrorState.copyDefaults$default((AuthorityErrorState) value, false, false, 2, null)));
        return Unit.INSTANCE;
    }

    @Override
    public Object updateAuthorityState(Continuation continuation) {
        MutableStateFlow flow = this.state;
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, AuthorityErrorState.copyDefaults$default((AuthorityErrorState) value, false, false, 1, null)));
        return Unit.INSTANCE;
    }

    @Override
    public Flow observeAuthorityState() {
        return FlowKt.asStateFlow(this.state);
    }

    @Override
    public void setUpdateRequired() {
        MutableStateFlow flow = this.state;
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, AuthorityErrorState.copyDefaults$default((AuthorityErrorState) value, false, true, 1, null)));
    }

    @Override
    public void setLogoutRequired() {
        MutableStateFlow flow = this.state;
        Object value;
        do {
            value = flow.getValue();
        } while (!flow.compareAndSet(value, AuthorityErrorState.copyDefaults$default((AuthorityErrorState) value, true, false, 2, null)));
    }
}
