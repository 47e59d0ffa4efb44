/*
 * Builds the map layout used for map display and wires it up. buildMapView reads position and
 * heading-up state from the supplied state holders and asks the layout factory for a base layout.
 * It then configures the map, and only when heading-up is enabled does it add a user overlay, a
 * location cache layer and a distance marker. Next it registers the traffic, SoldaVo and
 * defined-regulation layers, whose click listeners forward parsed details to one
 * ScanEventListener. Finally it hands every created piece to the controller factory.
 */
package biz.sysazo.fleet.mapcore.controller

import android.content.Context
import android.graphics.PointF
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.map.location.LocationCache
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoCondition
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoCondition
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData
import app.map.control.MapController
import map.settings.convert.MapSettingsConvertersKt.toBikeRegulationSetting
import map.settings.convert.MapSettingsConvertersKt.toLocationSnapshot
import map.settings.convert.MapSettingsConvertersKt.toSoldaVoVehicleParam
import binding.PeltaRiaContainerBinding
import app.map.layer2.BikeRegulationController.BikeRegulationType
import regulation.DefinedRegulationDetail
import app.geo.StrokeStyle
import app.geo.ZoomRange
import map.layout.MapLayoutControllerFactory
import listeners.ScanEventListener
import listeners.ScanLifecycleListener
import app.location2.GetLatestSelfLocation
import app.map.overlay2.DistanceMarker
import app.traffic.model.MapTypes
import app.overlay3.FloorLayerOverlay
import app.map.core.LineColor
import app.map.core.SnowCoverResources
import app.soldavo.SoldaVo
import soldavo.SoldaVoConditionFactory
import app.settings.ConfigFetcher
import app.map.state.MapStateHolder
import mapstate.StateHolderContainer
import map.traffic.GpsState
import map.traffic.Priority
import map.traffic.TrafficCongestionDetail
import map.traffic.TrafficRegulationDetail
import map.ui.TrackingModeKt.toFollowMode
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import vehicle.type.BikeSpec
import vehicle.type.CarType
import map.traffic.TrafficRegulationDetail.Companion as TrafficRegulationDetailCompanion
import map.traffic.TrafficCongestionDetail.Companion as TrafficCongestionDetailCompanion
import map.traffic.RegulationType.Companion as RegulationTypeCompanion

