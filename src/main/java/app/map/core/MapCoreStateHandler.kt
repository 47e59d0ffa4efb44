package app.map.core

import android.util.Log
import app.cartype.CarTypeProvider
import app.display.MapFontSize
import app.display.MapTheme
import app.display.TimeOffset
import map.layout.BorderWidth
import app.map.MapType
import app.map.marker.MapMarkerData
import app.map.marker.PopupMarkerData
import app.result.Result
import app.soldavo.SoldaVo
import app.settings.MapSettingFetcher
import app.settings.StyleFetcher
import app.settings.TerrainLayerSource
import app.settings.ThemeFetcher
import app.settings.TyphoonFetcher
import app.settings.TyphoonLayerSource
import app.settings.ZoomUpdater
import app.traffic.model.MapTypes
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoData
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData
import geo.GeoCoordinate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.geo.LocationFix
import regulation.DefinedRegulationDetail
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationBikeSetting
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoVehicleParam
import map.settings.convert.MapSettingsConvertersKt
import map.traffic.MapLayoutSize
import map.traffic.MapRegionOptions
import map.traffic.TrafficCongestionDetail
import map.traffic.TrafficRegulationDetail
import map.ui.MapBottomAnnotationOffsetUiState
import map.ui.MapCopyrightUiState
import map.ui.MapFontUiState
import map.ui.MapLayerUiState
import map.ui.MapMarkerUiState
import map.ui.MapPositionUiState
import map.ui.MapVicsUiState
import map.ui.MapZoomUiState
import map.ui.RegulationUiState
import map.ui.MapPositionUiStateKt
import route.designated.RainfallQuery
import vehicle.type.BikeSpec
import java.util.Date
import map.ui.MapPositionUiState.Companion as MapPositionUiStateCompanion
import map.ui.RegulationUiState.Companion as RegulationUiStateCompanion
import map.ui.MapVicsUiState.Companion as MapVicsUiStateCompanion
import map.traffic.TrafficCongestionDetail.Companion as TrafficCongestionDetailCompanion
import map.traffic.TrafficRegulationDetail.Companion as TrafficRegulationDetailCompanion

