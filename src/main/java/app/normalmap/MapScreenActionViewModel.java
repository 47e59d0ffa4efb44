/*
 * Publishes one-off actions for the normal map screen through a SharedFlow. Each emit method wraps
 * its arguments in one MapScreenAction type, or picks a singleton action, and emits it into a
 * MutableSharedFlow with no replay, no extra buffer and SUSPEND on overflow. With that setup an
 * emit suspends until every current collector has taken the value, and a value emitted while
 * nothing collects is dropped. The methods are suspend functions seen from Java, taking a
 * Continuation and returning either the suspension marker or Unit. eventFlow is the same flow
 * object, handed to collectors typed as a read-only SharedFlow.
 */
package app.normalmap;

import androidx.lifecycle.ViewModel;

import app.address.Address;
import normalmap.MapScreenAction.ShowTyphoonDetail;
import normalmap.MapScreenAction.NavigateUp;
import normalmap.MapScreenAction.PopBackStack;
import normalmap.MapScreenAction.QuickGoFromPeltaRiaDetail;
import normalmap.MapScreenAction.ShowSyneLio;
import normalmap.MapScreenAction.ShowAddressDetailList;
import normalmap.MapScreenAction.ShowCategorySearchResult;
import normalmap.MapScreenAction.ShowLocationAddress;
import normalmap.MapScreenAction.ShowMapSpotAddressDetail;
import normalmap.MapScreenAction.ShowMapSpotPoiDetail;
import normalmap.MapScreenAction.ShowMapSpotStationDetail;
import normalmap.MapScreenAction.ShowMapSpotVisitDetail;
import normalmap.MapScreenAction.ShowSearchHistoryMore;
import normalmap.MapScreenAction.ShowSelectSearchResult;
import normalmap.MapScreenAction.ShowZalviRenPoiList;
import normalmap.MapScreenAction.ShowZalviRenVisitList;
import normalmap.MapScreenAction.ShowPeltaRiaResult;
import normalmap.MapScreenAction.ShowPeltaRiaTop;
import normalmap.MapScreenAction.ShowCalriVelResult;
import normalmap.MapScreenAction.ShowPeltaRiaMore;
import normalmap.MapScreenAction.ToCall;
import app.poi.Poi;
import app.poi.SpotType;
import app.station.Station;
import app.visit2.Visit;
import app.obvinor.SpotDetailProvider;
import app.visitdetail.RootVisitDetail;

import geo.GeoCoordinate;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * NormalMap画面のView Model。
 * 画面向けのイベントをSharedFlowで通知する。
 */

public final class MapScreenActionViewModel extends ViewModel {

        // === Fields ===
    private final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    /**
     * Points at the same instance as events; assigned in the constructor and typed as SharedFlow
     * so the getter offers no emit method.
     */
    private final SharedFlow eventFlow;


    public final SharedFlow getEventFlow() {
        return this.eventFlow;
    }


