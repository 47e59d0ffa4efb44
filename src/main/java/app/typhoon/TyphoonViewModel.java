/*
 * Holds typhoon UI state in a MutableStateFlow and publishes it read-only as uiState; it also
 * keeps the TyphoonFetcher passed in.
 */
package app.typhoon;

import app.settings.TyphoonFetcher;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TyphoonViewModel {
    private final TyphoonFetcher typhoonInfoSource;
    private final MutableStateFlow uiStateFlow;
    private final StateFlow uiState;

    public TyphoonViewModel(TyphoonFetcher getTyphoonInfo) {
        super();
        this.typhoonInfoSource = getTyphoonInfo;
        // Mask 3 sets both default bits, so the two nulls are replaced by the MapStrings.M message
        // and an empty list.
        this.uiStateFlow = StateFlowKt.MutableStateFlow(new TyphoonControllerUiState(null, null, 3, null));
        this.uiState = FlowKt.asStateFlow(this.uiStateFlow);
    }
}