class MapCoreStateHandler(
    private val mainDispatcher: CoroutineDispatcher,
    private val observePalletMode: TerrainLayerSource,
    private val observeMapFontSize: TyphoonLayerSource,
    private val getUserCarType: CarTypeProvider,
    private val updateSoldaVoDisplayCount: StyleFetcher,
    private val canDisplaySoldaVo: ThemeFetcher,
    private val getTyphoonInfo: TyphoonFetcher,
    private val getLastMapZoomLevel: MapSettingFetcher,
    private val saveLatestMapZoomLevel: ZoomUpdater
) {

    /**
     * The flow has no replay and one extra buffer slot with DROP_OLDEST, so tryEmit in
     * emitCoordinate never fails. A coordinate emitted while nobody is collecting is lost, and a
     * slow collector sees only the newest of a burst.
     */
    private val coordinateEvents: MutableSharedFlow<GeoCoordinate> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Stays 0 by 0 until setMapLayoutSize is first called.
     */
    private val mapLayoutSizeState: MutableStateFlow<MapLayoutSize> = MutableStateFlow(MapLayoutSize(0, 0))
    /**
     * Until a center coordinate is specified here, isMapNotReady returns true and
     * handleCoordinateTap also writes the tapped point into this state.
     */
    private val mapState: MutableStateFlow<MapPositionUiState> = MutableStateFlow(MapPositionUiStateCompanion.getDefault())
    private val mapZoomUiState: MutableStateFlow<MapZoomUiState> = MutableStateFlow(MapZoomUiState(false, false, false, false, null))

    private val timeState: MutableStateFlow<MapVicsUiState> = MutableStateFlow(MapVicsUiState(false, null))
    private val copyrightState: MutableStateFlow<MapCopyrightUiState> = MutableStateFlow(MapCopyrightUiState(emptySet<Any>()))
    private val regulationState: MutableStateFlow<RegulationUiState> = MutableStateFlow(RegulationUiStateCompanion.none())
    /**
     * Starts in the traffic map type. The remaining constructor arguments are initial layer flags
     * and values that are later changed only through the uiState.update calls below.
     */
    private val uiState: MutableStateFlow<MapLayerUiState> = MutableStateFlow(MapLayerUiState(MapType.TRAFFIC, false, null, null, false, false, false, false, null, false, null, null, false, false, null, 0x7FFE, null))
    private val markerState: MutableStateFlow<MapMarkerUiState> = MutableStateFlow(MapMarkerUiState(emptyList<Any>()))
    private val offsetState: MutableStateFlow<MapBottomAnnotationOffsetUiState> = MutableStateFlow(MapBottomAnnotationOffsetUiState(BorderWidth.Fixed(0), BorderWidth.Fixed(0)))
    /**
     * Replays the last coordinate to new collectors, so a collector that subscribes after a tap
     * still receives it. requestRegionRefresh clears that replayed value.
     */
    private val regionRefreshEvents: MutableSharedFlow<GeoCoordinate> = MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Has no replay and no buffer, so emitEvent suspends until every current collector has taken
     * the event. With no collectors, the event is dropped at once.
     */
    private val sharedEvents: MutableSharedFlow<RainfallQuery> = MutableSharedFlow()

    /**
     * Holds the map position from just before the typhoon or snow-cover layer was first enabled.
     * Later enables do not overwrite it while it is non-null, so enabling typhoon at position A,
     * panning to B and then enabling snow cover keeps A.
     */
    private var cachedMapState: MapPositionUiState? = null
    /**
     * The running typhoon fetch, if any. startTyphoonUpdate and cancelUpdateJob both cancel it
     * before it is replaced or cleared.
     */
    private var updateJob: Job? = null

    // Maps each emitted font size to its UI state.
    private class RainfallTimeFlow(
        private val upstream: Flow<MapFontSize>
    ) : Flow<MapFontUiState> {
        /**
         * The flow is cold: each collect starts a new collection of upstream, and emissions reach
         * the downstream collector one for one.
         */
        override suspend fun collect(collector: FlowCollector<MapFontUiState>) {
            upstream.collect(RainfallTimeCollector(collector))
        }

        private class RainfallTimeCollector(
            private val downstream: FlowCollector<MapFontUiState>
        ) : FlowCollector<MapFontSize> {
            override suspend fun emit(value: MapFontSize) {
                // Only the size's value is carried over. The second field is always null.
                downstream.emit(MapFontUiState(value.value, null))
            }
        }
    }

    fun getPalletModeFlow(): Flow<MapTheme> {
        return observePalletMode.observeTerrainLayer()
    }

    fun getRainfallTimeFlow(): Flow<MapFontUiState> {
        val flow = observeMapFontSize.observeTyphoonLayer()
        return RainfallTimeFlow(flow)
    }

    fun isMapNotReady(): Boolean {
        // True while the position state has no specified center, which includes the default state
        // set at construction.
        return !mapState.value.isCenterCoordinateSpecified
    }

    fun getCachedMapState(): MapPositionUiState? {
        return cachedMapState
    }

    fun clearCachedMapState() {
        cachedMapState = null
    }

    fun getOffsetStateFlow(): StateFlow<MapBottomAnnotationOffsetUiState> {
        return offsetState.asStateFlow()
    }

    fun getOffsetState() : MapBottomAnnotationOffsetUiState {
        return offsetState.value
    }

    fun getUiStateFlow(): Flow<MapLayerUiState> {
        return uiState.asStateFlow()
    }

    fun getUiState(): MapLayerUiState {
        return uiState.value
    }

    fun getMapStateFlow(): Flow<MapPositionUiState> {
        return mapState.asStateFlow()
    }

    fun getMapState(): MapPositionUiState {
        return mapState.value
    }

    fun getMarkerStateFlow(): StateFlow<MapMarkerUiState> {
        return markerState.asStateFlow()
    }

    fun getRegulationStateFlow(): Flow<RegulationUiState> {
        return regulationState.asStateFlow()
    }

    fun getTimeStateFlow(): StateFlow<MapVicsUiState> {
        return timeState.asStateFlow()
    }

    fun getMapZoomUiStateFlow(): StateFlow<MapZoomUiState> {
        return mapZoomUiState.asStateFlow()
    }

    fun getCopyrightStateFlow(): StateFlow<MapCopyrightUiState> {
        return copyrightState.asStateFlow()
    }

    fun getMapLayoutSizeFlow(): StateFlow<MapLayoutSize> {
        return mapLayoutSizeState.asStateFlow()
    }

    fun getSharedEventFlow(): SharedFlow<RainfallQuery> {
        return sharedEvents.asSharedFlow()
    }

    suspend fun emitEvent(event: RainfallQuery) {
        sharedEvents.emit(event)
    }

    fun getRegionRefreshFlow(): Flow<GeoCoordinate> {
        return regionRefreshEvents.asSharedFlow()
    }

    fun getCoordinateEventFlow(): Flow<GeoCoordinate> {
        return coordinateEvents.asSharedFlow()
    }

    fun emitCoordinate(coordinate: GeoCoordinate) {
        coordinateEvents.tryEmit(coordinate)
    }

    fun requestRegionRefresh() {
        // Clears only the replayed coordinate of regionRefreshEvents. Nothing is emitted, and
        // current collectors are not notified.
        regionRefreshEvents.resetReplayCache()
    }

    fun setMapLayoutSize(mapLayoutSize: MapLayoutSize) {
        mapLayoutSizeState.value = mapLayoutSize
    }

    fun updateMapPosition(
        mapPosition: LocationFix,
        mapZoomUiState: MapZoomUiState,
        timestamp: Date?
    ) {
        // The three writes go to separate flows in this order, so a collector of one flow can
        // briefly see the new position alongside the old zoom or time state.
        mapState.value = MapPositionUiStateKt.toMapPositionUiState(mapPosition)
        this.mapZoomUiState.value = mapZoomUiState
        // finishGettingTrafficInfo receives the timestamp, which may be null, and pairs with
        // startGettingTrafficInfo below.
        timeState.update { prev ->
            prev.finishGettingTrafficInfo(timestamp)
        }
    }

    fun startGettingTrafficInfo() {
        timeState.update { prev ->
            prev.startGettingTrafficInfo()
        }
    }

    // Applies the last saved zoom level when it differs from the current one.
    suspend fun restoreMapZoomLevel() {
        // The check below compares against the position state's zoom index, but only the zoom UI
        // state is written. For example, a saved 12.0 with a current 10.0 sets 12.0 as the
        // specified zoom, while a saved 10.0 changes nothing.
        val newIndex = getLastMapZoomLevel.fetch() as Float
        if (newIndex != mapState.value.zoomIndex) {
            mapZoomUiState.update { prev ->
                prev.withSpecifiedZoomIndex(newIndex)
            }
        }
    }

    suspend fun startTyphoonUpdate() {
        // Cancels any earlier fetch first, so at most one launched fetch is live after this point.
        updateJob?.cancel()
        // withContext waits for coroutines launched inside it, so this call suspends until the
        // fetch finishes or is cancelled.
        withContext(mainDispatcher) {
            updateJob = launch {
                try {
                    val result = getTyphoonInfo.fetch()
                    Log.d("MapCoreStateHandler", "TyphoonInfo was got")
                    // Only Success installs a typhoon list. Error, Loading and Empty all reset the
                    // typhoon info, so a failed refresh removes earlier data instead of keeping
                    // it. If fetch throws, uiState is left unchanged.
                    when (result) {
                        is Result.Success<*> -> {
                            uiState.update { prev ->
                                prev.withTyphoonInfoList(result.value as List<*>)
                            }
                        }
                        is Result.Error<*>,
                        Result.Loading.INSTANCE,
                        Result.Empty.INSTANCE -> {
                            uiState.update { prev ->
                                prev.resetTyphoonInfo()
                            }
                        }
                    }
                    Log.d("MapCoreStateHandler", "Updated UiState")
                } finally {
                    // A cancelled older job can reach this finally after a newer call has already
                    // stored its own job. The identity check makes sure a job clears the field
                    // only when the field still holds that same job.
                    if (updateJob === coroutineContext[Job]) {
                        updateJob = null
                    }
                    Log.d("MapCoreStateHandler", "Clear Job variable")
                }
            }
        }
    }

    fun cancelUpdateJob() {
        updateJob?.cancel()
        updateJob = null
    }

    fun setRainfallEnabled(enabled: Boolean) {
        uiState.update { prev ->
            prev.setRainfallEnabled(enabled)
        }
    }

    fun setSnowCoverEnabled(enabled: Boolean) {
        // The position is captured only on enabling, and only if nothing is cached yet. Disabling
        // leaves the cache as it is.
        if (enabled && cachedMapState == null) {
            cachedMapState = mapState.value
        }
        uiState.update { prev ->
            prev.setSnowCoverEnabled(enabled)
        }
    }

    fun updateRainfall(rainfallTime: TimeOffset, enabled: Boolean) {
        uiState.update { prev ->
            prev.withRainfallTime(rainfallTime, enabled)
        }
    }

    fun updateCoordinate(coordinate: GeoCoordinate) {
        mapState.update { prev ->
            prev.withCenterCoordinate(coordinate)
        }
    }

    fun updateCopyrights(copyrightSet: Set<String>) {
        copyrightState.update { prev ->
            prev.withNameSet(copyrightSet)
        }
    }

    fun setTyphoonEnabled(enabled: Boolean) {
        if (enabled) {
            enableTyphoonLayer()
        } else {
            disableTyphoonLayer()
        }
    }

    fun setSnowCoverObservedTime(observedTime: String?) {
        uiState.update { prev ->
            prev.withSnowCoverObservedTime(observedTime)
        }
    }

    fun clearRequestErrors() {
        uiState.update { prev ->
            prev.clearRequestErrors()
        }
    }

    fun setDefinedRegulation(
        data: NTDefinedRegulationData
    ) {
        // Every regulation setter replaces the single regulation slot, so showing one kind removes
        // whatever kind was shown before.
        regulationState.value = RegulationUiStateCompanion.ofDefinedRegulation(DefinedRegulationDetail.from(data))
    }

    suspend fun updateSoldaVo(data: NTSoldaVoData) {
        // The display count is fetched before the display check on every call, even when the
        // result ends up unused.
        updateSoldaVoDisplayCount.fetch()
        val canDisplay = canDisplaySoldaVo.fetch()

        // When display is not allowed, a fixed UnknownRegulation is shown instead of the parsed
        // data.
        val item = if (canDisplay) SoldaVo.factory.create(data) else SoldaVo.UnknownRegulation.instance

        // Falls back to the empty state when the factory returns null.
        regulationState.value = item?.let {
            RegulationUiStateCompanion.ofSoldaVo(it)
        } ?: RegulationUiStateCompanion.none()
    }

    fun setTrafficCongestion(congestionData: NTTrafficCongestionData) {
        regulationState.value = RegulationUiStateCompanion.ofTrafficCongestion(TrafficCongestionDetailCompanion.fromData(congestionData))
    }

    fun setTrafficRegulation(regulationData: NTTrafficRegulationData) {
        regulationState.value = RegulationUiStateCompanion.ofTrafficRegulation(TrafficRegulationDetailCompanion.fromData(regulationData))
    }

    fun clearDefinedRegulation() {
        // This clear and the three that follow, together with resetRegulationState, all set the
        // same empty state, so any of them removes whichever regulation kind is currently shown.
        regulationState.value = RegulationUiStateCompanion.none()
    }

    fun clearSoldaVo() {
        regulationState.value = RegulationUiStateCompanion.none()
    }

    fun clearTrafficCongestion() {
        regulationState.value = RegulationUiStateCompanion.none()
    }

    fun clearTrafficRegulation() {
        regulationState.value = RegulationUiStateCompanion.none()
    }

    fun resetRegulationState() {
        regulationState.value = RegulationUiStateCompanion.none()
    }

    fun showRainfallRequestError() {
        uiState.update { prev ->
            prev.showRainfallRequestError()
        }
    }

    fun toggleMapLayerOption() {
        // Despite its name, this only hides the typhoon map request error, the same as
        // hideTyphoonMapRequestError.
        uiState.update { prev ->
            prev.hideTyphoonMapRequestError()
        }
    }

    fun hideRainfallRequestError() {
        uiState.update { prev ->
            prev.hideRainfallRequestError()
        }
    }

    suspend fun saveMapZoomLevel() {
        // This stores the index that restoreMapZoomLevel later reads back through
        // getLastMapZoomLevel.
        val currentIndex = mapState.value.zoomIndex
        saveLatestMapZoomLevel.updateZoom(currentIndex)
    }

    fun disableRainfall() {
        uiState.update { prev ->
            prev.setRainfallEnabled(false)
        }
    }

    fun clearTyphoonErrors() {
        uiState.update { prev ->
            prev.clearTyphoonErrors()
        }
    }

    private fun enableTyphoonLayer() {
        // Uses the same first-enable-only caching as setSnowCoverEnabled, so the position from
        // before the earlier of the two layers is kept.
        if (cachedMapState == null) {
            cachedMapState = mapState.value
        }
        uiState.update { prev ->
            prev.setTyphoonEnabled(true)
        }
    }

    // The wide-area camera for the typhoon is in place, so the zoom it asked for is done.
    fun onWideAreaViewApplied() {
        uiState.update { prev ->
            prev.withDefaultZoom()
        }
    }

    fun resetMapState() {
        // Removes only the centering-area offset that setOffset applies. The center, zoom and
        // region are kept.
        mapState.update { prev ->
            prev.withoutCenteringAreaOffset()
        }
    }

    fun refreshRainfallBaseDate() {
        uiState.update { prev ->
            prev.refreshRainfallBaseDate()
        }
    }

    fun resetTimeState() {
        timeState.value = MapVicsUiStateCompanion.getDefault()
    }

    fun zoomOut() {
        mapZoomUiState.update { prev ->
            prev.zoomOut()
        }
    }

    fun hideZoomControl() {
        mapZoomUiState.update { prev ->
            prev.withoutSpecifiedZoomIndex()
        }
    }

    fun disableTyphoon() {
        // Turns the layer off without touching cachedMapState. Callers that no longer need the
        // saved position call clearCachedMapState.
        disableTyphoonLayer()
    }

    fun setOffset(offset: BorderWidth) {
        // This offset belongs to the position state. updateOffset writes the separate
        // bottom-padding state instead.
        mapState.update { prev ->
            prev.withCenteringAreaOffset(offset)
        }
    }

    fun setCopyrightHeight(height: Int) {
        // The raw height is wrapped as a fixed width. The bottom padding stored beside it is not
        // touched.
        offsetState.update { prev ->
            prev.withCopyrightHeight(BorderWidth.Fixed(height))
        }
    }

    fun updateOffset(offset: BorderWidth) {
        offsetState.update { prev ->
            prev.withBottomPadding(offset)
        }
    }

    fun resetToTraffic() {
        uiState.update { prev ->
            prev.resetToTraffic()
        }
    }

    fun resetRequestFlags() {
        uiState.update { prev ->
            prev.resetRequestFlags()
        }
    }

    fun removeMarkerData(markerDataList: List<MapMarkerData>) {
        markerState.update { prev ->
            prev.minusMarkers(markerDataList)
        }
    }

    fun showMarkerPopup(markerData: PopupMarkerData) {
        // Replaces each popup marker that isSameAs reports as matching with its popup copy,
        // possibly more than one. The list length and order stay the same, and with no match the
        // list keeps the same elements.
        markerState.update { prev ->
            prev.withMarkers(
                prev.markerDataList.map {
                    if (it is PopupMarkerData && it.isSameAs(markerData)) {
                        it.copyWithPopup()
                    } else {
                        it
                    }
                }
            )
        }
    }

    fun addMarkerData(markerDataList: List<MapMarkerData>) {
        markerState.update { prev ->
            prev.plusMarkers(markerDataList)
        }
    }

    fun updateMarkerData(markerDataList: List<MapMarkerData>) {
        markerState.update { prev ->
            prev.withMarkers(markerDataList)
        }
    }

    fun hideMarkerPopup(markerData: PopupMarkerData) {
        markerState.update { prev ->
            prev.withMarkers(
                prev.markerDataList.map {
                    // Same matching as showMarkerPopup, but matches are replaced with
                    // copyWithoutPopup. The list size and order stay the same.
                    if (it is PopupMarkerData && it.isSameAs(markerData)) {
                        it.copyWithoutPopup()
                    } else {
                        it
                    }
                }
            )
        }
    }

    /**
     * Returns null when the user's car spec is not a bike spec, so no bike regulation setting is
     * produced for other vehicles.
     */
    suspend fun getUserCarInfo(): NTDefinedRegulationBikeSetting? {
        val carType = getUserCarType.getCarType()
        val bikeSpec = carType.spec as? BikeSpec
        return bikeSpec?.let { bike -> MapSettingsConvertersKt.toBikeRegulationSetting(bike) }
    }

    /**
     * Despite its name, this converts the user's car type into vehicle parameters and does not
     * read typhoon data.
     */
    suspend fun getTyphoonInfo(): NTSoldaVoVehicleParam? {
        val carType = getUserCarType.getCarType()
        return MapSettingsConvertersKt.toSoldaVoVehicleParam(carType)
    }

    fun setMapRegionOptions(
        coordinateList: List<GeoCoordinate>,
        mapRegionOptions: MapRegionOptions
    ) {
        mapState.update { prev ->
            prev.withRegion(
                MapPositionUiState.Region(coordinateList, mapRegionOptions)
            )
        }
    }

    suspend fun isBikeClosed(): List<MapTypes.ClosureType> {
        val carType = getUserCarType.getCarType()
        val regulationType = carType.regulationType

        // The result has either one element or none, so callers can pass it straight on as a list
        // of closure types.
        return if (regulationType.isBike) {
            listOf(MapTypes.ClosureType.BIKE_CLOSED)
        } else {
            emptyList()
        }
    }

    fun setMapMode(mapMode: MapType) {
        uiState.update { prev ->
            prev.withMapMode(mapMode)
        }
    }

    fun findMarker(
        predicate: (MapMarkerData) -> Boolean
    ): MapMarkerData? {
        // Reads one snapshot of the current markers and returns the first match in list order, or
        // null when none matches or the list is empty.
        return (markerState.value.markerDataList as List<MapMarkerData>).firstOrNull(predicate)
    }

    fun filterMarkers(
        predicate: (MapMarkerData) -> Boolean
    ): List<MapMarkerData> {
        // Works on the same snapshot as findMarker and keeps list order. Later marker updates do
        // not change the returned list.
        return (markerState.value.markerDataList as List<MapMarkerData>).filter(predicate)
    }

    fun clearRegion() {
        mapState.update { prev ->
            prev.withoutRegion()
        }
    }

    fun hideTyphoonMapRequestError() {
        uiState.update { prev ->
            prev.hideTyphoonMapRequestError()
        }
    }

    fun zoomIn() {
        mapZoomUiState.update { prev ->
            prev.zoomIn()
        }
    }

    fun showTyphoonMapRequestError() {
        uiState.update { prev ->
            prev.showTyphoonMapRequestError()
        }
    }

    fun dismissZoomHint() {
        // reset returns the zoom UI state to its own defaults, dropping any specified zoom index
        // along with the hint.
        mapZoomUiState.update { prev ->
            prev.reset()
        }
    }

    fun disableSnowCover() {
        uiState.update { prev ->
            prev.setSnowCoverEnabled(false)
        }
    }

    // The tap is forwarded as a refresh event (the camera moves there); without a specified center
    // it also becomes the center a map set up later opens on.
    fun handleCoordinateTap(coordinate: GeoCoordinate) {
        val state = mapState.value

        // Once a center is specified, the center itself is left to the camera's reports.
        if (!state.isCenterCoordinateSpecified) {
            updateCoordinate(coordinate)
        }
        // Emitted whether or not the center was set above. Because of the replay slot, the last
        // tap also reaches collectors that subscribe later.
        regionRefreshEvents.tryEmit(coordinate)
    }

    private fun disableTyphoonLayer() {
        uiState.update { prev ->
            prev.setTyphoonEnabled(false)
        }
    }

}
