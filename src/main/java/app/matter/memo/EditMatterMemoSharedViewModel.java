/*
 * Holds the latest new memo text in a StateFlow that starts at null. setNewMatterMemo writes it,
 * and readers collect the read-only view. Because StateFlow skips a value equal to the current
 * one, setting the same string twice emits once.
 */
package app.matter.memo;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class EditMatterMemoSharedViewModel extends ViewModel {
    private final MutableStateFlow<String> newMatterMemoState = StateFlowKt.MutableStateFlow(null);
    private final StateFlow<String> newMatterMemoFlow = FlowKt.asStateFlow(newMatterMemoState);

    public final StateFlow<String> getNewMatterMemoFlow() {
        return newMatterMemoFlow;
    }

    public final void setNewMatterMemo(String newMatterMemo) {
        newMatterMemoState.setValue(newMatterMemo);
    }
}
