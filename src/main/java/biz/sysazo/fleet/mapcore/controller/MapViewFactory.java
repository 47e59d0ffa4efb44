/*
 * Builds a map view for a given center, zoom and heading. createMapView asks the MapAccessFactory
 * for an access object bound to the application context and to a WeatherAccessListener that wraps
 * the caller's listener, so weather request outcomes reach that listener. It then fills an
 * NTMapOptions with the Tokyo datum, a visible scale, the zoom table with the base level, the
 * center, the snow cover icons and the direction. Finally it hands those options to a new
 * MapFrameLayout through initialize.
 */
package biz.sysazo.fleet.mapcore.controller;

import android.content.Context;

import app.map.core.MapAccessFactory;
import app.map.core.SnowCoverResources;

import mapview.MapFrameLayout;

import location.NTGeoLocationMappersKt;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.options.access.NTMapAccess;

import listeners.ScanLifecycleListener;

import java.util.EnumMap;
import java.util.Map;

import app.traffic.model.MapTypes;

import geo.GeoCoordinate;

public final class MapViewFactory {
	private final Context context;
	private final MapAccessFactory accessFactory;

	public MapViewFactory(Context context, MapAccessFactory accessFactory) {
		this.context = context;
		this.accessFactory = accessFactory;
	}

	/**
	 * Returns a new EnumMap on each call, keyed by the seven SnowCover depths from 1 cm to 200 cm,
	 * each paired with its own icon; the EnumMap keeps its keys in enum declaration order.
	 */
	private final Map buildSnowCoverResources() {
		Map map = new EnumMap<>(MapTypes.SnowCover.class);
		map.put(MapTypes.SnowCover.COVER_1CM, SnowCoverResources.weather_snow_icon);
		map.put(MapTypes.SnowCover.COVER_3CM, SnowCoverResources.weather_snow_icon2);
		map.put(MapTypes.SnowCover.COVER_5CM, SnowCoverResources.weather_snow_icon3);
		map.put(MapTypes.SnowCover.COVER_20CM, SnowCoverResources.weather_snow_icon4);
		map.put(MapTypes.SnowCover.COVER_50CM, SnowCoverResources.weather_snow_icon5);
		map.put(MapTypes.SnowCover.COVER_100CM, SnowCoverResources.weather_snow_icon6);
		map.put(MapTypes.SnowCover.COVER_200CM, SnowCoverResources.weather_snow_icon7);
		return map;
	}

	public final MapFrameLayout createMapView(
		GeoCoordinate centerCoordinate,
		float baseZoomLevel,
		float baseDirection,
		ScanLifecycleListener onFetchMapDataListener
	) {
		NTMapAccess access = accessFactory.create(
			context.getApplicationContext(),
			new WeatherAccessListener(onFetchMapDataListener)
		);
		NTMapOptions options = new NTMapOptions(access);
		options.setBaseDatum(NTDatum.TOKYO);
		options.setScaleVisible(true);
		options.setIsClearScrollOffset(true);
		options.setZoomTable(MapLayoutControllerInternal.Companion.getZoomLevels(), baseZoomLevel);
		options.setCenterLocation(NTGeoLocationMappersKt.toNTGeoLocation(centerCoordinate));
		options.setSnowCoverResources(buildSnowCoverResources());
		options.setDirection(baseDirection);
		// The view is built with the factory's own context, while the access object above gets the
		// application context; every option is set before initialize receives them.
		MapFrameLayout mapView = new MapFrameLayout(context);
		mapView.initialize(options);
		return mapView;
	}
}