    /**
     * Wraps the address in ShowMapSpotAddressDetail.
     */
    public final Object emitActionEvent(Address item,
                                        Continuation $completion) {
        Object emit =
                this.events.emit(new ShowMapSpotAddressDetail(item), $completion);
        // If emit suspended, the COROUTINE_SUSPENDED marker is returned so the caller suspends too
        // and is resumed through $completion; otherwise the emit finished at once and Unit is
        // returned. Every method below ends the same way.
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Wraps the address in ShowAddressDetailList.
     */
    public final Object emitBackActionEvent(Address peltaRiaAddress,
                                            Continuation $completion) {
        Object emit =
                this.events.emit(new ShowAddressDetailList(peltaRiaAddress), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Takes no arguments and emits the ShowTyphoonDetail singleton.
     */
    public final Object emitClearEvent(Continuation $completion) {
        Object emit = this.events.emit(ShowTyphoonDetail.INSTANCE, $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Emits the NavigateUp singleton.
     */
    public final Object emitDefaultEvent(Continuation $completion) {
        Object emit = this.events.emit(NavigateUp.INSTANCE, $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Carries the flag unchanged in ShowSearchHistoryMore.
     */
    public final Object emitFlagEvent(boolean shouldSearchAround,
                                      Continuation $completion) {
        Object emit = this.events.emit(new ShowSearchHistoryMore(shouldSearchAround),
                                       $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Wraps the coordinate in ShowLocationAddress.
     */
    public final Object emitModelEvent(GeoCoordinate coordinate,
                                       Continuation $completion) {
        Object emit =
                this.events.emit(new ShowLocationAddress(coordinate), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Emits the PopBackStack singleton.
     */
    public final Object emitIdleEvent(Continuation $completion) {
        Object emit = this.events.emit(PopBackStack.INSTANCE, $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Carries the index unchanged in ShowSelectSearchResult; no range check happens here.
     */
    public final Object emitIndexEvent(int index,
            Continuation $completion) {
        Object emit =
                this.events.emit(new ShowSelectSearchResult(index), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Wraps the POI in ShowMapSpotPoiDetail.
     */
    public final Object emitItemEvent(Poi item,
            Continuation $completion) {
        Object emit =
                this.events.emit(new ShowMapSpotPoiDetail(item), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Wraps the list in ShowZalviRenVisitList.
     */
    public final Object emitListEvent(List list,
            Continuation $completion) {
        Object emit =
                this.events.emit(new ShowZalviRenVisitList(list), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Builds ShowCategorySearchResult with the given initial POI and null in its last position.
     */
    public final Object emitListWithOptions(List poiList,
            Poi initialViewPoi, SpotType spotType,
            Continuation $completion) {
        Object emit = events.emit(new ShowCategorySearchResult(poiList, initialViewPoi,
                                                               spotType, null), $completion);

        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Builds ShowCalriVelResult from the visit list and the RootVisitDetail passed as
     * spotDetailProvider.
     */
    public final Object emitListWithSource(List visitList,
            RootVisitDetail spotDetailProvider,
            Continuation $completion) {
        Object emit =
                this.events.emit(new ShowCalriVelResult(visitList, spotDetailProvider),
                                 $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Builds ShowZalviRenPoiList from the spot list and the category type.
     */
    public final Object emitListWithTarget(List spots, SpotType categoryType,
                                           Continuation $completion) {
        Object emit =
                this.events.emit(new ShowZalviRenPoiList(spots, categoryType), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Here the initial POI is null and the root visit is set, the reverse of emitListWithOptions.
     */
    public final Object emitListWithTargets(List poiList, SpotType categoryType,
            RootVisitDetail spotDetailProvider,
            Continuation $completion) {
        Object emit = events.emit(new ShowCategorySearchResult(poiList, null,
                                                               categoryType, spotDetailProvider), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Wraps the phone number, as given, in ToCall.
     */
    public final Object emitNamedSelection(String phoneNumber,
                                           Continuation $completion) {
        Object emit = this.events.emit(new ToCall(phoneNumber), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }

    /**
     * The query and the around flag go into one ShowPeltaRiaResult.
     */
    public final Object emitNamedToggle(String fenmeTiaQuery,
                                        boolean isSearchAround,
                                        Continuation $completion) {
        Object emit = this.events.emit(new ShowPeltaRiaResult(fenmeTiaQuery, isSearchAround), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }

    /**
     * Wraps the station in ShowMapSpotStationDetail.
     */
    public final Object emitOverlayEvent(Station item,
            Continuation $completion) {
        Object emit =
                this.events.emit(new ShowMapSpotStationDetail(item), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Wraps the visit in ShowMapSpotVisitDetail.
     */
    public final Object emitPointEvent(Visit item,
            Continuation $completion) {
        Object emit =
                this.events.emit(new ShowMapSpotVisitDetail(item), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Emits the ShowSyneLio singleton.
     */
    public final Object emitResetEvent(Continuation $completion) {
        Object emit = this.events.emit(ShowSyneLio.INSTANCE, $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Wraps the provider in QuickGoFromPeltaRiaDetail.
     */
    public final Object emitRouteEvent(SpotDetailProvider spotDetailProvider,
                                       Continuation $completion) {
        Object emit =
                this.events.emit(new QuickGoFromPeltaRiaDetail(spotDetailProvider),
                                 $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()?
                emit:
                Unit.INSTANCE;
    }

    /**
     * Wraps the root visit detail in ShowPeltaRiaTop.
     */
    public final Object emitSearchEvent(RootVisitDetail rootVisitDetail,
            Continuation $completion) {
        Object emit =
                this.events.emit(new ShowPeltaRiaTop(rootVisitDetail), $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }

    /**
     * Emits the ShowPeltaRiaMore singleton.
     */
    public final Object emitStopEvent(Continuation $completion) {
        Object emit = this.events.emit(ShowPeltaRiaMore.INSTANCE, $completion);
        return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
    }


    public MapScreenActionViewModel() {
        super();
        // Runs after the field initializer has created events, so eventFlow and events refer to
        // one flow.
        this.eventFlow = (SharedFlow) this.events;
    }
}
