/*
 * Builds and tracks the departure, destination and via markers for the current route on two
 * targets: the navigation map's layers through NavMapParts, and the route overlay through
 * MapViewController. Both stores hold one CopyOnWriteArrayList for each GuidanceMarkerType,
 * created in the constructor, so a lookup by type never returns null. updateSpots reads spots from
 * the host's rule module, clears the requested groups on both targets, and builds new markers with
 * MarkerFactory according to the types getSpotTypes returns. onCreate sets mapParts and overlays,
 * so it has to run before any spot is added, and onResume adds every stored marker again without
 * clearing the stores first.
 */
package app.map.layer2;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import biz.sysazo.fleet.app.AppDataStore;
import location.NTGeoLocationMappersKt;
import app.mapcommon.MapFeatureHost;
import route.marker.GuidanceMarkerType;
import route.marker.MarkerFactory;
import route.marker.RouteSpotType;
import route2.BaseSpotItem;
import route2.RouteSpotItem;
import app.route.model.MatterRouteSpot;
import app.route.model.OfficeRouteSpot;
import app.route.model.RouteSpot;
import app.route.model.VisitRouteSpot;

public class RouteSpotOverlays extends BaseMapController {
    /**
     * Markers shown through mapParts.addLayer, grouped by marker type; the copy-on-write lists let
     * callers iterate while other code adds or removes.
     */
    private Map<GuidanceMarkerType, List<BaseSpotItem>> mapSpots = new ConcurrentHashMap<>();
    /**
     * Markers shown through overlays.addOverlay, kept apart from mapSpots so each target can be
     * cleared on its own.
     */
    private Map<GuidanceMarkerType, List<BaseSpotItem>> routeSpots;
    private NavMapParts mapParts;
    private MapViewController overlays;

    public RouteSpotOverlays(MapFeatureHost mapController) {
        super(mapController);
        // Puts an empty list under every GuidanceMarkerType in both maps, so later get(type).add
        // and get(type).iterator calls never see null.
        GuidanceMarkerType[] markerTypes = GuidanceMarkerType.values();
        int length = markerTypes.length;

        int i;
        for (i = 0; i < length; ++i) {
            GuidanceMarkerType type = markerTypes[i];
            mapSpots.put(type, new CopyOnWriteArrayList<>());
        }

        this.routeSpots = new ConcurrentHashMap<>();
        markerTypes = GuidanceMarkerType.values();
        length = markerTypes.length;

        for (i = 0; i < length; ++i) {
            GuidanceMarkerType type = markerTypes[i];
            this.routeSpots.put(type, new CopyOnWriteArrayList<>());
        }

    }

    /**
     * A null marker, which a create method returns when no coordinate exists, is skipped. The item
     * is stored under its own getSpotType().
     */
    private void addRouteSpotToMap(BaseSpotItem BaseSpotItem) {
        if (BaseSpotItem != null) {
            overlays.addOverlay(BaseSpotItem);
            ((List) this.routeSpots.get(BaseSpotItem.getSpotType())).add(BaseSpotItem);
        }
    }

    /**
     * Builds one marker for each spot type and sends it to the map layers. Example: a
     * VisitRouteSpot gives VISIT and PARKING, so two markers, and either is left out if its
     * coordinate has no value.
     */
    private void addSpotsToMap(RouteSpot routeSpot, GuidanceMarkerType type) {
        if (routeSpot == null) return;
        List<RouteSpotType> types = this.getSpotTypes(routeSpot);
        RouteSpotItem marker = null;
        for (RouteSpotType spotType : types) {
            switch (spotType) {
                case VISIT:
                    marker = createVisitSpot(routeSpot, type);
                    break;
                case PARKING:
                    marker = createParkingSpot(routeSpot, type);
                    break;
                default:
                    marker = createSpot(routeSpot, type, spotType);
                    break;
            }
            this.addMapSpot(marker);
        }
    }

    /**
     * Builds the same markers as addSpotsToMap, but as new objects that go to the route overlay
     * store, so the two targets never share a marker instance.
     */
    private void addSpotsToRoute(RouteSpot routeSpot, GuidanceMarkerType type) {
        if (routeSpot == null) return;
        List<RouteSpotType> types = this.getSpotTypes(routeSpot);
        RouteSpotItem marker = null;
        for (RouteSpotType spotType : types) {
            switch (spotType) {
                case VISIT:
                    marker = createVisitSpot(routeSpot, type);
                    break;
                case PARKING:
                    marker = createParkingSpot(routeSpot, type);
                    break;
                default:
                    marker = createSpot(routeSpot, type, spotType);
                    break;
            }
            this.addRouteSpotToMap(marker);
        }
    }

