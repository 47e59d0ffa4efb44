/*
 * Keeps two independent in-memory values in state flows: a Boolean flag that starts false and a
 * RetryState that starts at FAILED_TWICE. observeDefaults, loadSettings and setSettingsFlag
 * observe, read and write the flag. observeSettings and saveSettings observe and write the retry
 * state. resetSettings only returns the current retry state and does not change it.
 */
package app.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import repository.SettingsStore;
import geo.RetryState;

public final class StatusStore implements SettingsStore {
    private final MutableStateFlow loadingFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final MutableStateFlow errorFlow = StateFlowKt.MutableStateFlow(RetryState.FAILED_TWICE);

    @Override
    public Flow observeSettings() {
        return FlowKt.asStateFlow(this.errorFlow);
    }

    @Override
    public Object loadSettings(Continuation continuation) {
        return this.loadingFlow.getValue();
    }

    @Override
    public Object saveSettings(RetryState retryState, Continuation continuation) {
        this.errorFlow.setValue(retryState);
        return Unit.INSTANCE;
    }

    @Override
    public Flow observeDefaults() {
        return FlowKt.asStateFlow(this.loadingFlow);
    }

    @Override
    public Object resetSettings(Continuation continuation) {
        return this.errorFlow.getValue();
    }

    @Override
    public Object setSettingsFlag(boolean z, Continuation continuation) {
        this.loadingFlow.setValue(Boxing.boxBoolean(z));
        return Unit.INSTANCE;
    }
}
