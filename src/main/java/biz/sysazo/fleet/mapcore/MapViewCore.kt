/*
 * Builds a map view on demand and keeps it in step with two state holders while a lifecycle owner
 * observes this class. Register it as a lifecycle observer: onCreate starts all flow collectors,
 * and attachMapView runs setupMap the first time to create the view, layers, overlays and
 * listeners. Map callbacks such as render results, follow mode, layout size, taps and clicks write
 * state back into the holders. The flows push mode, rainfall, typhoon, zoom, marker, offset and
 * region changes into the controller. All map calls go through the nullable mapInstance, so
 * emissions before setupMap or after release leave the map untouched.
 */
package biz.sysazo.fleet.mapcore

import android.content.Context
import android.graphics.PointF
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import animation.AnimationTiming
import com.google.gson.JsonObject
import geo.GeoCoordinate
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.options.access.NTMapAccess
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureErrorType
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallCondition
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoCondition
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoData
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoCondition
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonCondition
import com.sysazo.components.map3.util.MapScaleUtils
import location.NTGeoLocationMappersKt.toNTGeoLocation
import app.map.core.MapAccessFactory
import app.map.core.MapCoreStateHandler
import biz.sysazo.fleet.R
import app.map.core.ScaleBarProvider
import route.designated.RainfallQuery
import route.designated.TermStatus
import map.route2.RouteConditionRegistry
import map.route2.RouteLineInfoCache
import app.map.location.LocationCache
import java.util.EnumMap
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.overlay3.FloorLayerOverlay
import ui.lifecycle.collectInLifecycle
import app.traffic.model.MapTypes
import app.map.control.MapController
import app.geo.LocationFix
import app.geo.StrokeStyle
import app.geo.ZoomRange
import map.settings.convert.MapSettingsConvertersKt.toLocationSnapshot
import map.settings.convert.MapSettingsConvertersKt.toMapDisplayTheme
import map.settings.convert.MapSettingsConvertersKt.toMapPadding
import map.settings.convert.MapSettingsConvertersKt.toMapTimeShift
import app.map.MapTypeConverter.toMapStyle
import map.traffic.MapCenterOffsetRatio
import map.traffic.GpsState
import map.traffic.MapLayoutSize
import map.traffic.Priority
import mapview.MapFrameLayout
import app.map.marker.MapMarkerData
import app.map.marker.MapMarkerView
import app.map.marker.PopupMarkerData
import app.map.overlay2.DistanceMarker
import app.map.layer2.BikeRegulationController.BikeRegulationType
import soldavo.SoldaVoConditionFactory
import map.ui.MapZoomUiState
import map.ui.TrackingModeKt.toFollowMode
import map.traffic.MapCenterOffsetRatio.Companion as MapCenterOffsetRatioCompanion
import map.traffic.RegulationType.Companion as RegulationTypeCompanion

/**
 * SYSAZO MAPの状態を管理・描画する
 * [context] Context for resources, Mapの初期化などに使用
 * [accessFactory] Mapの初期化・アクセスを行う
 * [mapCoreStateHolder] Mapに表示する状態を一括管理
 * [locationTrackingStateHolder] Locationの状態を一括管理
 * [centerOffsetRatioCalculator] 地図の中心位置のオフセット比率を計算
 */
