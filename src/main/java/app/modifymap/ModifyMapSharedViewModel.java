/*
 * Holds one busy flag that starts false and that markBusy can only switch to true; callers watch
 * it through the read-only StateFlow view of the same flow.
 */
package app.modifymap;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ModifyMapSharedViewModel
extends ViewModel
{
    private final MutableStateFlow busyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final StateFlow busy;

    public final StateFlow getBusy() {
        return this.busy;
    }

    public final void markBusy() {
        this.busyState.setValue(Boolean.TRUE);
    }

    public ModifyMapSharedViewModel() {
        this.busy = this.busyState;
    }
}
