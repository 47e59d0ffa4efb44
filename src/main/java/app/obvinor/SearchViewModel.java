/*
 * Holds search screen state and passes commands from callers to observers through Kotlin flows.
 * One-off SearchAction commands go through a shared flow with no buffer, spot detail events go
 * through a one-slot flow that keeps only the newest event, and the latest height is held in a
 * state flow that starts at -1. Each emit method is the Java form of a Kotlin suspend function: it
 * hands the caller's continuation to emit and returns either the suspension marker or Unit. The
 * enabled flag is set by enable and disable and only read back by isEnabled.
 */
package app.obvinor;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchViewModel extends ViewModel {

    /**
     * No replay and no buffer, with SUSPEND, means emit waits until every current collector has
     * taken the action. An action emitted while nobody collects is not kept for later.
     */
    private final MutableSharedFlow<SearchAction> actions = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    private final SharedFlow<SearchAction> actionsFlow = FlowKt.asSharedFlow(actions);
    /**
     * Starts at -1 until setHeight is first called. A state flow notifies collectors only when the
     * new value differs from the current one.
     */
    private final MutableStateFlow<Integer> heightState = StateFlowKt.MutableStateFlow(-1);
    private final StateFlow<Integer> heightStateFlow = FlowKt.asStateFlow(heightState);
    private boolean enabled;
    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit in postEvent never fails: if a
     * collector has not yet taken the last event, a newer one replaces it. With no replay,
     * collectors that subscribe later do not see earlier events.
     */
    private final MutableSharedFlow<SpotDetailState> events = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    private final SharedFlow<SpotDetailState> eventsFlow = FlowKt.asSharedFlow(events);

    public final SharedFlow<SpotDetailState> getEventsFlow() {
        return this.eventsFlow;
    }

    public final StateFlow<Integer> getHeightStateFlow() {
        return heightStateFlow;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final SharedFlow<SearchAction> getActionsFlow() {
        return actionsFlow;
    }

    @Nullable
    public final Object emitSearchViewVisibility(final boolean isVisible, @NotNull final Continuation<? super Unit> continuation) {
        final Object b = actions.emit(
                new SearchAction.ChangeReSearchViewVisibility(isVisible),
                continuation);
        // When emit suspended, the suspension marker is passed up so the caller's coroutine
        // resumes later; otherwise Unit reports completion. The other emit methods follow the same
        // rule.
        return b == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? b : Unit.INSTANCE;
    }

    public final void disable() {
        enabled = false;
    }

    public final void enable() {
        enabled = true;
    }

    public final void postEvent(@NotNull final SpotDetailState spotDetailState) {
        Intrinsics.checkNotNullParameter(spotDetailState, "event");
        // With no collectors, tryEmit still succeeds but the event is not kept.
        events.tryEmit(spotDetailState);
    }

    @Nullable
    public final Object emitHideSearch(@NotNull final Continuation<? super Unit> continuation) {
        final Object b = actions.emit(SearchAction.HideSearch.INSTANCE, continuation);
        return b == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? b : Unit.INSTANCE;
    }

    @Nullable
    public final Object emitClearSearch(@NotNull final Continuation<? super Unit> continuation) {
        final Object b = actions.emit(SearchAction.ClearSearch.INSTANCE, continuation);
        return b == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? b : Unit.INSTANCE;
    }

    public final void postEmptyEvent() {
        // Sends a SpotDetailState built with -1, the value this class uses for the empty event.
        events.tryEmit(new SpotDetailState(-1));
    }

    @Nullable
    public final Object emitContentHeaderViewHeight(final int viewHeight, @NotNull final Continuation<? super Unit> continuation) {
        final Object b = actions.emit(
                new SearchAction.UpdateContentHeaderViewHeight(viewHeight),
                continuation);
        return b == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? b : Unit.INSTANCE;
    }

    @Nullable
    public final Object emitSpotBackPage(@NotNull final Continuation<? super Unit> continuation) {
        final Object b = actions.emit(SearchAction.SpotBackPage.INSTANCE, continuation);
        return b == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? b : Unit.INSTANCE;
    }

    @Nullable
    public final Object emitSpotNextPage(@NotNull final Continuation<? super Unit> continuation) {
        final Object b = actions.emit(SearchAction.SpotNextPage.INSTANCE, continuation);
        return b == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? b : Unit.INSTANCE;
    }

    /**
     * The spot whose add-visit button was pressed goes out as an AddVisit action.
     */
    @Nullable
    public final Object emitAddVisit(@NotNull final SpotDetailProvider target, @NotNull final Continuation<? super Unit> continuation) {
        Intrinsics.checkNotNullParameter(target, "target");
        final Object b = actions.emit(new AddVisit(target), continuation);
        return b == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? b : Unit.INSTANCE;
    }

    public final void setHeight(final int height) {
        heightState.setValue(height);
    }

    /**
     * Asks to add the given spot as a visit.
     */
    public static final class AddVisit implements SearchAction {
        /**
         * Stored as passed. AddVisit has no equals override, so two AddVisit actions are equal
         * only when they are the same object.
         */
        private final SpotDetailProvider target;

        public AddVisit(@NotNull final SpotDetailProvider target) {
            this.target = target;
        }

        public final SpotDetailProvider getTarget() {
            return target;
        }
    }
}