    /**
     * Returns null when the spot has no visit form or its parking coordinate has no value; the
     * callers then skip it.
     */
    private RouteSpotItem createParkingSpot(RouteSpot routeSpot, GuidanceMarkerType type) {
        VisitRouteSpot visitRouteSpot = routeSpot.toVisitRouteSpot();
        if (visitRouteSpot == null) {
            return null;
        } else {
            NTGeoLocation ntGeoLocation = NTGeoLocationMappersKt.toNTGeoLocation(visitRouteSpot.getParkingCoordinate());
            return !ntGeoLocation.existValue() ? null : MarkerFactory.createRouteSpotMarker(host, type, RouteSpotType.PARKING, new NTRouteSpotLocation(ntGeoLocation));
        }
    }

    /**
     * Uses the spot's main coordinate; when existValue is false it returns null instead of
     * creating a marker.
     */
    private RouteSpotItem createSpot(RouteSpot routeSpot, GuidanceMarkerType type, RouteSpotType spotType) {
        NTGeoLocation ntGeoLocation = NTGeoLocationMappersKt.toNTGeoLocation(routeSpot.getCoordinate());
        return !ntGeoLocation.existValue() ? null : MarkerFactory.createRouteSpotMarker(host, type, spotType, new NTRouteSpotLocation(ntGeoLocation));
    }

    private RouteSpotItem createVisitSpot(RouteSpot routeSpot, GuidanceMarkerType type) {
        VisitRouteSpot visitRouteSpot = routeSpot.toVisitRouteSpot();
        if (visitRouteSpot == null) {
            return null;
        } else {
            NTGeoLocation ntGeoLocation = NTGeoLocationMappersKt.toNTGeoLocation(visitRouteSpot.getVisitCoordinate());
            return !ntGeoLocation.existValue() ? null : MarkerFactory.createRouteSpotMarker(host, type, RouteSpotType.VISIT, new NTRouteSpotLocation(ntGeoLocation));
        }
    }

    /**
     * Checks run in order and the first match wins: market type one gives BUS for every spot;
     * otherwise the RalsaVan rule gives DESIGNATED_ROUTE; otherwise an office gives OFFICE; visit
     * or matter spots give VISIT plus PARKING; anything else gives SPOT.
     */
    private List<RouteSpotType> getSpotTypes(RouteSpot routeSpot) {
        if (AppDataStore.getInstance().isMarketTypeOne()) {
            return ListOfOneA.of(RouteSpotType.BUS);
        } else if (host.getRuleModule().isRalsaVan()) {
            return ListOfOneB.of(RouteSpotType.DESIGNATED_ROUTE);
        } else if (routeSpot instanceof OfficeRouteSpot) {
            return ListOfOneC.of(RouteSpotType.OFFICE);
        } else if (!(routeSpot instanceof VisitRouteSpot) && !(routeSpot instanceof MatterRouteSpot)) {
            return ListOfOneD.of(RouteSpotType.SPOT);
        } else {
            return ListOfTwo.of(RouteSpotType.VISIT, RouteSpotType.PARKING);
        }
    }

    /**
     * A spot with no visit form is never hidden; a visit spot is hidden when it is a dummy via,
     * and updateSpots then shows no marker for it.
     */
    private boolean isHiddenVia(RouteSpot routeSpot) {
        VisitRouteSpot visitRouteSpot = routeSpot.toVisitRouteSpot();
        if (visitRouteSpot == null) {
            return false;
        } else {
            return visitRouteSpot.isDummyVia();
        }
    }

    /**
     * Each marker is taken off the overlay before the list is emptied, so nothing stays on screen
     * that is no longer tracked.
     */
    private void clearRouteSpots(GuidanceMarkerType type) {
        List<BaseSpotItem> spots = routeSpots.get(type);
        for (BaseSpotItem spot : spots) {
            overlays.removeOverlay(spot);
        }
        spots.clear();
    }

    @Override
    public void onCreate() {
        mapParts = host.getGuidanceModule();
        overlays = host.getRouteModule();
    }

