package app.normalmap

import app.address.Address
import app.obvinor.SpotDetailProvider
import app.poi.Poi
import app.poi.SpotType
import app.station.Station
import app.visit2.Visit
import app.visitdetail.RootVisitDetail
import geo.GeoCoordinate
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The emit methods of NormalMapSharedViewModel2 stand with their continuation written out; the
// Kotlin screens call them as suspend functions through these.

suspend fun NormalMapSharedViewModel2.emitActionEvent(item: Address): Unit =
    suspendCoroutineUninterceptedOrReturn { emitActionEvent(item, it) }

suspend fun NormalMapSharedViewModel2.emitBackActionEvent(peltaRiaAddress: Address): Unit =
    suspendCoroutineUninterceptedOrReturn { emitBackActionEvent(peltaRiaAddress, it) }

suspend fun NormalMapSharedViewModel2.emitClearEvent(): Unit =
    suspendCoroutineUninterceptedOrReturn { emitClearEvent(it) }

suspend fun NormalMapSharedViewModel2.emitDefaultEvent(): Unit =
    suspendCoroutineUninterceptedOrReturn { emitDefaultEvent(it) }

suspend fun NormalMapSharedViewModel2.emitFlagEvent(shouldSearchAround: Boolean): Unit =
    suspendCoroutineUninterceptedOrReturn { emitFlagEvent(shouldSearchAround, it) }

suspend fun NormalMapSharedViewModel2.emitModelEvent(coordinate: GeoCoordinate): Unit =
    suspendCoroutineUninterceptedOrReturn { emitModelEvent(coordinate, it) }

suspend fun NormalMapSharedViewModel2.emitIdleEvent(): Unit =
    suspendCoroutineUninterceptedOrReturn { emitIdleEvent(it) }

suspend fun NormalMapSharedViewModel2.emitIndexEvent(index: Int): Unit =
    suspendCoroutineUninterceptedOrReturn { emitIndexEvent(index, it) }

suspend fun NormalMapSharedViewModel2.emitItemEvent(item: Poi): Unit =
    suspendCoroutineUninterceptedOrReturn { emitItemEvent(item, it) }

suspend fun NormalMapSharedViewModel2.emitListEvent(list: List<*>): Unit =
    suspendCoroutineUninterceptedOrReturn { emitListEvent(list, it) }

suspend fun NormalMapSharedViewModel2.emitListWithOptions(
    poiList: List<*>,
    initialViewPoi: Poi?,
    spotType: SpotType,
): Unit = suspendCoroutineUninterceptedOrReturn { emitListWithOptions(poiList, initialViewPoi, spotType, it) }

suspend fun NormalMapSharedViewModel2.emitListWithSource(
    visitList: List<*>,
    spotDetailProvider: RootVisitDetail?,
): Unit = suspendCoroutineUninterceptedOrReturn { emitListWithSource(visitList, spotDetailProvider, it) }

suspend fun NormalMapSharedViewModel2.emitListWithTarget(spots: List<*>, categoryType: SpotType): Unit =
    suspendCoroutineUninterceptedOrReturn { emitListWithTarget(spots, categoryType, it) }

suspend fun NormalMapSharedViewModel2.emitListWithTargets(
    poiList: List<*>,
    categoryType: SpotType,
    spotDetailProvider: RootVisitDetail?,
): Unit = suspendCoroutineUninterceptedOrReturn { emitListWithTargets(poiList, categoryType, spotDetailProvider, it) }

suspend fun NormalMapSharedViewModel2.emitNamedSelection(phoneNumber: String): Unit =
    suspendCoroutineUninterceptedOrReturn { emitNamedSelection(phoneNumber, it) }

suspend fun NormalMapSharedViewModel2.emitNamedToggle(fenmeTiaQuery: String, isSearchAround: Boolean): Unit =
    suspendCoroutineUninterceptedOrReturn { emitNamedToggle(fenmeTiaQuery, isSearchAround, it) }

suspend fun NormalMapSharedViewModel2.emitOverlayEvent(item: Station): Unit =
    suspendCoroutineUninterceptedOrReturn { emitOverlayEvent(item, it) }

suspend fun NormalMapSharedViewModel2.emitPointEvent(item: Visit): Unit =
    suspendCoroutineUninterceptedOrReturn { emitPointEvent(item, it) }

suspend fun NormalMapSharedViewModel2.emitResetEvent(): Unit =
    suspendCoroutineUninterceptedOrReturn { emitResetEvent(it) }

suspend fun NormalMapSharedViewModel2.emitRouteEvent(spotDetailProvider: SpotDetailProvider): Unit =
    suspendCoroutineUninterceptedOrReturn { emitRouteEvent(spotDetailProvider, it) }

suspend fun NormalMapSharedViewModel2.emitSearchEvent(rootVisitDetail: RootVisitDetail?): Unit =
    suspendCoroutineUninterceptedOrReturn { emitSearchEvent(rootVisitDetail, it) }

suspend fun NormalMapSharedViewModel2.emitStopEvent(): Unit =
    suspendCoroutineUninterceptedOrReturn { emitStopEvent(it) }