class MapViewCore(
    private val context: Context,
    private val accessFactory: MapAccessFactory,
    private val mapCoreStateHolder: MapCoreStateHandler,
    internal val locationTrackingStateHolder: MapLocationTrackingStateHolder,
    private val centerOffsetRatioCalculator: ScaleBarProvider,
) : DefaultLifecycleObserver {

    /**
     * Controller taken from mapView.map in setupMap and set to null in release, so every use is a
     * safe call that does nothing while no map exists.
     */
    private var mapInstance: MapController? = null
    /**
     * attachMapView checks this for null to decide whether to run setupMap, so a call after
     * release builds a new view.
     */
    private var mapView: MapFrameLayout? = null

    /**
     * These three overlays are created only by setupLocationOverlay, which runs only when tracking
     * is enabled; otherwise they stay null and the collectors that touch them skip them.
     */
    private var locationOverlay: FloorLayerOverlay? = null
    private var trafficOverlay: LocationCache? = null
    private var weatherOverlay: DistanceMarker? = null
    /**
     * Holds the defined-regulation load started in setupMap or set through setJob; refreshMapState
     * joins it while it is still active before restarting updates.
     */
    private var job: Job? = null
    /**
     * Zoom table of 14 entries, indices 0 to 13, handed to setZoomTable together with the state's
     * zoomIndex; the fields below pick entries by fixed index, so reordering or shortening this
     * array changes them.
     */
    private val mapZoomLevels = floatArrayOf(
        6.0f,
        6.53f,
        7.53f,
        8.34f,
        9.39f,
        10.37f,
        11.39f,
        12.49f,
        13.29f,
        14.29f,
        15.44f,
        16.45f,
        17.48f,
        18.48f,
    )
    /**
     * Index 13 is 18.48 and index 3 is 8.34; together they form the traffic info zoom range in
     * setupTrafficInfo.
     */
    private val maxZoomLevel = mapZoomLevels[13]
    private val minZoomLevel = mapZoomLevels[3]
    private val trafficUpdateInterval = MapTypes.UpdateInterval.INTERVAL_5_MIN
    /**
     * Index 9 is 14.29, the upper bound of the typhoon zoom range built in buildTyphoonCondition.
     */
    private val maxTyphoonZoomLevel = mapZoomLevels[9]
    /**
     * Lazy because it resolves colour resources from context; it is first built when
     * setupLocationOverlay applies it to the location overlay.
     */
    private val polygonStyle by lazy {
        StrokeStyle.builder().setFillColor(
            ContextCompat.getColor(
                context,
                R.color.map_polygon_fill,
            ),
        )
            .setStrokeColor(ContextCompat.getColor(context, R.color.map_polygon_stroke))
            .setOutlineColor(ContextCompat.getColor(context, R.color.map_polygon_outline))
            .build()
    }

    /** 地図上に表示しているマーカーを一覧で持つ */
    private val mapMarkers = mutableListOf<MapMarkerView>()

    /** 地図上に表示しているルートや規制を一覧で持つ */
    private val geoJsonController = RouteConditionRegistry()

    /** ルートや規制がセットされた時のスタイル設定を行う*/
    private val lineData = RouteLineInfoCache(context)

    /** 地図のメイン設定処理 */
    private suspend fun setupMap() {
        // The access listener turns request results into holder error flags: for RAINFALL and
        // TYPHOON, success hides the matching error and failure shows it; other request types are
        // ignored.
        val access: NTMapAccess = accessFactory.create(
            context.applicationContext,
            object : NTOnAccessRequestListener {
                override fun onAccessSuccess(type: NTOnAccessRequestListener.NTMapRequestType) {
                    if (type == NTOnAccessRequestListener.NTMapRequestType.RAINFALL) {
                        mapCoreStateHolder.hideRainfallRequestError()
                    }
                    if (type == NTOnAccessRequestListener.NTMapRequestType.TYPHOON) {
                        mapCoreStateHolder.hideTyphoonMapRequestError()
                    }
                }

                override fun onAccessFailure(type: NTOnAccessRequestListener.NTMapRequestType) {
                    if (type == NTOnAccessRequestListener.NTMapRequestType.RAINFALL) {
                        mapCoreStateHolder.showRainfallRequestError()
                    }
                    if (type == NTOnAccessRequestListener.NTMapRequestType.TYPHOON) {
                        mapCoreStateHolder.showTyphoonMapRequestError()
                    }
                }
            },
        )
        // Only when the holder reports the map as not ready and tracking is enabled is the state's
        // coordinate replaced with the latest self location, so the centre read below starts on
        // the user.
        if (mapCoreStateHolder.isMapNotReady() && locationTrackingStateHolder.isTrackingEnabled) {
            val latestLocation = locationTrackingStateHolder.getLatestSelfLocation()
            mapCoreStateHolder.updateCoordinate(latestLocation.coordinate)
            // With the map centred on the initial location, the holder starts tracking it.
            locationTrackingStateHolder.enableAutoTracking()
        }
        // Centre, zoomIndex and direction are read from getMapState after the possible update
        // above, so that update must come first for the initial camera to use it.
        val center = toNTGeoLocation(mapCoreStateHolder.getMapState().centerCoordinate)
        val options =
            NTMapOptions(access).apply {
                setBaseDatum(NTDatum.TOKYO)
                setScaleVisible(true)
                setIsClearScrollOffset(true)
                setZoomTable(mapZoomLevels, mapCoreStateHolder.getMapState().zoomIndex)
                // The scale is moved up by the total offset: an offset that converts to 48 px
                // gives PointF(0, -48). The offset collector later applies the same formula on
                // every change.
                setScaleOffset(PointF(0F, -mapCoreStateHolder.getOffsetState().totalOffset.toPixels(context)))
                setCenterLocation(center)
                setSnowCoverResources(createSnowCoverResources())
                setDirection(mapCoreStateHolder.getMapState().direction)
            }
        // The view is initialised with the options built above; the controller used everywhere
        // else is then read from its map property.
        mapView = MapFrameLayout(context).apply {
            initialize(options)
        }
        // Views are built from the marker flow's current value, and each one is also added to
        // mapMarkers, so the marker collector's diff treats them as already shown and does not add
        // them a second time.
        val markers = mapCoreStateHolder.getMarkerStateFlow().value.markerDataList.map {
            MapMarkerView(context, it as MapMarkerData)
        }
        val selfLocation = locationTrackingStateHolder.getLatestSelfLocation()
        // The setup order inside apply is: map mode and theme, one unanimated zoom-out step, scale
        // hidden, gesture and state listeners, unanimated user location, map type, snow cover
        // listener, and finally markers.
        mapInstance = mapView?.map?.apply {
            setMapMode(
                MapTypes.MapMode.NORMAL,
                MapTypes.DisplayTheme.AUTOMATIC,
            )
            zoomOutStep(false)
            setScaleVisible(false)
            setupGestureListener(this)
            setupStateEventListeners()
            // The self location is placed without animation, from the same latest location read
            // just above.
            updateUserLocation(toLocationSnapshot(selfLocation), false)
            setMapMode(
                MapTypes.MapType.NORMAL,
            )
            // The snow cover observed time reported by the map is forwarded unchanged to the
            // holder.
            setSnowCoverListener { observedTime ->
                mapCoreStateHolder.setSnowCoverObservedTime(observedTime)
            }
            markers.forEach {
                addMarker(it)
                mapMarkers.add(it)
            }
        }
        // This uses the same condition as observeLifecycleFlows, so the tracking collectors only
        // run when the overlays they touch are created here.
        if (locationTrackingStateHolder.isTrackingEnabled) {
            setupLocationOverlay()
        }
        mapInstance?.let {
            setupTrafficInfo(it)
        }
        // coroutineScope suspends until both the launched regulation load and setupSoldaVo have
        // finished, so setFigureListener runs after both. The launched job is also stored so that
        // refreshMapState can wait for it.
        coroutineScope {
            job = launch {
                mapInstance?.let { loadDefinedRegulation(it) }
            }
            mapInstance?.let { setupSoldaVo(it) }
        }
        setFigureListener()
    }

    /** 地図を保持しているViewを、渡されたViewに配置する */
    suspend fun attachMapView(parentView: ViewGroup) {
        // The map is built only when no view exists yet. The view must not already have a parent,
        // because ViewGroup.addView rejects a child that has one. Index 0 places the map beneath
        // the parent's other children.
        if (mapView == null) {
            setupMap()
        }
        parentView.addView(mapView, 0)
    }

    /**
     * Listeners are cleared first, because clearMapListeners works through mapInstance, which is
     * set to null at the end. The view is then destroyed and every map reference dropped, so later
     * emissions do nothing.
     */
    private fun release() {
        clearMapListeners()
        weatherOverlay = null
        trafficOverlay = null
        locationOverlay = null
        mapView?.onDestroy()
        mapView = null
        mapInstance = null
    }

    /**
     * Collectors start here, before any map may exist. Until setupMap runs, emissions only reach
     * the holders; for example, resetMapState and clearRegion are still called.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observeLifecycleFlows(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * The view is paused before pauseMapUpdates stops the controller's updates.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView?.onPause()
        // Pausing the lifecycle also stops auto update and resets the holder's traffic info time.
        pauseMapUpdates()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView?.onResume()
    }

    /**
     * The start, resume and stop callbacks are forwarded to the view when one exists; they do
     * nothing before setupMap or after release.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView?.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView?.onStop()
    }

    /**
     * The controller builds a condition from figureId. A null result, which includes the case of
     * no map, is ignored. Otherwise the status picks the active or inactive list, which later
     * decides the line attribute in createLineInfoList.
     */
    private fun handleFigureEvent(figureEvent: RainfallQuery) {
        val rule = mapInstance?.createFigureCondition(figureEvent.figureId)

        if (rule != null) {
            when (figureEvent.status) {
                TermStatus.ACTIVE -> geoJsonController.addActiveCondition(rule)
                TermStatus.INACTIVE -> geoJsonController.addInactiveCondition(rule)
            }
        }
    }

    /**
     * Sets to null the five listeners registered by setupStateEventListeners and
     * setupGestureListener.
     */
    private fun clearMapListeners() {
        mapInstance?.run {
            setRenderResultListener(null)
            setFollowModeListener(null)
            setMapTouchListener(null)
            setMapLayoutListener(null)
            setPoiSelectionListener(null)
        }
    }

    /** 地図の表示位置や追従モードなどの変化を受け取るListener */
    private fun MapController.setupStateEventListeners() {
        // Each render result reports the position, a zoom UI state built from the min/max scale
        // flags, and the controller's lastUpdateDate as the timestamp.
        setRenderResultListener { position ->
            val timestamp = lastUpdateDate
            mapCoreStateHolder.updateMapPosition(
                position,
                calculateViewport(this),
                timestamp,
            )
        }
        setFollowModeListener { mode ->
            locationTrackingStateHolder.setTrackingMode(mode)
        }
        setMapLayoutListener { width, height ->
            mapCoreStateHolder.setMapLayoutSize(MapLayoutSize(width, height))
        }
        // A null list is ignored. Non-String entries are dropped, and LinkedHashSet keeps
        // first-seen order without duplicates: ["A", 1, "A", "B"] becomes {"A", "B"}.
        setPoiSelectionListener { copyrights ->
            if (copyrights != null) {
                mapCoreStateHolder.updateCopyrights(copyrights.filterIsInstance<String>().toCollection(LinkedHashSet()))
            }
        }
    }

    /** 地図上の地図情報をタップした時の処理を受け取るListener */
    private fun setupGestureListener(composableMap: MapController) {
        // The touch listener gets both the controller and this core, so it can reach the internal
        // accessors at the end of the class.
        composableMap.setMapTouchListener(MapTouchListener(composableMap, this))
    }

    /** 地図上に線や面を描画するための設定 */
    private fun setFigureListener() {
        // Only getFigures and filterFigures produce styles, both through createLineInfoList; the
        // update, remove and error callbacks do nothing.
        mapInstance?.setGeoJsonFigureListener(
            object : MapController.GeoJsonFigureListener {
                override fun getFigures(
                    condition: NTGeoJsonFigureCondition?,
                    list: List<*>?,
                    properties: JsonObject,
                ): List<NTGeoJsonFigureLineInfo> {
                    return createLineInfoList(condition, properties)
                }

                override fun updateFigures(
                    condition: NTGeoJsonFigureCondition?,
                    rect: NTGeoRect?,
                    properties: JsonObject?,
                ) {
                }

                override fun removeFigures(condition: NTGeoJsonFigureCondition?) {
                }

                override fun filterFigures(
                    condition: NTGeoJsonFigureCondition?,
                    list: List<*>?,
                    properties: JsonObject,
                ): List<NTGeoJsonFigureLineInfo> {
                    return createLineInfoList(condition, properties)
                }

                override fun onError(
                    condition: NTGeoJsonFigureCondition?,
                    type: NTGeoJsonFigureErrorType?,
                ) {
                }
            },
        )
    }

    /** 実線の線や面に対してのみスタイルを返す */
    private fun createLineInfoList(
        condition: NTGeoJsonFigureCondition?,
        properties: JsonObject,
    ): List<NTGeoJsonFigureLineInfo> {
        // Figures whose inline or outline style is not "solid" get an empty list. The properties
        // need inline and outline objects with string fields, because Gson's get returns null for
        // a missing member and the chained calls then throw.
        if (properties.isSolidLineStyle().not()) {
            return ArrayList()
        }
        // The attribute comes from the state geoJsonController holds for this condition (active or
        // inactive, as registered by handleFigureEvent) and from the inline colour; lineData turns
        // it into exactly one line info.
        val lineAttribute = geoJsonController.getConditionState(condition).createAttribute(
            properties.readInlineColor(),
        )
        return mutableListOf(lineData.getLineInfo(lineAttribute))
    }

    /** 地図に表示するための線の色を取得 */
    private fun JsonObject.readInlineColor(): String {
        return get("inline").asJsonObject.get("color").asString
    }

    /** 内側と外側の線がどちらも実線かどうか */
    private fun JsonObject.isSolidLineStyle(): Boolean {
        return get("inline").asJsonObject.get("line_style").asString == "solid" &&
            get("outline").asJsonObject.get("line_style").asString == "solid"
    }

    /**
     * Each collector takes one UI state field, usually drops repeats, and applies it to the
     * controller. Most collect at STARTED; the update toggle collects at RESUMED.
     */
    private fun observeFlows(owner: LifecycleOwner) {
        mapCoreStateHolder.getUiStateFlow()
            .map { it.mapMode }
            .distinctUntilChanged()
            .onEach { style ->
                mapInstance?.setMapMode(toMapStyle(style))
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // True runs refreshMapState, which may suspend until the regulation job finishes; false
        // pauses updates. onPause also pauses updates on its own, whatever this flag says.
        mapCoreStateHolder.getUiStateFlow()
            .map { it.isMapUpdateEnabled }
            .distinctUntilChanged()
            .onEach { enabled ->
                if (enabled) {
                    refreshMapState()
                } else {
                    pauseMapUpdates()
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.RESUMED)

        // A new rainfall condition is built on each change, and its visibility also sets the snow
        // edge.
        mapCoreStateHolder.getUiStateFlow()
            .map { it.isRainfallEnabledState }
            .distinctUntilChanged()
            .onEach { isVisible ->
                val condition = NTRainfallCondition()
                condition.setIsVisible(isVisible)
                condition.setSnowEdge(isVisible)
                mapInstance?.setRainfallCondition(condition)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // The rainfall time is converted with toMapTimeShift before it reaches the controller.
        mapCoreStateHolder.getUiStateFlow()
            .map { it.rainfallTime }
            .distinctUntilChanged()
            .onEach { source ->
                mapInstance?.setRainfallDrawTime(toMapTimeShift(source))
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // There is no distinctUntilChanged, so every emission with true requests the rainfall
        // again. The holder takes a new base date (clearing the request) before the map call.
        mapCoreStateHolder.getUiStateFlow()
            .map { it.isShouldRequestRainfall }
            .onEach { requested ->
                if (requested) {
                    mapCoreStateHolder.refreshRainfallBaseDate()
                    mapInstance?.setRainfallConvertDate(null)
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // Traffic congestion is clickable only while the map is in overlay mode.
        mapCoreStateHolder.getUiStateFlow()
            .map { it.isMapModeOverlay }
            .distinctUntilChanged()
            .onEach {
                mapInstance?.setTrafficCongestionClickable(it)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // A new typhoon condition with icons and zoom range is built for every visibility change.
        mapCoreStateHolder.getUiStateFlow()
            .map { it.isTyphoonEnabledState }
            .distinctUntilChanged()
            .onEach { isVisible ->
                val condition = buildTyphoonCondition()
                condition.setVisible(isVisible)
                mapInstance?.setTyphoonCondition(condition)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // Re-runs only when either view flag changes. The typhoon's wide-area view wins over the
        // snow cover's area view, and clearing both restores the saved camera.
        mapCoreStateHolder.getUiStateFlow()
            .distinctUntilChanged(ItemComparator)
            .onEach { state ->
                if (state.isTyphoonEnabledState) {
                    // By the argument order the restore step below uses, the typhoon view targets
                    // zoom index 0 with zero tilt and direction. onWideAreaViewApplied is reported
                    // only when the animation ends; a cancelled animation reports nothing.
                    val position = LocationFix(null, 0.0F, 0.0F, 0.0F, Float.MIN_VALUE)
                    mapInstance?.animateTo(position, createCameraAnimation(), object : MapController.StateListener {
                        override fun onStart() {}

                        override fun onEnd() {
                            mapCoreStateHolder.onWideAreaViewApplied()
                        }

                        override fun onCancel() {}
                    })
                    return@onEach
                }
                if (state.isSnowCoverEnabledState) {
                    // The snow cover view uses zoom index 2 with the same camera animation, but no
                    // listener, so the holder is not told when it ends.
                    val position = LocationFix(null, 2.0F, 0.0F, 0.0F, Float.MIN_VALUE)
                    mapInstance?.animateTo(position, createCameraAnimation(), null)
                    return@onEach
                }
                // 保存しておいた表示位置と追従モードに戻す
                val cameraState = mapCoreStateHolder.getCachedMapState() ?: return@onEach
                val position = LocationFix(
                    null,
                    cameraState.zoomIndex,
                    cameraState.tilt,
                    cameraState.direction,
                    Float.MIN_VALUE,
                )
                mapInstance?.animateTo(position)
                mapCoreStateHolder.clearCachedMapState()
                val trackingMode = toFollowMode(locationTrackingStateHolder.getTrackingState())
                mapInstance?.setTrackingMode(trackingMode, false)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)
    }

    /**
     * Three collectors read the mode flow, each keyed on a different field; the first emission
     * passes each dedup, so each collector runs once when it starts.
     */
    private fun observeLocationFlows(owner: LifecycleOwner) {
        val holder = locationTrackingStateHolder
        // When tracking turns on, the follow mode is applied with animation. When it turns off
        // without heading-up, the direction is set to 0 with animation. In both cases the centre
        // offset is recomputed with animation once the view is laid out.
        holder.getModeStateFlow()
            .distinctUntilChangedBy { it.isTracking }
            .onEach { state ->
                if (state.isTracking) {
                    mapInstance?.setTrackingMode(toFollowMode(state), true)
                } else if (!state.isHeadingUp) {
                    mapInstance?.setDirection(0.0F, true)
                }
                // doOnLayout runs right away if the view is already laid out with no pending
                // layout, and otherwise after the next layout, so the view size read here is not
                // zero.
                mapView?.doOnLayout {
                    mapInstance?.let {
                        applyMapPosition(getViewSize(it), locationTrackingStateHolder.isHeadingUp(), true)
                    }
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // A heading-up change reapplies the follow mode and the centre offset, both without
        // animation.
        holder.getModeStateFlow()
            .distinctUntilChangedBy { it.isHeadingUp }
            .onEach { state ->
                mapInstance?.setTrackingMode(toFollowMode(state), false)
                mapView?.doOnLayout {
                    mapInstance?.let {
                        applyMapPosition(getViewSize(it), locationTrackingStateHolder.isHeadingUp(), false)
                    }
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // The distance marker overlay is enabled only while tracking.
        holder.getModeStateFlow()
            .map { it.isTracking }
            .distinctUntilChanged()
            .onEach { isTracking ->
                weatherOverlay?.setEnabled(isTracking)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)
    }

    private fun observeTrackingFlows(owner: LifecycleOwner) {
        // Every layout size emission reapplies the offset without animation; there is no dedup
        // here, but applyMapPosition skips offsets that are already set.
        mapCoreStateHolder.getMapLayoutSizeFlow()
            .onEach { size ->
                val isHeadingUp = locationTrackingStateHolder.isHeadingUp()
                applyMapPosition(size, isHeadingUp, false)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        val holder = locationTrackingStateHolder
        // Only gpsState changes pass through; each one recomputes the centre offset with animation
        // after layout.
        holder.getLocationStateFlow()
            .distinctUntilChangedBy { it.gpsState }
            .onEach {
                mapView?.doOnLayout {
                    mapInstance?.let {
                        applyMapPosition(getViewSize(it), locationTrackingStateHolder.isHeadingUp(), true)
                    }
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // The location icon and its anchor both follow the GPS state, replacing the
        // GPS_NOT_TRACKING icon and zero anchor set in setupLocationOverlay.
        holder.getLocationStateFlow()
            .map { it.gpsState }
            .distinctUntilChanged()
            .onEach { status ->
                locationOverlay?.let { overlay ->
                    overlay.setNormalIconRes(status.textRes)
                    overlay.setAnchor(status.createPointF(context))
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // The location cache layer is shown only while the holder's log mark flag is true.
        holder.getMapTrackingLogMarkVisibleFlow()
            .distinctUntilChanged()
            .onEach { isVisible ->
                trafficOverlay?.setEnabled(isVisible)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // Animation depends on the gap between the new direction and currentSpot?.speed; when the
        // controller or spot is null, the update is not animated. Each location is also appended
        // to the location cache layer.
        holder.getSelfLocationFlow()
            .onEach { location ->
                val lastHeading = mapInstance?.currentSpot?.speed
                val animated = shouldUpdateHeading(location.direction, lastHeading)
                mapInstance?.updateUserLocation(toLocationSnapshot(location), animated)
                trafficOverlay?.addLocation(toNTGeoLocation(location.coordinate))
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)
    }

    /**
     * The tracking collectors start only if tracking is enabled when onCreate runs; later changes
     * of that flag do not start them.
     */
    private fun observeLifecycleFlows(owner: LifecycleOwner) {
        if (locationTrackingStateHolder.isTrackingEnabled) {
            observeTrackingFlows(owner)
            observeLocationFlows(owner)
        }
        observeFlows(owner)
        observeDisplayFlows(owner)
        val stateHolder = mapCoreStateHolder

        // Only the theme changes here; the controller's current mapMode is passed back unchanged.
        stateHolder.getPalletModeFlow()
            .distinctUntilChanged()
            .onEach { setting ->
                mapInstance?.setMapMode(mapInstance?.mapMode, toMapDisplayTheme(setting))
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // The string ratio comes from the fontRatio field of the rainfall time flow.
        stateHolder.getRainfallTimeFlow()
            .map { it.fontRatio }
            .distinctUntilChanged()
            .onEach { scale ->
                mapInstance?.setStringRatio(scale)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // Markers are matched by isSameAs, removals first, then additions. Example: shown {A, B},
        // new {B, C}: A is removed, C is added, and B's view is kept as it is. Popup states are
        // then applied only to PopupMarkerData items.
        stateHolder.getMarkerStateFlow()
            .onEach { markerState ->
                val currentItems = markerState.markerDataList.filterIsInstance<MapMarkerData>()
                // 新しい一覧に含まれないマーカーを地図から外す
                val removedItems = mapMarkers.filterNot { item ->
                    currentItems.any { currentItem -> currentItem.isSameAs(item.getMapMarkerData()) }
                }
                removedItems.forEach {
                    mapMarkers.remove(it)
                    mapInstance?.removeMarker(it)
                }
                // まだ表示していないマーカーを地図に追加する
                val newItems = currentItems.filterNot { currentItem ->
                    mapMarkers.any { oldItem -> oldItem.getMapMarkerData().isSameAs(currentItem) }
                }
                newItems.forEach { markerItem ->
                    val mapMarker = MapMarkerView(context, markerItem)
                    mapMarkers.add(mapMarker)
                    mapInstance?.addMarker(mapMarker)
                }
                val results = currentItems.filterIsInstance<PopupMarkerData>()
                results.forEach { updateTrafficFocusPopup(it) }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // Same formula as in setupMap: the scale's y offset is the negative total offset in
        // pixels.
        stateHolder.getOffsetStateFlow()
            .onEach { offsetState ->
                mapInstance?.setScaleOffset(PointF(0.0F, -offsetState.totalOffset.toPixels(context)))
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // The dedup runs before filterNotNull, so a null between two equal offsets lets the same
        // offset through again. resetMapState runs immediately, while the offset itself is applied
        // only after layout and without animation.
        stateHolder.getMapStateFlow()
            .map { it.specifiedCenteringAreaOffset }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { offset ->
                mapView?.doOnLayout {
                    val controller = mapInstance ?: return@doOnLayout
                    val size = getViewSize(controller)
                    val ratio = centerOffsetRatioCalculator.createScaleBarWithOffset(
                        size.width,
                        size.height,
                        offset.toPixels(context).toInt(),
                    )
                    // The offset is not set when the computed ratio already equals the
                    // controller's centerPixelX and centerPixelY.
                    if (ratio.xRatio == mapInstance?.centerPixelX &&
                        ratio.yRatio == mapInstance?.centerPixelY
                    ) {
                        return@doOnLayout
                    }
                    mapInstance?.setCenterOffset(ratio.xRatio, ratio.yRatio, false)
                }
                mapCoreStateHolder.resetMapState()
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // Each emission moves the map without animation and then asks the holder for a region
        // refresh; there is no dedup, so repeated locations move the map again.
        stateHolder.getRegionRefreshFlow()
            .onEach { location ->
                mapInstance?.moveToLocation(toNTGeoLocation(location), false)
                mapCoreStateHolder.requestRegionRefresh()
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // Padding comes from the request options with the total offset added on the left. The
        // bounds cover every coordinate, and the move waits for layout. The region is cleared at
        // once, so a second equal request is still seen as a change once it follows the null.
        stateHolder.getMapStateFlow()
            .map { it.specifiedRegion }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { request ->
                mapInstance?.let { controller ->
                    val padding = request.options
                        .withLeftPadding(stateHolder.getOffsetState().totalOffset)
                        .let { toMapPadding(it, context) }
                    val locations = request.coordinates.map { toNTGeoLocation(it as GeoCoordinate) }
                    val bounds = MapScaleUtils.getBoundingRegion(locations)
                    mapView?.doOnLayout {
                        controller.moveTo(bounds, padding, false, null)
                    }
                }
                mapCoreStateHolder.clearRegion()
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // Every shared event goes to handleFigureEvent, which registers its figure condition as
        // active or inactive.
        stateHolder.getSharedEventFlow()
            .onEach { figureEvent ->
                handleFigureEvent(figureEvent)
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)
    }

    private fun observeDisplayFlows(owner: LifecycleOwner) {
        val stateHolder = mapCoreStateHolder
        // Because of the dedup, shouldZoomIn must return to false before another true zooms again.
        // Each request steps in with animation and dismisses the zoom hint; zoom-out works the
        // same way.
        stateHolder.getMapZoomUiStateFlow()
            .map { it.shouldZoomIn }
            .distinctUntilChanged()
            .onEach { requested ->
                if (requested) {
                    mapInstance?.zoomInStep(true)
                    mapCoreStateHolder.dismissZoomHint()
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        stateHolder.getMapZoomUiStateFlow()
            .map { it.shouldZoomOut }
            .distinctUntilChanged()
            .onEach { requested ->
                if (requested) {
                    mapInstance?.zoomOutStep(true)
                    mapCoreStateHolder.dismissZoomHint()
                }
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)

        // No dedup: every non-null index sets the zoom without animation and hides the zoom
        // control.
        stateHolder.getMapZoomUiStateFlow()
            .map { it.specifiedZoomIndex }
            .filterNotNull()
            .onEach { zoomLevel ->
                mapInstance?.setZoomLevel(zoomLevel, false)
                mapCoreStateHolder.hideZoomControl()
            }
            .collectInLifecycle(owner, Lifecycle.State.STARTED)
    }

    /** 前回の向きから10度以上変わった場合のみアニメーションさせる */
    private fun shouldUpdateHeading(currentHeading: Float, lastHeading: Float?): Boolean {
        // The absolute difference is compared, so the direction of the change does not matter: 90
        // to 95 gives false, 90 to 105 gives true, and 1 to 359 gives 358, which is true. A null
        // last value gives false.
        return lastHeading != null && abs(lastHeading - currentHeading) >= 10f
    }

    /**
     * Only the min and max scale flags come from the controller; both zoom request flags are false
     * and the zoom index is null.
     */
    private fun calculateViewport(composableMap: MapController) =
        MapZoomUiState(false, false, composableMap.isAtMinScale, composableMap.isAtMaxScale, null)

    /** マーカーのポップアップ表示を更新する */
    private fun updateTrafficFocusPopup(popupMarkerData: PopupMarkerData) {
        // When no shown marker matches the popup data, nothing happens.
        val marker = mapMarkers.firstOrNull { it.getMapMarkerData().isSameAs(popupMarkerData) } ?: return
        // If the wanted popup state already matches the shown state, nothing is called.
        // The marker's balloon is its popup: isEnabled tells whether it is shown, setLockPosition
        // shows it (animated, 300 ms) and clearTouchState hides it.
        if (popupMarkerData.isPopupShown == marker.isEnabled) {
            return
        }
        if (popupMarkerData.isPopupShown) {
            marker.setLockPosition(true, 300)
        } else {
            marker.clearTouchState()
        }
    }

    private fun onSoldaVoData(data: NTSoldaVoData) {
        // The update is launched in the lifecycle scope of the view's tree owner; when the view or
        // that owner is missing, the data is dropped.
        mapView?.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            mapCoreStateHolder.updateSoldaVo(data)
        }
    }

    private suspend fun loadDefinedRegulation(map: MapController) {
        // The bike setting is applied only when the holder has user car info. The category list
        // depends on isBikeClosed, and a click on a regulation forwards its data to the holder.
        val condition = NTDefinedRegulationCondition(context, BikeRegulationType.getIconMap())
        mapCoreStateHolder.getUserCarInfo()?.let {
            condition.setBikeSetting(it)
        }
        condition.setRequestRegulationCategoryList(mapCoreStateHolder.isBikeClosed())

        map.apply {
            setDefinedRegulationCondition(condition)
            setDefinedRegulationClickListener { _, data ->
                mapCoreStateHolder.setDefinedRegulation(data)
            }
        }
    }

    private suspend fun setupSoldaVo(map: MapController) {
        // The vehicle parameter comes from the holder's getTyphoonInfo; a click on SoldaVo data
        // goes through onSoldaVoData.
        val condition = NTSoldaVoCondition(context, SoldaVoConditionFactory.create())
        condition.setVehicleParam(mapCoreStateHolder.getTyphoonInfo())
        map.apply {
            setSoldaVoCondition(condition)
            setSoldaVoClickListener { data ->
                onSoldaVoData(data)
            }
        }
    }

    /** 進行方向を上にしている場合は中心位置をずらす */
    private fun applyMapPosition(
        size: MapLayoutSize,
        isHeadingUp: Boolean,
        isMapAnimating: Boolean,
    ) {
        // A zero width or height, as before layout, leaves the offset untouched: a size of 1080x0
        // returns here.
        if (size.width == 0 || size.height == 0) {
            return
        }
        // Heading-up uses the calculator's offset ratio for this size; otherwise the companion's
        // default ratio applies.
        val ratio =
            if (isHeadingUp) {
                centerOffsetRatioCalculator.createScaleBar(size.width, size.height)
            } else {
                MapCenterOffsetRatioCompanion.create()
            }
        // Applying only a ratio that differs from the current centre keeps repeated layout and
        // mode emissions from resetting the offset again.
        if (ratio.xRatio == mapInstance?.centerPixelX && ratio.yRatio == mapInstance?.centerPixelY) {
            return
        }
        mapInstance?.setCenterOffset(ratio.xRatio, ratio.yRatio, isMapAnimating)
    }

    /**
     * The controller's view size is converted to whole pixels with toInt, which truncates.
     */
    private fun getViewSize(mapControl: MapController) = MapLayoutSize(
        mapControl.viewWidth.toInt(),
        mapControl.viewHeight.toInt(),
    )

    private suspend fun setupLocationOverlay() {
        // setStyle is called twice, first with the centre anchor and then with polygonStyle. The
        // icon starts as GPS_NOT_TRACKING with a zero anchor until the GPS collector replaces
        // them.
        locationOverlay = FloorLayerOverlay(context).apply {
            setShowing(true)
            setStyle(
                MapTypes.Anchor.CENTER,
            )
            setZOrder(Priority.HIGH.level)
            setStyle(polygonStyle)
            setShowing2(true)
            setNormalIconRes(GpsState.GPS_NOT_TRACKING.textRes)
            setAnchor(PointF())
        }
        trafficOverlay = LocationCache(context).apply {
            setRenderId(R.drawable.ic_location_cache)
        }
        weatherOverlay = DistanceMarker(context).apply {
            setNormalResId(R.drawable.ic_distance_marker)
        }
        val mode = toFollowMode(locationTrackingStateHolder.getTrackingState())
        // Location changes animate over 1000 ms. The user marker and layer are added, the holder's
        // tracking mode is applied without animation, and the distance marker is set as layer
        // style.
        mapInstance?.apply {
            setLocationAnimationDuration(1000)
            addUserMarker(locationOverlay)
            addLayer(trafficOverlay)
            setTrackingMode(
                mode,
                false,
            )
            setMapLayerStyle(weatherOverlay)
        }
    }

    private fun setupTrafficInfo(map: MapController) {
        // Congestion data is requested from all sources and drawn only between zoom 8.34 and
        // 18.48.
        val condition = NTTrafficInfoCondition(context, RegulationTypeCompanion.toMap() as Map<MapTypes.RoadRestrictionType, Int>).apply {
            // 5分間隔で渋滞情報を更新する
            setUpdateInterval(trafficUpdateInterval)
            // ズームレベル設定
            setTrafficInfoZoomRange(
                ZoomRange(minZoomLevel, maxZoomLevel),
            )

            setTrafficInfoDataType(MapTypes.TrafficSource.ALL)
        }

        map.apply {
            // Display starts right after the condition is set; clicks that carry null data are
            // ignored.
            setTrafficInfoCondition(condition)
            startTrafficInfoDisplay()
            setTrafficInfoClickListener(object : MapController.TrafficRegulationListener {
                override fun onTrafficRegulationClick(data: NTTrafficRegulationData?) {
                    if (data != null) {
                        mapCoreStateHolder.setTrafficRegulation(data)
                    }
                }

                override fun onTrafficCongestionClick(data: NTTrafficCongestionData?, loc: NTGeoLocation?) {
                    if (data != null) {
                        mapCoreStateHolder.setTrafficCongestion(data)
                    }
                }
            })
        }
    }

    /**
     * The holder's time state is reset even when no map exists, because that call is outside the
     * safe-call block.
     */
    private fun pauseMapUpdates() {
        mapInstance?.apply {
            stopAutoUpdate()
            stopAnimations()
            setUpdating(false)
        }
        mapCoreStateHolder.resetTimeState()
    }

    /** 規制情報の設定が終わるのを待ってから地図の更新を再開する */
    private suspend fun refreshMapState() {
        // If the job is null or already finished, updates restart at once. startGettingTrafficInfo
        // runs even without a map.
        if (job?.isActive == true) {
            job?.join()
        }
        mapInstance?.apply {
            startAutoUpdate()
            startAnimations()
            setUpdating(true)
        }
        mapCoreStateHolder.startGettingTrafficInfo()
    }

    /**
     * 2000 ms in-out animation used for both the typhoon and the snow cover camera moves.
     */
    private fun createCameraAnimation() = AnimationTiming(2000L, AnimationTiming.InterpolatorType.IN_OUT)

    private fun createSnowCoverResources(): Map<MapTypes.SnowCover, Int> {
        // Maps each of the seven snow depth levels to its drawable; the result is passed to the
        // map options in setupMap.
        val resources = EnumMap<MapTypes.SnowCover, Int>(MapTypes.SnowCover::class.java)
        resources[MapTypes.SnowCover.COVER_1CM] = R.drawable.snow_cover_1cm
        resources[MapTypes.SnowCover.COVER_3CM] = R.drawable.snow_cover_3cm
        resources[MapTypes.SnowCover.COVER_5CM] = R.drawable.snow_cover_5cm
        resources[MapTypes.SnowCover.COVER_20CM] = R.drawable.snow_cover_20cm
        resources[MapTypes.SnowCover.COVER_50CM] = R.drawable.snow_cover_50cm
        resources[MapTypes.SnowCover.COVER_100CM] = R.drawable.snow_cover_100cm
        resources[MapTypes.SnowCover.COVER_200CM] = R.drawable.snow_cover_200cm
        return resources
    }

    private fun buildTyphoonCondition(): NTTyphoonCondition {
        // Icons for four cyclone types. The forecast covers three days, and drawing is limited to
        // zoom 0 up to maxTyphoonZoomLevel.
        val iconResources = mapOf(
            MapTypes.CycloneType.TYPHOON to R.drawable.ic_typhoon,
            MapTypes.CycloneType.HURRICANE to R.drawable.ic_hurricane,
            MapTypes.CycloneType.TROPICAL_DEPRESSION to R.drawable.ic_tropical_depression,
            MapTypes.CycloneType.EXTRA_TROPICAL_CYCLONE to R.drawable.ic_extra_tropical_cyclone,
        )
        return NTTyphoonCondition(context, iconResources).apply {
            setForecastType(MapTypes.ForecastRange.THREE_DAYS)
            setZoomRange(
                ZoomRange(
                    0F,
                    maxTyphoonZoomLevel,
                ),
            )
        }
    }

    /**
     * These accessors expose private state and methods at internal visibility, for example to the
     * MapTouchListener built with this core.
     */
    internal fun getMapInstance() = mapInstance

    internal fun getStateHolder() = mapCoreStateHolder

    internal fun getContext() = context

    internal fun getOffsetCalculator() = centerOffsetRatioCalculator

    internal fun invokeGetViewSize(mapControl: MapController) = getViewSize(mapControl)

    internal fun invokeApplyMapPosition(size: MapLayoutSize, isHeadingUp: Boolean, isMapAnimating: Boolean) =
        applyMapPosition(size, isHeadingUp, isMapAnimating)

    internal suspend fun invokeSetupSoldaVo(map: MapController) = setupSoldaVo(map)

    internal suspend fun invokeDefinedRegulation(map: MapController) = loadDefinedRegulation(map)

    /**
     * Replaces the job that refreshMapState waits for before it restarts map updates.
     */
    internal fun setJob(job: Job) {
        this.job = job
    }
}
