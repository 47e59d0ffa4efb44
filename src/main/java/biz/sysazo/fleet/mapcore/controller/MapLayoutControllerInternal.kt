package biz.sysazo.fleet.mapcore.controller

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import animation.AnimationTiming
import binding.PeltaRiaContainerBinding
import map.layout.BorderWidth
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureErrorType
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallCondition
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonCondition
import app.map.control.MapController
import map.settings.convert.MapSettingsConvertersKt.isRegulationEnabled
import map.settings.convert.MapSettingsConvertersKt.toLocationSnapshot
import map.settings.convert.MapSettingsConvertersKt.toMapDisplayTheme
import biz.sysazo.fleet.R
import app.map.core.ScaleBarProvider
import geo.SelfLocation
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import location.NTGeoLocationMappersKt.toMapCoordinate
import location.NTGeoLocationMappersKt.toNTGeoLocation
import app.geo.LocationFix
import app.geo.StrokeStyle
import app.geo.ZoomRange
import mapview.MapFrameLayout
import app.map.overlay2.DistanceMarker
import map.traffic.GpsState
import map.traffic.MapCenterOffsetRatio
import map.traffic.MapLayoutSize
import app.overlay3.FloorLayerOverlay
import map.route2.RouteConditionRegistry
import map.route2.RouteLineInfoCache
import app.map.state.CoreStateEventReceiver
import app.map.state.HeadingUpController
import app.display.MapTheme
import app.map.location.LocationCache
import app.traffic.model.MapTypes
import map.ui.MapFontUiState
import map.ui.MapPositionUiState
import map.ui.MapZoomUiState
import map.ui.TrackingModeKt.toFollowMode
import map.ui.MapPositionUiStateKt.toMapPositionUiState
import app.map.CameraZoomState
import map.traffic.MapCenterOffsetRatio.Companion as MapCenterOffsetRatioCompanion

/**
 * Implements MapLayoutController on top of MapFrameLayout. Every map operation here is skipped while map is null.
 */
