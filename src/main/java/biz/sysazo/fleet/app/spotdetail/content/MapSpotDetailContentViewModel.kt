/*
 * Manages the spot detail panel shown over the map. At construction it builds one selected item
 * from whichever visit, address, station or POI is found in SavedStateHandle, and map centering,
 * Street View checks and marker popups all derive from that item. Panel flags and detail rows live
 * in uiState, while the item sits in selectedMarkerState, and each is exposed read-only as a
 * StateFlow. The init block starts two collectors in viewModelScope: one copies the add-visit
 * setting into UI state, and the other updates marker popups when the parking-focus flag changes.
 * Visit rows are built at once, while POI rows are fetched only when refreshSpotDetail is called.
 */
package biz.sysazo.fleet.app.spotdetail.content

import app.address.Address
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import geo.GeoCoordinate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.map.core.MapStateOperator
import app.map.core.MarkerController
import app.map.marker.MapMarkerData
import app.map.marker.VisitMarkerData
import app.map.marker.VisitParkingMarkerData
import app.poi.Poi
import app.spot.SpotDetail
import map.ui.MapPositionUiState
import app.util2.RemoteConfigHelper
import app.result.Result
import app.settings2.CompanySettingsCheck
import app.obvinor.SpotDetailProvider
import app.spotdetail.ui.EmptySpotDetailContent
import app.spotdetail.ui.MapSpotDetailContentUiState
import ui.peltaria.SearchSpotDetail
import app.station.Station
import app.visit2.Visit
import visit.ObviNorArgs
import app.datasource2.ObserveSettingsSource

/**
 * マップ上に表示される地図スポット詳細内容の表示状態を管理するViewModel。
 *
 * @property mapStateOperator マップの状態を操作するオペレータ。
 * @property mapMarkerStateOperator マップのマーカーの状態を操作するオペレータ。
 * @property searchSpotDetail SpotIdによる地図スポットの詳細情報を取得するユースケース。
 * @property getCanUseNavigationSetting ナビゲーション機能を使用できるかの設定情報取得ユースケース。
 * @property observeAddVisitEnabled 来訪登録機能を使用できるかの設定情報監視ユースケース。
 * @property savedStateHandle 画面の引数や状態を保持するハンドル。
 */
