/*
 * Turns UI calls into ScheduleAction values and pushes them onto one shared flow that the screen
 * collects. The flow replays nothing and has one extra buffer slot that drops the oldest entry on
 * overflow, so sends never wait. An action sent while no one is collecting is lost, and if a
 * second action arrives before a slow collector has taken the first, the first is discarded. Most
 * senders are plain methods that call tryEmit; editMatterMemo and editSpecialInstruction are
 * suspending and call emit. Collectors subscribe through getActionsFlow, a read-only view of the
 * same flow.
 */
package biz.sysazo.fleet.app.schedule;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import java.time.LocalDate;
import java.util.List;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import app.matter4.MatterId;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleActionViewModel extends ViewModel {

    private final SharedFlow actionsFlow;
    /**
     * The arguments are replay 0, extraBufferCapacity 1 and DROP_OLDEST. Under this policy tryEmit
     * returns true and emit does not suspend.
     */
    private final MutableSharedFlow actions = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    /**
     * Returns the read-only view, so collectors cannot emit. Only actions sent after a collector
     * subscribes reach it.
     */
    public final SharedFlow getActionsFlow() {
        return this.actionsFlow;
    }

    /**
     * Compiled suspend function: it returns COROUTINE_SUSPENDED if emit suspended, so the caller
     * resumes later, and otherwise returns Unit. With this flow's buffer policy, emit completes at
     * once.
     */
    public final Object editMatterMemo(long matterId, String matterMemo, Continuation continuation) {
        Object result = this.actions.emit(new ScheduleAction.ShowEditMatterMemo(matterId, matterMemo, null), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final Object editSpecialInstruction(long visitId, String specialInstruction, Continuation continuation) {
        Object result = this.actions.emit(new ScheduleAction.ShowEditSpecialInstruction(visitId, specialInstruction, null), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sends the same ClearState singleton as dismissAll, so a collector cannot tell which of the
     * two was called.
     */
    public final void dismissCurrent() {
        this.actions.tryEmit(ScheduleAction.ClearState.INSTANCE);
    }

    /**
     * The null check runs before the action is built, so a null date fails here and nothing is
     * emitted.
     */
    public final void showArrivalOfficeNavigation(LocalDate targetDate, int deliveryOrder) {
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        this.actions.tryEmit(new ScheduleAction.ShowArrivalOfficeNavigation(targetDate, deliveryOrder));
    }

    public final void showArrivalOfficeRouteSearch(LocalDate targetDate, int deliveryOrder) {
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        this.actions.tryEmit(new ScheduleAction.ShowArrivalOfficeRouteSearch(targetDate, deliveryOrder));
    }

    public final void showCodeScan(long matterId) {
        this.actions.tryEmit(new ScheduleAction.ShowCodeScan(matterId, null));
    }

    public final void showDeliveryCustomField(LocalDate targetDate, int deliveryOrder) {
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        this.actions.tryEmit(new ScheduleAction.ShowDeliveryCustomField(targetDate, deliveryOrder));
    }

    public final void showDeliveryMap(LocalDate targetDate, int deliveryOrder) {
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        this.actions.tryEmit(new ScheduleAction.ShowDeliveryMap(targetDate, deliveryOrder));
    }

    // Default-argument bridge: bit 2 of the mask substitutes an empty merge list.
    public static void mergeMatterCustomField$default(ScheduleActionViewModel viewModel, long matterId, List mergeItemList, int mask, Object marker) {
        // With mask 2, the passed mergeItemList is replaced by CollectionsKt.emptyList(). With mask 0, it is used as
        // given. marker is never read, and matterId is never replaced.
        viewModel.mergeMatterCustomField(matterId, (mask & 2) != 0 ? CollectionsKt.emptyList() : mergeItemList);
    }

    /**
     * The null check runs first, so a null list fails here rather than inside the action's
     * constructor. The id then passes through MatterId.identity before sendMatterCustomField wraps
     * it.
     */
    public final void mergeMatterCustomField(long matterId, List mergeItemList) {
        Intrinsics.checkNotNullParameter(mergeItemList, "mergeItemList");
        sendMatterCustomField(MatterId.identity(matterId), mergeItemList);
    }

    private final void sendMatterCustomField(long matterId, List mergeItemList) {
        this.actions.tryEmit(new ScheduleAction.ShowMatterCustomField(matterId, mergeItemList, null));
    }

    /**
     * Unlike mergeMatterCustomField, this passes the id straight to the action without going
     * through MatterId.identity.
     */
    public final void showMatterCustomFieldScannedList(long matterId, List scanResultList) {
        Intrinsics.checkNotNullParameter(scanResultList, "scanResultList");
        this.actions.tryEmit(new ScheduleAction.ShowMatterCustomFieldScannedList(matterId, scanResultList, null));
    }

    public final void goToTel(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        this.actions.tryEmit(new ScheduleAction.GoToTel(phoneNumber));
    }

    public final void showFile(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.actions.tryEmit(new ScheduleAction.ShowFile(filePath));
    }

    public final void showMatterMemo(long matterId) {
        this.actions.tryEmit(new ScheduleAction.ShowMatterMemo(matterId, null));
    }

    public final void showMatterVisitSpotMap(long matterId) {
        this.actions.tryEmit(new ScheduleAction.ShowMatterVisitSpotMap(matterId, null));
    }

    public final void showModifyVisitMap(long visitId) {
        this.actions.tryEmit(new ScheduleAction.ShowModifyVisitMap(visitId, null));
    }

    public final void showModifyParkingMap(long visitId, boolean hasParking) {
        this.actions.tryEmit(new ScheduleAction.ShowModifyParkingMap(visitId, hasParking, null));
    }

    public final void showMatterVisitSpotNavigation(long matterId, boolean needsSequenceNavi) {
        this.actions.tryEmit(new ScheduleAction.ShowMatterVisitSpotNavigation(matterId, needsSequenceNavi, null));
    }

    public final void showMatterVisitSpotRouteSearch(long matterId, boolean needsSequenceNavi) {
        this.actions.tryEmit(new ScheduleAction.ShowMatterVisitSpotRouteSearch(matterId, needsSequenceNavi, null));
    }

    public final void showSignature(long matterId) {
        this.actions.tryEmit(new ScheduleAction.ShowSignature(matterId, null));
    }

    public final void showSpecialInstruction(long visitId) {
        this.actions.tryEmit(new ScheduleAction.ShowSpecialInstruction(visitId, null));
    }

    public final void showStreetView(GeoCoordinate coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        this.actions.tryEmit(new ScheduleAction.ShowStreetView(coordinate));
    }

    public final void showMatterDetail(long matterId) {
        this.actions.tryEmit(new ScheduleAction.ShowMatterDetail(matterId, null));
    }

    /**
     * Emits ClearState.INSTANCE, the same value as dismissCurrent.
     */
    public final void dismissAll() {
        this.actions.tryEmit(ScheduleAction.ClearState.INSTANCE);
    }

    /**
     * Field initializers run before this body, so actions already exists when the read-only view
     * is taken. Exposing only the view keeps emit and tryEmit reachable from this class alone.
     */
    public ScheduleActionViewModel() {
        SharedFlow flow = FlowKt.asSharedFlow(this.actions);
        this.actionsFlow = flow;
    }
}