class MapCoreController(
    private val context: Context,
    private val mapLayoutFactory: MapViewFactory,
    private val controllerFactory: MapLayoutControllerFactory,
    private val getLatestSelfLocation: GetLatestSelfLocation,
    private val getHeadingUpSetting: ConfigFetcher,
) {

    /**
     * Accepts only a twelve-digit year, month, day, hour and minute string. Any string that fails
     * to parse becomes null, and a null input also stays null; in both cases the null still
     * reaches updateTime.
     */
    private fun applyParsedTime(mapCoreStateHolder: MapStateHolder, mapController: MapController, dateTime: String?) {
        // 解析できない文字列は null として扱う
        val localDateTime = dateTime?.let {
            runCatching {
                LocalDateTime.parse(it, DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
            }.getOrNull()
        }
        mapCoreStateHolder.updateTime(localDateTime)
    }

    /**
     * Despite its name, this returns a configured FloorLayerOverlay, not a map view; buildMapView
     * adds it as the user marker.
     */
    private fun createMapView(context: Context): FloorLayerOverlay {
        val strokeStyle = StrokeStyle.builder()
            .setFillColor(ContextCompat.getColor(context, LineColor.fill))
            .setStrokeColor(ContextCompat.getColor(context, LineColor.stroke))
            .setOutlineColor(ContextCompat.getColor(context, LineColor.outline))
            .build()
        val floorLayerOverlay = FloorLayerOverlay(context).apply {
            setFlipped(true)
            // The two setStyle calls are different overloads: this one sets a centre anchor, and
            // the later one applies the stroke style built above.
            setStyle(MapTypes.Anchor.CENTER)
            setZOrder(Priority.HIGH.level)
            setStyle(strokeStyle)
            setShowing2(true)
            setNormalIconRes(GpsState.GPS_NOT_TRACKING.textRes)
            // PointF() is the point (0, 0).
            setAnchor(PointF())
        }
        return floorLayerOverlay
    }

    /**
     * The list decides which closure categories are requested: [BIKE_CLOSED] when the car type's
     * regulation type is a bike, otherwise an empty list.
     */
    private fun getBikeRegulationCategories(carType: CarType): List<MapTypes.ClosureType> {
        return if (carType.regulationType.isBike) {
            listOf(MapTypes.ClosureType.BIKE_CLOSED)
        } else {
            emptyList()
        }
    }

    /**
     * The bike setting is applied only when the spec is a BikeSpec and the converter returns
     * non-null; otherwise the condition keeps no bike setting.
     */
    private fun setupDefinedRegulation(
        mapController: MapController,
        carType: CarType,
        onClickRoadInformationListener: ScanEventListener,
    ) {
        // 規制定義情報の設定
        mapController.setDefinedRegulationCondition(
            NTDefinedRegulationCondition(context, BikeRegulationType.getIconMap()).apply {
                (carType.spec as? BikeSpec)?.let { bikeSpec ->
                    toBikeRegulationSetting(bikeSpec)?.also { setBikeSetting(it) }
                }
                setRequestRegulationCategoryList(getBikeRegulationCategories(carType))
            }
        )

        // 規制定義情報のクリックイベントリスナー
        mapController.setDefinedRegulationClickListener { location, data ->
            data?.let {
                // Clicks with null data are ignored; otherwise the converted detail goes to
                // onScanFinished.
                onClickRoadInformationListener.onScanFinished(DefinedRegulationDetail.from(it))
            }
        }
    }

    /**
     * Vehicle parameters come from the car type, so the SoldaVo layer reflects the vehicle passed
     * to buildMapView.
     */
    private fun setupSoldaVo(
        mapController: MapController,
        carType: CarType,
        onClickRoadInformationListener: ScanEventListener,
    ) {
        // 道路規制情報の設定
        mapController.setSoldaVoCondition(
            NTSoldaVoCondition(context, SoldaVoConditionFactory.create()).also {
                it.setVehicleParam(toSoldaVoVehicleParam(carType))
            }
        )

        // 道路規制情報のイベントリスナー
        mapController.setSoldaVoClickListener { soldaVo ->
            soldaVo?.let {
                // Clicks on SoldaVo items are reported through onScanStarted, and null items are
                // dropped.
                onClickRoadInformationListener.onScanStarted(SoldaVo.factory.create(it))
            }
        }
    }

    private fun setupTrafficInfo(mapController: MapController, onClickRoadInformationListener: ScanEventListener) {
        mapController.setTrafficInfoCondition(
            NTTrafficInfoCondition(context, RegulationTypeCompanion.toMap() as Map<MapTypes.RoadRestrictionType, Int>).also {
                // The update interval is the companion constant, so the refresh interval is the
                // same for every instance.
                it.setUpdateInterval(updateInterval)
                // Traffic info is shown only between the layout's default zoom level and its max
                // zoom level.
                it.setTrafficInfoZoomRange(
                    ZoomRange(MapLayoutControllerInternal.defaultZoomLevel, MapLayoutControllerInternal.maxZoomLevel))
                it.setTrafficInfoDataType(MapTypes.TrafficSource.ALL)
            }
        )

        // Display starts after the condition is set and before the click listener is registered.
        mapController.startTrafficInfoDisplay()

        // 渋滞・規制情報のイベントリスナー
        mapController.setTrafficInfoClickListener(
            object : MapController.TrafficRegulationListener {
                // Regulation clicks go to onScanCancelled and congestion clicks go to onScanError,
                // each with null data ignored; the congestion position is not used.
                override fun onTrafficRegulationClick(regulation: NTTrafficRegulationData?) {
                    regulation?.let {
                        onClickRoadInformationListener.onScanCancelled(TrafficRegulationDetailCompanion.fromData(it))
                    }
                }

                override fun onTrafficCongestionClick(congestion: NTTrafficCongestionData?, pos: NTGeoLocation?) {
                    congestion?.let {
                        onClickRoadInformationListener.onScanError(TrafficCongestionDetailCompanion.fromData(it))
                    }
                }
            }
        )
    }

    /**
     * Layers are set up in a fixed order: traffic info, then SoldaVo, then defined regulation.
     */
    private fun setupLayers(
        mapController: MapController,
        carType: CarType,
        onClickRoadInformationListener: ScanEventListener,
    ) {
        setupTrafficInfo(mapController, onClickRoadInformationListener)
        setupSoldaVo(mapController, carType, onClickRoadInformationListener)
        setupDefinedRegulation(mapController, carType, onClickRoadInformationListener)
    }

    /**
     * Suspends while the latest self location is fetched. The initial camera comes from the state
     * holder's latest coordinate and map position.
     */
    suspend fun buildMapView(
        carType: CarType,
        scanLifecycleListener: ScanLifecycleListener,
        onClickRoadInformationListener: ScanEventListener,
        stateProvider: StateHolderContainer,
    ): MapLayoutController {
        val mapCoreStateHolder = stateProvider.mapStateHolder
        val headingUpController = stateProvider.headingUpController
        val coordinate = mapCoreStateHolder.getLatestCoordinate()

        val mapBaseLayout = mapLayoutFactory.createMapView(
            coordinate,
            mapCoreStateHolder.getMapPosition().zoomIndex,
            mapCoreStateHolder.getMapPosition().direction,
            scanLifecycleListener
        )

        val selfLocation = getLatestSelfLocation.invoke()
        // Scrolling and zooming by the user are turned off, and the map starts from the self
        // location fetched above. If getMap() returns null, this block and the layer setup below
        // are skipped, but a controller is still built.
        mapBaseLayout.getMap()?.apply {
            setMapMode(MapTypes.MapMode.NORMAL, MapTypes.DisplayTheme.AUTOMATIC)
            setScrollEnabled(false)
            setZoomEnabled(false)
            updateUserLocation(toLocationSnapshot(selfLocation), false)

            // This is a separate overload from the earlier setMapMode call and sets the map type
            // rather than the mode and theme.
            setMapMode(MapTypes.MapType.NORMAL)

            // The snow-cover callback's string is parsed as a time and pushed into the state
            // holder.
            setSnowCoverListener { applyParsedTime(mapCoreStateHolder, this, it) }
        }

        // With heading-up disabled, all three values are null, and the controller factory receives
        // nulls for the overlay, cache and marker.
        val (mapView, locationCache, distanceMarker) = if (headingUpController.isEnabled()) {
            val mapView = createMapView(context)

            val locationCache = LocationCache(context).apply {
                setRenderId(SnowCoverResources.layerIcon)
            }

            val distanceMarker = DistanceMarker(context).apply {
                setNormalResId(SnowCoverResources.markerIcon)
            }

            // The heading-up setting is refreshed at build time and mapped to a follow mode, which
            // is then applied to the map.
            val headingUpSetting = headingUpController.refreshHeadingUpSetting()
            val followMode = toFollowMode(headingUpSetting)

            mapBaseLayout.getMap()?.apply {
                setLocationAnimationDuration(1000)
                addUserMarker(mapView)
                addLayer(locationCache)
                setTrackingMode(followMode, false)
                setMapLayerStyle(distanceMarker)
            }

            Triple(mapView, locationCache, distanceMarker)
        } else {
            Triple(null, null, null)
        }

        mapBaseLayout.getMap()?.let {
            setupLayers(it, carType, onClickRoadInformationListener)
        }

        // attachToRoot is true, so the inflated container becomes a child of the base layout
        // before the controller receives it.
        val peltaRiaContainerBinding = PeltaRiaContainerBinding.inflate(
            LayoutInflater.from(mapBaseLayout.context), mapBaseLayout, true
        )

        val mapLayoutController = controllerFactory.create(
            mapBaseLayout,
            peltaRiaContainerBinding,
            mapView,
            locationCache,
            distanceMarker,
            mapCoreStateHolder,
            headingUpController,
        )

        return mapLayoutController
    }

    companion object {
        /**
         * One shared five-minute interval is used for traffic info updates.
         */
        private val updateInterval: MapTypes.UpdateInterval = MapTypes.UpdateInterval.INTERVAL_5_MIN
    }
}