    @Override
    public void onResume() {
        // Adds every stored map marker to the layers again and every stored route marker to the
        // overlay again.
        Iterator<List<BaseSpotItem>> iterator = this.mapSpots.values().iterator();

        while (iterator.hasNext()) {
            List<BaseSpotItem> BaseSpotItems = iterator.next();
            Iterator spotIterator = BaseSpotItems.iterator();

            while (spotIterator.hasNext()) {
                BaseSpotItem BaseSpotItem = (BaseSpotItem) spotIterator.next();
                mapParts.addLayer(BaseSpotItem);
            }
        }

        iterator = this.routeSpots.values().iterator();

        while (iterator.hasNext()) {
            List<BaseSpotItem> BaseSpotItems = iterator.next();
            Iterator spotIterator = BaseSpotItems.iterator();

            while (spotIterator.hasNext()) {
                BaseSpotItem BaseSpotItem = (BaseSpotItem) spotIterator.next();
                overlays.addOverlay(BaseSpotItem);
            }
        }

    }

    public void addMapSpot(BaseSpotItem spot) {
        if (spot != null) {
            mapParts.addLayer(spot);
            mapSpots.get(spot.getSpotType()).add(spot);
        }
    }

    /**
     * Each flag refreshes its own group. The group is cleared on both targets before new markers
     * are built, so calling this again does not leave duplicates.
     */
    public void updateSpots(boolean updateDeparture, boolean updateDestination, boolean updateVia) {
        RouteGuidanceLayer routeSpot = host.getRuleModule();
        GuidanceMarkerType markerType;
        List<RouteSpot> viaSpots;
        if (updateDeparture) {
            markerType = GuidanceMarkerType.DEPARTURE;
            clearMapSpots(markerType);
            clearRouteSpots(markerType);
            RouteSpot departureSpot = routeSpot.getDepartureSpot();
            addSpotsToMap(departureSpot, markerType);
            addSpotsToRoute(departureSpot, markerType);
        }

        if (updateDestination) {
            markerType = GuidanceMarkerType.DESTINATION;
            clearMapSpots(markerType);
            clearRouteSpots(markerType);
            RouteSpot destinationSpot = routeSpot.getDestinationSpot();
            addSpotsToMap(destinationSpot, markerType);
            addSpotsToRoute(destinationSpot, markerType);
        }

        if (updateVia) {
            // All via markers are cleared once, and then markers are added for each via spot that
            // is not hidden.
            markerType = GuidanceMarkerType.VIA;
            clearMapSpots(markerType);
            clearRouteSpots(markerType);
            viaSpots = routeSpot.getViaSpots();
            Iterator viaIterator = viaSpots.iterator();

            while (viaIterator.hasNext()) {
                RouteSpot viaSpot = (RouteSpot) viaIterator.next();
                if (!isHiddenVia(viaSpot)) {
                    markerType = GuidanceMarkerType.VIA;
                    addSpotsToMap(viaSpot, markerType);
                    addSpotsToRoute(viaSpot, markerType);
                }
            }
        }

    }

    public BaseSpotItem getFirstSpot(GuidanceMarkerType type) {
        List<BaseSpotItem> BaseSpotItems = this.mapSpots.get(type);
        Iterator spotIterator = BaseSpotItems.iterator();
        // Returns the earliest stored marker of that type, or null when the list is empty.
        return spotIterator.hasNext() ? (BaseSpotItem) spotIterator.next() : null;
    }

    public List<BaseSpotItem> getSpots(GuidanceMarkerType type) {
        // Returns a snapshot copy, so changes the caller makes do not touch the stored list.
        return new ArrayList<>(this.mapSpots.get(type));
    }

    /**
     * Affects only the map-layer store and the layers; any matching route overlay marker stays
     * where it is.
     */
    public void removeMapSpot(BaseSpotItem spot) {
        mapParts.setRouteLayer(spot);
        mapSpots.get(spot.getSpotType()).remove(spot);
    }

    public void clearMapSpots(GuidanceMarkerType type) {
        List<BaseSpotItem> BaseSpotItems = mapSpots.get(type);
        Iterator spotIterator = BaseSpotItems.iterator();

        while (spotIterator.hasNext()) {
            BaseSpotItem BaseSpotItem = (BaseSpotItem) spotIterator.next();
            mapParts.setRouteLayer(BaseSpotItem);
        }

        BaseSpotItems.clear();
    }

    public BaseSpotItem getMapSpot(GuidanceMarkerType type) {
        return getFirstSpot(type);
    }
}