class MapSpotDetailContentViewModel(
    private val mapStateOperator: MapStateOperator,
    private val mapMarkerStateOperator: MarkerController,
    private val searchSpotDetail: SearchSpotDetail,
    private val getCanUseNavigationSetting: CompanySettingsCheck,
    private val observeAddVisitEnabled: ObserveSettingsSource,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * 保存された状態から取得する複数スポット詳細の値。未設定の場合は-1。
     */
    val multiSpotDetailType: Int by lazy {
        // Only onSpotPageSelected reads this value. With the -1 default, a page position triggers
        // centering only if it is also -1.
        savedStateHandle.get<Int>(
            "is_multi_spot_detail"
        ) ?: -1
    }

    /**
     * 保存された状態から取得した住所、駅、POIのいずれかを保持する。
     *
     */
    private val spotDetailTarget: ObviNorArgs? by lazy {
        // Keys are tried in the order address, station, POI, and the first one present wins. The
        // visit key is not consulted here, unlike visitDetailTarget and createInitialState.
        savedStateHandle.get<Address>(
            "spot_detail_address"
        )?.let {
            ObviNorArgs.companion.fromAddress(it)
        } ?: savedStateHandle.get<Station>(
            "spot_detail_station"
        )?.let {
            ObviNorArgs.companion.fromStation(it)
        } ?: savedStateHandle.get<Poi>(
            "spot_detail_poi"
        )?.let {
            ObviNorArgs.companion.fromPoi(it)
        }
    }

    /**
     * 保存された状態から取得した来訪地、住所、駅、POIのいずれかを保持する。
     *
     */
    private val visitDetailTarget: SpotDetailProvider? by lazy {
        // Keys are tried in the order visit, address, station, POI. A visit therefore takes
        // precedence even when an address is also saved, and the result is null when no key is
        // present.
        savedStateHandle.get<Visit>(
            "spot_detail_visit"
        )?.let {
            SpotDetailProvider.FACTORY.fromVisit(it)
        } ?: savedStateHandle.get<Address>(
            "spot_detail_address"
        )?.let {
            SpotDetailProvider.FACTORY.fromAddress(it)
        } ?: savedStateHandle.get<Station>(
            "spot_detail_station"
        )?.let {
            SpotDetailProvider.FACTORY.fromStation(it)
        } ?: savedStateHandle.get<Poi>(
            "spot_detail_poi"
        )?.let {
            SpotDetailProvider.FACTORY.fromPoi(it)
        }
    }

    /**
     * Holds the panel flags and detail rows. Every change goes through update, so the observer in
     * observeMarkerVisibility sees each new value.
     */
    private val uiState = MutableStateFlow(MapSpotDetailContentUiState())

    val uiStateFlow = uiState.asStateFlow()

    /**
     * Built once from saved state during construction. Nothing in this class replaces it
     * afterwards, so the selected item stays fixed for the ViewModel's lifetime.
     */
    private val selectedMarkerState = MutableStateFlow(createInitialState())

    val selectedMarkerStateFlow = selectedMarkerState.asStateFlow()

    /**
     * This block comes after the property initializers, so uiState and selectedMarkerState already
     * exist when the collectors start. Because uiStateFlow is a StateFlow, the marker observer
     * first receives the current flag and applies it.
     */
    init {
        // 来訪登録設定の変更を監視する
        observeMapState()
        // 駐車地点の表示状態を監視する
        observeMarkerVisibility()

        // 来訪地詳細の場合は初期状態でスポット情報詳細を表示する
        (selectedMarkerState.value.spotDetailItem as? VisitDetail)?.let {
            // Prefilling the rows makes uiModelList non-null for visits, so loadSpotDetail returns
            // early for them and no search is made.
            uiState.update { bundle ->
                bundle.withUiModelList(SpotDetailContentUiModel.companion.buildVisitDetailItems(it))
            }
        }
    }

    /**
     * 保存された住所、駅、POIのいずれかから作成した値を取得する。
     *
     * @return 住所、駅、POIのいずれも保存されていない場合はnull。
     */
    val spotDetailAddress get() = spotDetailTarget

    val visitDetail get() = visitDetailTarget

    /**
     * 現在選択されている座標を取得する。
     *
     * @return 選択された地点の座標。来訪地で駐車場にフォーカスしている場合は駐車場の座標を返す。
     */
    val selectedCoordinate: GeoCoordinate
        get() =
            selectedMarkerState.value.spotDetailItem.let { spotDetailItem ->
                if (spotDetailItem is VisitDetail && uiStateFlow.value.isFocusParkingSpot) {
                    // The parking coordinate is used only for a visit while isFocusParkingSpot is
                    // set. Addresses, stations and POIs always use their own coordinate.
                    spotDetailItem.parkingCoordinate
                } else {
                    spotDetailItem.coordinate
                }
            }

    /**
     * マップの中心座標を通知する Flow を取得する。
     *
     * @return マップの状態が変化するたびに中心座標を流す Flow。
     */
    val visitEnabledFlow
        get() = (mapStateOperator.observePositionState() as Flow<MapPositionUiState>).map { uiState ->
            uiState.centerCoordinate
        }

    /**
     * 駐車場へのフォーカス状態を切り替えてから、選択されているスポットに地図を移動させる。
     */
    fun moveMapToSpot() {
        // The update runs before selectedCoordinate is read, so the center reflects the new focus
        // state. For example, a visit with focus off is switched on and then centered on its
        // parking coordinate.
        uiState.update { bundle -> bundle.toggleFocusParkingSpot() }
        // For items that are not visits, the focus flag has no effect on the coordinate, so each
        // call re-centers on the same point.
        mapStateOperator.setCenter(selectedCoordinate)
    }

    /**
     * 詳細の表示状態を閉じた状態に戻す。
     */
    fun resetMapMovedFlag() {
        // This sets the flag to false, whatever its current value is.
        uiState.update { bundle -> bundle.withDetailOpened(false) }
    }

    /**
     * 地図が移動した際に[centerCoordinate]と選択中のスポットの座標が一致しているかを確認して、
     * ストリートビュー取得中フラグを更新する。
     */
    fun onMapCenterChanged(centerCoordinate: GeoCoordinate) {
        // Any difference from selectedCoordinate, including a parking focus switch, sets the flag
        // to true. It is set back to false only when the center matches exactly.
        val isCenterMoved = selectedCoordinate != centerCoordinate
        uiState.update { bundle -> bundle.withLoadingStreetView(isCenterMoved) }
    }

    fun onSpotPageSelected(position: Int) {
        // A page other than the stored value leaves the map where it is.
        if (position == multiSpotDetailType) {
            mapStateOperator.setCenter(selectedCoordinate)
        }
    }

    /**
     * Unlike moveMapToSpot, this leaves the parking-focus flag unchanged and centers on whatever
     * selectedCoordinate currently resolves to.
     */
    fun moveMapToCurrentSpot() {
        mapStateOperator.setCenter(selectedCoordinate)
    }

    /**
     * 表示していたデータをリセットする。
     */
    fun clearDetailState() {
        // This clears the displayed data. After a reset, a later refreshSpotDetail may search
        // again if uiModelList is empty.
        uiState.update { bundle -> bundle.reset() }
    }

    fun refreshSpotDetail() {
        // All of the skip conditions live in loadSpotDetail, so repeated calls are cheap once rows
        // exist.
        loadSpotDetail()
    }

    /**
     * The setting check is negated, and the function must be called from a coroutine.
     */
    suspend fun canUseNavigation(): Boolean = !getCanUseNavigationSetting.isDisabled()

    /**
     * The remote flag is checked first, so the coordinate is validated only when the feature is
     * on. The item's own coordinate is used even while parking is focused.
     */
    fun canUseStreetView() =
        RemoteConfigHelper.INSTANCE.isFeatureEnabled(RemoteConfigHelper.RemoteConfigKey.USE_STREET_VIEW) &&
            selectedMarkerState.value.spotDetailItem.coordinate.isValid()

    fun updateSelectedCoordinate() {
        // This copies the item's own coordinate, not selectedCoordinate, so a visit's parking
        // point is never used for Street View.
        uiState.update { uiState ->
            uiState.withStreetViewCoordinate(selectedMarkerStateFlow.value.spotDetailItem.coordinate)
        }
    }

    /**
     * 詳細の開閉状態を切り替える。
     */
    fun toggleMapVisibility() {
        // This flips isDetailOpened, turning true into false and false into true.
        uiState.update { bundle ->
            bundle.withDetailOpened(!uiState.value.isDetailOpened)
        }
    }

    /**
     * スポットの詳細情報を読み込む。
     */
    private fun loadSpotDetail() {
        // 既に値を取得している場合はAPIを呼び出さずに終了する
        if (uiState.value.uiModelList != null) return

        // POI以外の場合もAPIを呼び出さずに終了する
        val poiDetail = selectedMarkerState.value.spotDetailItem as? PoiDetail ?: return

        // SpotIdが空白でない場合のみスポット詳細情報を読み込む
        if (poiDetail.spotId.isBlank()) return

        viewModelScope.launch {
            // The searching state is set before the suspending call, so the panel shows progress
            // while the request runs.
            uiState.update { bundle -> bundle.withSearchingSpotDetail() }
            val spotId = poiDetail.spotId
            val providerId = poiDetail.providerId
            // Only Success produces rows. Error, Loading and Empty all end in withSearchError, so
            // every outcome clears the searching state.
            searchSpotDetail(spotId, providerId).let { result ->
                when (result) {
                    is Result.Success -> uiState.update { bundle ->
                        bundle.withUiModelListReset(
                            SpotDetailContentUiModel.companion.buildSpotDetailItems(result.value as SpotDetail)
                        )
                    }

                    is Result.Error,
                    Result.Loading.INSTANCE,
                    Result.Empty.INSTANCE,
                        -> uiState.update { bundle -> bundle.withSearchError() }
                }
            }
        }
    }

    /**
     * Keys are tried in the order visit, address, station, POI. When none is saved, the item wraps
     * EmptySpotDetailContent rather than being null.
     */
    private fun createInitialState(): MapSpotDetailItemUiState {
        return savedStateHandle.get<Visit>(
            "spot_detail_visit"
        )?.let {
            MapSpotDetailItemUiState.companion.fromVisit(it)
        } ?: savedStateHandle.get<Address>(
            "spot_detail_address"
        )?.let {
            MapSpotDetailItemUiState.companion.fromAddress(it)
        } ?: savedStateHandle.get<Station>(
            "spot_detail_station"
        )?.let {
            MapSpotDetailItemUiState.companion.fromStation(it)
        } ?: savedStateHandle.get<Poi>(
            "spot_detail_poi"
        )?.let {
            MapSpotDetailItemUiState.companion.fromPoi(it)
        } ?: MapSpotDetailItemUiState(
            EmptySpotDetailContent.INSTANCE
        )
    }

    /**
     * 選択されているスポットに関連する地図上のマーカー一覧を取得する。
     *
     * @return 選択されているスポットに紐づくマーカーのList。
     */
    private fun getSelectedSpotMarkers(): List<MapMarkerData> {
        // For any item that is not a visit, an empty list is returned, so updateSpotMarkers stops
        // before touching any popup.
        val selectedVisitId =
            (selectedMarkerState.value.spotDetailItem as? VisitDetail)?.visitId ?: return emptyList()

        // This keeps only visit and parking markers whose visitId matches the selected one. Every
        // other marker type is dropped.
        @Suppress("UNCHECKED_CAST")
        return mapMarkerStateOperator.filterMarkers { mapMarker ->
            when (mapMarker) {
                is VisitParkingMarkerData -> mapMarker.visitId == selectedVisitId
                is VisitMarkerData -> mapMarker.visitId == selectedVisitId
                else -> false
            }
        } as List<MapMarkerData>
    }

    /**
     * distinctUntilChanged makes other uiState changes, such as loading flags, skip marker work.
     * Popups are touched only when isParkingSpotFocusOnly actually changes.
     */
    private fun observeMarkerVisibility() {
        uiStateFlow
            .map { uiState ->
                uiState.isParkingSpotFocusOnly
            }
            .distinctUntilChanged()
            .onEach { isParkingSpotFocusOnly ->
                updateSpotMarkers(isParkingSpotFocusOnly)
            }.launchIn(viewModelScope)
    }

    /**
     * Every emitted setting value replaces canAddVisit in the UI state, and this continues until
     * viewModelScope is cancelled.
     */
    private fun observeMapState() {
        (observeAddVisitEnabled.observeSettings() as Flow<Boolean>).onEach { isVisitEnabledConfig ->
            uiState.update { bundle ->
                bundle.withCanAddVisit(isVisitEnabledConfig)
            }
        }.launchIn(
            viewModelScope
        )
    }

    /**
     * Does nothing when the selected item is not a visit or has no parking marker. When the flag
     * is true, the visit marker's popup is hidden and the parking marker's popup shown; otherwise
     * only the parking marker's popup is hidden.
     */
    private fun updateSpotMarkers(isParkingSpotFocusOnly: Boolean) {
        val selectedSpotMarkers = getSelectedSpotMarkers()

        // When several parking markers match, the first one in filter order is used.
        val parkingSpotMarker =
            selectedSpotMarkers.firstOrNull { it is VisitParkingMarkerData } as? VisitParkingMarkerData
                ?: return

        if (isParkingSpotFocusOnly) {
            // The visit marker is optional here. If it is missing, the parking popup is still
            // shown.
            val visitSpotMarker =
                selectedSpotMarkers.firstOrNull { it is VisitMarkerData } as? VisitMarkerData
            visitSpotMarker?.let { mapMarkerStateOperator.hidePopup(it) }
            mapMarkerStateOperator.showPopup(parkingSpotMarker)
        } else {
            mapMarkerStateOperator.hidePopup(parkingSpotMarker)
        }
    }

    companion object
}