internal class MapLayoutControllerInternal(
    private val context: Context,
    private val mapBaseLayout: MapFrameLayout,
    private val copyrightViewBinding: PeltaRiaContainerBinding,
    private val mapView: FloorLayerOverlay?,
    private val locationDisplay: LocationCache?,
    private val mapOverlayController: DistanceMarker?,
    private val coreStateEventReceiver: CoreStateEventReceiver,
    private val locationTrackingStateHolder: HeadingUpController,
    private val centerOffsetRatioCalculator: ScaleBarProvider,
) : MapLayoutController {
    /**
     * Read on every access, so each operation sees whatever map the layout holds at that moment.
     */
    private val map: MapController? get() = mapBaseLayout.map
    private val style by lazy {
        StrokeStyle.builder()
            .setOutlineColor(ContextCompat.getColor(context, R.color.figure_line_outline))
            .setFillColor(ContextCompat.getColor(context, R.color.figure_line_fill))
            .setStrokeColor(ContextCompat.getColor(context, R.color.figure_line_stroke))
            .build()
    }
    private val figureLines: MutableList<NTGeoJsonFigureLineInfo> = mutableListOf()
    private val lineStyleBuilder = RouteConditionRegistry()
    private val lineFigureFactory = RouteLineInfoCache(context)

    /**
     * True only when a previous value exists and the two differ by at least 10. For example,
     * lastSpeed 30 with distance 38 differs by 8 and gives false, while distance 41 differs by 11
     * and gives true. A null lastSpeed always gives false.
     */
    private fun isSpeedChanged(distance: Float, lastSpeed: Float?): Boolean {
        return lastSpeed != null && kotlin.math.abs(lastSpeed - distance) >= 10F
    }

    /**
     * A zero width or height means the map has no measured size yet, so nothing is computed.
     */
    private fun moveCenterInternal(mapSize: MapLayoutSize, useCenterOffset: Boolean, animated: Boolean) {
        if (mapSize.width == 0 || mapSize.height == 0) return

        // With the offset, the ratios come from the provider for the current size; without it, the
        // companion's default ratios are used.
        val scaleBar = if (useCenterOffset) {
            centerOffsetRatioCalculator.createScaleBar(mapSize.width, mapSize.height)
        } else {
            MapCenterOffsetRatioCompanion.create()
        }
        // Skips the call when the ratios already match the map's current center values, which
        // avoids restarting an animation. When map is null both comparisons are false and the
        // following safe call does nothing.
        if (scaleBar.xRatio == map?.centerPixelX && scaleBar.yRatio == map?.centerPixelY) return

        map?.setCenterOffset(scaleBar.xRatio, scaleBar.yRatio, animated)
    }

    override fun moveMapCenter(useCenterOffset: Boolean, animated: Boolean) {
        // Before the first layout, or while a new layout is pending, the map's view size may be
        // stale or zero, so the work is postponed until the next layout pass.
        if (!ViewCompat.isLaidOut(mapBaseLayout) || mapBaseLayout.isLayoutRequested) {
            mapBaseLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing the listener first makes it run once; each deferred call adds its
                    // own listener.
                    v.removeOnLayoutChangeListener(this)
                    map?.let { map ->
                        val mapSize = map.getMapSize()
                        moveCenterInternal(mapSize, useCenterOffset, animated)
                    }
                }
            })
            return
        }

        map?.let { map ->
            val mapSize = map.getMapSize()
            moveCenterInternal(mapSize, useCenterOffset, animated)
        }
    }

    /**
     * Forwards each lifecycle event to the map layout. onDestroy also detaches the map listeners
     * after the layout is destroyed.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            mapBaseLayout.onDestroy()
            removeCallbacksAndListener()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            mapBaseLayout.onPause()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            mapBaseLayout.onResume()
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            mapBaseLayout.onStart()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            mapBaseLayout.onStop()
        }
    }

    override val mapBaseView: View
        get() = mapBaseLayout

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the fields
     * declared above already exist when the callbacks are registered. If the layout has no map
     * yet, every registration is skipped and is not retried later.
     */
    init {
        registerFigureCallBack()
        registerMapCallback()
    }

    override fun observeLifecycle(): DefaultLifecycleObserver = lifecycleObserver

    override fun setMarkerIcon(markerIcon: GpsState) {
        mapView?.setNormalIconRes(markerIcon.textRes)
        mapView?.setAnchor(markerIcon.createPointF(context))
    }

    override fun setZoomSpecification(zoomSpecification: CameraZoomState) {
        // RestoreZoomState is matched by type; the other cases compare against their singleton
        // instances.
        when (zoomSpecification) {
            is CameraZoomState.RestoreZoomState -> {
                zoomToPosition(zoomSpecification.positionUiState)
            }

            CameraZoomState.DefaultZoomState.instance -> {
                val animationTiming = createMoveAnimation()
                // The two zeros sit in the slots that zoomToPosition fills with direction and
                // tilt.
                val location = LocationFix(null, zoomSpecification.zoom(), 0f, 0f, Float.MIN_VALUE)
                map?.animateTo(location, animationTiming, null)
            }

            // The minimum-zoom state leaves the camera unchanged but still reaches notifyZoomEnd
            // below.
            CameraZoomState.MinZoomState.instance -> Unit
            CameraZoomState.ZeroZoomState.instance -> {
                val animationTiming = createMoveAnimation()
                val location = LocationFix(null, zoomSpecification.zoom(), 0f, 0f, Float.MIN_VALUE)
                // The typhoon layer is refreshed on both end and cancel, so an interrupted zoom
                // still finishes with a refresh.
                map?.animateTo(location, animationTiming, object : MapController.StateListener {
                    override fun onEnd() {
                        map!!.refreshTyphoon()
                    }

                    override fun onStart() {
                    }

                    override fun onCancel() {
                        map!!.refreshTyphoon()
                    }

                })
            }
        }
        // Sent after every branch as soon as the animation call returns, without waiting for a
        // listener. For a restore it follows the notifyZoomStart sent by zoomToPosition.
        coreStateEventReceiver.notifyZoomEnd()
    }

    override fun setLocationEnabled(enabled: Boolean) {
        locationDisplay?.setEnabled(enabled)
    }

    override fun updateSelfLocation(selfLocation: SelfLocation) {
        // The map's current speed is compared against the new direction to decide whether the
        // update is animated.
        val lastSpot = map?.currentSpot?.speed
        val animated = isSpeedChanged(
            distance = selfLocation.direction,
            lastSpeed = lastSpot,
        )
        map?.updateUserLocation(
            toLocationSnapshot(selfLocation),
            animated,
        )
        // The coordinate is also added to the location display, which is skipped when that display
        // is null.
        locationDisplay?.addLocation(toNTGeoLocation(selfLocation.coordinate))
    }

    override fun setZoomLevel(zoomLevel: Float) {
        map?.setZoomLevel(zoomLevel, false)
    }

    override fun setHeadingUp(enabled: Boolean) {
        map?.let { m ->
            val trackingMode = m.mapState
            // When the current state does not allow regulation, the tracking mode is left alone.
            // Turning heading-up off then only rotates the map back to direction 0, with
            // animation.
            if (isRegulationEnabled(trackingMode).not()) {
                if (!enabled) m.setDirection(0f, true)
                return
            }

            if (enabled) {
                m.setTrackingMode(MapTypes.FollowMode.FOLLOW_HEADINGUP, true)
            } else {
                m.setTrackingMode(MapTypes.FollowMode.FOLLOW, true)
            }
        }
    }

    /**
     * Keeps the map's current mode and only swaps the display theme derived from the given
     * MapTheme.
     */
    override fun setMapTheme(mode: MapTheme) {
        map?.let { map ->
            map.setMapMode(
                map.mapMode,
                toMapDisplayTheme(mode),
            )
        }
    }

    /**
     * Pushes the map's current zoom level to the receiver. Nothing is sent while map is null.
     */
    override suspend fun syncZoomLevel() {
        map?.let { map ->
            val zoomLevel = map.zoomLevel
            coreStateEventReceiver.syncZoomLevel(zoomLevel)
        }
    }

    override fun setRainfallVisible(visible: Boolean) {
        // Visibility and snow edge are both set to the same flag, so snow edges appear only
        // together with rainfall.
        val condition = NTRainfallCondition().apply {
            setIsVisible(visible)
            setSnowEdge(visible)
        }
        map?.let { map ->
            map.setRainfallCondition(condition)
            map.setRainfallDrawTime(MapTypes.TimeOffset.CURRENT_TIME)
        }

        // When shown, the convert date is reset to null. Receiver notifications are sent whether
        // or not a map exists.
        if (visible) {
            map?.setRainfallConvertDate(null)
            coreStateEventReceiver.notifyRainfallOn()
        } else {
            coreStateEventReceiver.notifyRainfallOff()
        }
    }

    override fun setTyphoonVisible(visible: Boolean) {
        // A new condition is built on each call, so any fields set by buildTyphoonCondition are
        // reapplied every time.
        val condition = buildTyphoonCondition().apply {
            setVisible(visible)
        }
        map?.setTyphoonCondition(condition)
        if (visible) {
            coreStateEventReceiver.notifyTyphoonOn()
        } else {
            coreStateEventReceiver.notifyTyphoonOff()
        }
    }

    override fun enableMap() {
        // Auto update is restarted before animations. disableMap stops animations before auto
        // update.
        map?.let { map ->
            map.startAutoUpdate()
            map.startAnimations()
            // The receiver is notified even when map is null.
            map.setUpdating(true)
        }
        coreStateEventReceiver.notifyEnabled()
    }

    override fun disableMap() {
        map?.let { map ->
            map.stopAnimations()
            map.stopAutoUpdate()
            map.setUpdating(false)
        }
        coreStateEventReceiver.notifyDisabled()
    }

    override fun setFontUiState(fontUiState: MapFontUiState) {
        map?.setStringRatio(fontUiState.fontRatio)
    }

    /**
     * Maps each cyclone type to its marker drawable, limits the forecast to the three-day range
     * and limits drawing to zoom 0 through typhoonZoomLimit (zoomLevels[9], 14.29).
     */
    private fun buildTyphoonCondition(): NTTyphoonCondition = NTTyphoonCondition(
        context,
        mapOf(
            MapTypes.CycloneType.TYPHOON to R.drawable.ic_typhoon_marker,
            MapTypes.CycloneType.HURRICANE to R.drawable.ic_hurricane_marker,
            MapTypes.CycloneType.TROPICAL_DEPRESSION to R.drawable.ic_tropical_depression_marker,
            MapTypes.CycloneType.EXTRA_TROPICAL_CYCLONE to R.drawable.ic_extra_tropical_cyclone_marker,
        )
    ).apply {
        setForecastType(MapTypes.ForecastRange.THREE_DAYS)
        setZoomRange(ZoomRange(0f, typhoonZoomLimit))
    }

    /**
     * Move animation shared by the default and zero zoom cases: duration 2000L with an in-out
     * interpolator.
     */
    private fun createMoveAnimation(): AnimationTiming {
        val animationTiming = AnimationTiming(
            2000L,
            AnimationTiming.InterpolatorType.IN_OUT,
        )
        return animationTiming
    }

    /**
     * Clears the listeners set by registerMapCallback and its helpers. The GeoJSON figure listener
     * from registerFigureCallBack is not touched here.
     */
    private fun removeCallbacksAndListener() {
        map?.let { map ->
            map.setRenderResultListener(null)
            map.setPoiSelectionListener(null)
            map.setFollowModeListener(null)
            map.setMapTouchListener(null)
            map.setMapLayoutListener(null)
        }
    }

    private fun zoomToPosition(position: MapPositionUiState) {
        val location = LocationFix(
            null,
            position.zoomIndex,
            position.direction,
            position.tilt,
            Float.MIN_VALUE,
        )
        // Starts the camera move with the stored zoom index, direction and tilt, then reports the
        // start of the zoom.
        map?.animateTo(location)
        coreStateEventReceiver.notifyZoomStart()

        // Restore the follow mode from the stored heading-up setting
        mapBaseLayout.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val setting = locationTrackingStateHolder.refreshHeadingUpSetting()
            val mapMode = toFollowMode(setting)
            map?.setTrackingMode(mapMode, false)
        }
    }

    private fun registerMapCallback() {
        // マップの描画状態を処理するコールバックの反映
        map?.setRenderResultListener { position ->
            val date = map?.lastUpdateDate
            // When map is null, both scale flags fall back to true.
            val mapZoomUiState = MapZoomUiState(false, false, map?.isAtMinScale ?: true, map?.isAtMaxScale ?: true, null)
            coreStateEventReceiver.notifyPositionChanged(toMapPositionUiState(position), mapZoomUiState, date)
        }
        map?.setPoiSelectionListener {
            if (it == null) return@setPoiSelectionListener

            // Collecting into a set removes duplicates and keeps first-seen order. For example, A,
            // B, A is shown as "A/B".
            val values = it.toCollection(mutableSetOf())
            copyrightViewBinding.title.text = values.joinToString("/")
            copyrightViewBinding.title.let { keyView ->
                if (ViewCompat.isLaidOut(keyView) && !keyView.isLayoutRequested) {
                    val marginBottomPx = (copyrightViewBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    val improvedBottomMarginBorderHeight = BorderWidth.Fixed(marginBottomPx)
                    val improvedCopyrightBorderHeight = BorderWidth.Fixed(keyView.height)
                    updateCopyrightLocation(improvedBottomMarginBorderHeight, improvedCopyrightBorderHeight)
                } else {
                    keyView.addOnLayoutChangeListener(CopyrightLayoutListener())
                }
            }
        }

        registerTrackingModeCallback()
        registerTouchListener()
        registerMapSizeListener()
    }

    private fun registerMapSizeListener() {
        // Each size report from the map recenters it using the new width and height.
        map?.setMapLayoutListener { width, height ->
            val updateMapSize = MapLayoutSize(width, height)
            applyMapSizeChange(updateMapSize)
        }
    }

    private inner class CopyrightLayoutListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            v.removeOnLayoutChangeListener(this)
            val marginBottomPx = (copyrightViewBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            val improvedBottomMarginBorderHeight = BorderWidth.Fixed(marginBottomPx)
            val improvedCopyrightBorderHeight = BorderWidth.Fixed(v.height)
            updateCopyrightLocation(improvedBottomMarginBorderHeight, improvedCopyrightBorderHeight)
        }
    }

    private fun updateCopyrightLocation(bottomMarginBorderHeight: BorderWidth, copyrightBorderHeight: BorderWidth) {
        val keyView = copyrightViewBinding.root
        // The hard cast throws unless the container's layout params are MarginLayoutParams. The
        // margin written back is the converted form of the bottom margin that the callers read
        // from these same params.
        keyView.layoutParams = (keyView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = bottomMarginBorderHeight.toPixels(context).toInt()
        }

        // The scale offset is the negated sum of margin and title height, so it moves up by the
        // combined height. For example, a margin of 16 and a title of 40 give 56 before toPixels
        // conversion.
        val borderHeight = bottomMarginBorderHeight.plus(copyrightBorderHeight)
        val pointF = PointF(0f, -borderHeight.toPixels(context))
        map?.setScaleOffset(pointF)
    }

    private fun registerFigureCallBack() {
        map?.setGeoJsonFigureListener(object : MapController.GeoJsonFigureListener {
            // getFigures and filterFigures build their lines the same way; the update, remove and
            // error callbacks do nothing.
            override fun getFigures(from: NTGeoJsonFigureCondition?, id: List<*>?, properties: JsonObject): List<NTGeoJsonFigureLineInfo> {
                return buildFigureLines(from, properties)
            }

            override fun updateFigures(from: NTGeoJsonFigureCondition?, displayedArea: NTGeoRect?, properties: JsonObject?) = Unit

            override fun removeFigures(condition: NTGeoJsonFigureCondition?) = Unit

            override fun filterFigures(from: NTGeoJsonFigureCondition?, id: List<*>?, properties: JsonObject): List<NTGeoJsonFigureLineInfo> {
                return buildFigureLines(from, properties)
            }

            override fun onError(condition: NTGeoJsonFigureCondition?, type: NTGeoJsonFigureErrorType?) = Unit
        })
    }

    /**
     * Returns an empty list for any non-solid figure. Otherwise it returns one line built from the
     * condition's state and the inline color. A properties object without the expected members
     * makes the Gson getters throw.
     */
    private fun buildFigureLines(
        condition: NTGeoJsonFigureCondition?,
        properties: JsonObject,
    ): List<NTGeoJsonFigureLineInfo> {
        // 実線以外の枠線は対応していないので弾く
        if (isSolidLine(properties).not()) return mutableListOf()

        val conditionState = lineStyleBuilder.getConditionState(condition)
        val colorCode = properties.parseLineColor()
        val lineStyle = conditionState.createAttribute(colorCode)
        return mutableListOf(lineFigureFactory.getLineInfo(lineStyle))
    }

    private fun JsonObject.parseLineColor(): String {
        // Reads properties.inline.color as a string. Gson's get returns null for a missing member,
        // so a missing "inline" fails on asJsonObject.
        return get("inline").asJsonObject.get("color").asString
    }

    private fun registerTouchListener() {
        map?.setMapTouchListener(object : MapController.GestureListener {
            // A fling point is converted to a ground location and emitted as a coordinate, and
            // nothing is emitted when the conversion yields null. Returning true marks only the
            // fling as handled; the other gestures return false.
            override fun onFling(x: Float, y: Float): Boolean {
                map?.groundToLocation(x, y)
                    ?.let(::toMapCoordinate)
                    ?.let(coreStateEventReceiver::emitCoordinate)
                return true
            }

            override fun onDoubleTap(): Boolean {
                return false
            }

            override fun onScroll(x: Float, y: Float): Boolean {
                return false
            }

            override fun onTap(): Boolean {
                return false
            }
        })
    }

    /**
     * The float view size is truncated, not rounded, so a width of 1079.6 becomes 1079.
     */
    private fun MapController.getMapSize(): MapLayoutSize {
        return MapLayoutSize(this.viewWidth.toInt(), this.viewHeight.toInt())
    }

    private fun applyMapSizeChange(updateMapSize: MapLayoutSize) {
        // Without a view tree lifecycle owner the size change is dropped and the center is not
        // moved.
        val lifeCycleOwner = mapBaseLayout.findViewTreeLifecycleOwner() ?: return
        val scope = lifeCycleOwner.lifecycleScope
        scope.launch {
            // Waits for the first tracking state to decide whether the center offset applies. The
            // move itself is never animated.
            val useCenterOffset = locationTrackingStateHolder.awaitFirstState()
            moveCenterInternal(updateMapSize, useCenterOffset, false)
        }
    }

    private fun registerTrackingModeCallback() {
        // When the map's follow mode changes, regulation enables the tracking holder and disables
        // the overlay controller, or the reverse when regulation is off.
        map?.setFollowModeListener { mode ->
            val isRegulation = isRegulationEnabled(mode)
            locationTrackingStateHolder.setEnabled(isRegulation)
            mapOverlayController?.setEnabled(isRegulation.not())
        }
    }

    private fun isSolidLine(properties: JsonObject): Boolean {
        // A figure counts as solid only when both the inline and the outline line_style equal
        // "solid".
        return properties.get("inline").asJsonObject.get("line_style").asString == "solid" &&
                properties.get("outline").asJsonObject.get("line_style").asString == "solid"
    }

    companion object {
        /**
         * Zoom level table in ascending order. The values below are picked from it by index.
         */
        val zoomLevels = floatArrayOf(6.0f, 6.53f, 7.53f, 8.34f, 9.39f, 10.37f, 11.39f, 12.49f, 13.29f, 14.29f, 15.44f, 16.45f, 17.48f, 18.48f)
        /**
         * Last entry: 18.48.
         */
        val maxZoomLevel = zoomLevels[13]
        /**
         * Fourth entry: 8.34.
         */
        val defaultZoomLevel = zoomLevels[3]
        /**
         * Tenth entry: 14.29, the upper end of the typhoon zoom range.
         */
        private val typhoonZoomLimit = zoomLevels[9]
    }
}
