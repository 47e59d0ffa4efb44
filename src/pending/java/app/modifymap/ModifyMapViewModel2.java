package app.modifymap;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.i0_2;

public final class ModifyMapViewModel2
extends ViewModel
{
    private final MutableStateFlow busyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final i0_2 busy;

    public final i0_2 getBusy() {
        return this.busy;
    }

    public final void markBusy() {
        this.busyState.setValue(Boolean.TRUE);
    }

    public ModifyMapViewModel2() {
        // busy refers to the same object as busyState, so values set by markBusy are what getBusy
        // exposes.
        this.busy = this.busyState;
    }
}
