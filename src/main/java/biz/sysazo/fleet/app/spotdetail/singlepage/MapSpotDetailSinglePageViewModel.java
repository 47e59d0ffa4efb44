/*
 * Backs a detail page for a single spot on the map. At construction it reads one spot from the
 * SavedStateHandle, checking the visit, address, station and poi keys in that order, and builds
 * that spot's marker list once. submitSelection and refreshMarkers show that list, and onCleared
 * removes the same list from the map. Every marker's click handler pushes a Unit into a shared
 * flow, which is exposed through getVisitEvents. When the saved spot is a visit, getVisitState
 * also exposes details built from that visit.
 */
package biz.sysazo.fleet.app.spotdetail.singlepage;

import app.address.Address;
import app.map.core.MapStateOperator;
import app.map.core.MarkerController;
import app.map.marker.MapMarkerData;
import app.map.marker.ParkingStatusMarkerData;
import app.map.marker.SimpleSpotMarkerData;
import app.map.marker.SimpleVisitMarkerData;
import app.map.marker.VisitParkingMarkerData;
import app.poi.ParkingStatus;
import app.poi.Poi;
import app.poi.SpotCategory;
import app.poi.SpotType;
import app.station.Station;
import app.visit2.Visit;
import app.visitdetail.RootVisitDetail;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.BufferOverflow;
import geo.GeoCoordinate;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class MapSpotDetailSinglePageViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    private static final String SPOT_DETAIL_ADDRESS = "spot_detail_address";
    private static final String SPOT_DETAIL_POI = "spot_detail_poi";
    private static final String SPOT_DETAIL_STATION = "spot_detail_station";
    private static final String SPOT_DETAIL_VISIT = "spot_detail_visit";
    private final MapStateOperator mapStateOperator;
    private final Flow<GeoCoordinate> mapState;
    private final MarkerController mapMarkerStateOperator;
    /**
     * Built once in the constructor and not reassigned in this class, so the list shown and the
     * list removed in onCleared are the same instance.
     */
    private List<? extends MapMarkerData> mapMarkers;
    private final SavedStateHandle savedStateHandle;
    /**
     * Zero replay, one extra buffer slot and DROP_OLDEST: tryEmit never fails or suspends. At most
     * one unread refresh is held for a slow collector. Emissions made while nothing collects are
     * lost.
     */
    private final MutableSharedFlow visitRequests;
    private final SharedFlow visitEvents;
    private final Visit visitSpot;
    /**
     * Null unless a visit was saved under the visit key.
     */
    private RootVisitDetail visitState;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public MapSpotDetailSinglePageViewModel(MapStateOperator mapStateOperator, MarkerController mapMarkerStateOperator, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(mapStateOperator, "mapStateOperator");
        Intrinsics.checkNotNullParameter(mapMarkerStateOperator, "mapMarkerStateOperator");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.mapStateOperator = mapStateOperator;
        this.mapMarkerStateOperator = mapMarkerStateOperator;
        this.savedStateHandle = savedStateHandle;
        // savedStateHandle is assigned above because marker creation reads from it. The handlers
        // created here reach visitRequests only when a marker is clicked, after construction has
        // finished.
        this.mapMarkers = createInitialMarkers();
        MutableSharedFlow requests = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
        this.visitRequests = requests;
        this.visitEvents = FlowKt.asSharedFlow(requests);
        // Obtained from the map operator once; every getMapState call returns this same Flow.
        this.mapState = mapStateOperator.observeCoordinateEvents();
        // Reads the visit key a second time, independently of createInitialMarkers. When a visit
        // is present, getVisitState is non-null and the markers are visit markers.
        Visit visit = (Visit) savedStateHandle.get(SPOT_DETAIL_VISIT);
        this.visitSpot = visit;
        this.visitState = visit != null ? RootVisitDetail.companion.fromVisit(visit) : null;
    }

    public final Flow<GeoCoordinate> getMapState() {
        return this.mapState;
    }

    public final SharedFlow getVisitEvents() {
        return this.visitEvents;
    }

    public final RootVisitDetail getVisitState() {
        return this.visitState;
    }

    private List<MapMarkerData> createInitialMarkers() {
        // Priority is visit, then address, then station, then poi: if both an address and a poi
        // were saved, only the address marker is built. With none of the four keys set, the list
        // is empty and submitSelection skips centering.
        Visit visit = (Visit) this.savedStateHandle.get(SPOT_DETAIL_VISIT);
        if (visit != null) {
            return createVisitMarkers(visit);
        }
        Address address = (Address) this.savedStateHandle.get(SPOT_DETAIL_ADDRESS);
        if (address != null) {
            return createAddressMarkers(address);
        }
        Station station = (Station) this.savedStateHandle.get(SPOT_DETAIL_STATION);
        if (station != null) {
            return createStationMarkers(station);
        }
        Poi poi = (Poi) this.savedStateHandle.get(SPOT_DETAIL_POI);
        return poi != null ? createPoiMarkers(poi) : CollectionsKt.emptyList();
    }

    private List<MapMarkerData> createVisitMarkers(Visit visit) {
        // The visit marker goes in first, which makes it the element that first() picks in
        // submitSelection.
        List list = CollectionsKt.createListBuilder();
        list.add(new SimpleVisitMarkerData(visit.getVisitId(), visit.getCoordinate(), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return MapSpotDetailSinglePageViewModel.handleVisitMarker(MapSpotDetailSinglePageViewModel.this, (MapMarkerData) obj);
            }
        }));
        // The parking marker is added only for a valid parking coordinate, so a visit yields one
        // or two markers, both keyed by the visit id.
        if (visit.getParkingCoordinate().isValid()) {
            // The parking name fills both text arguments.
            list.add(new VisitParkingMarkerData(visit.getVisitId(), visit.getParkingCoordinate(), visit.getParkingName(), visit.getParkingName(), null, false, new Function1() {
                @Override
                public final Object invoke(Object obj) {
                    return MapSpotDetailSinglePageViewModel.handleVisitParkingMarker(MapSpotDetailSinglePageViewModel.this, (MapMarkerData) obj);
                }
            }, 16, null));
        }
        return CollectionsKt.build(list);
    }

    /**
     * Each click handler in this class does the same thing: after the null check it ignores which
     * marker was clicked and requests a refresh.
     */
    private static Unit handleVisitMarker(MapSpotDetailSinglePageViewModel viewModel, MapMarkerData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        viewModel.emitRefresh();
        return Unit.INSTANCE;
    }

    private static Unit handleVisitParkingMarker(MapSpotDetailSinglePageViewModel viewModel, MapMarkerData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        viewModel.emitRefresh();
        return Unit.INSTANCE;
    }

    private List<MapMarkerData> createAddressMarkers(Address address) {
        return CollectionsKt.listOf(new SimpleSpotMarkerData(address.getCoordinate(), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return MapSpotDetailSinglePageViewModel.handleAddressMarker(MapSpotDetailSinglePageViewModel.this, (MapMarkerData) obj);
            }
        }));
    }

    private static Unit handleAddressMarker(MapSpotDetailSinglePageViewModel viewModel, MapMarkerData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        viewModel.emitRefresh();
        return Unit.INSTANCE;
    }

    private List<MapMarkerData> createStationMarkers(Station station) {
        return CollectionsKt.listOf(new SimpleSpotMarkerData(station.getCoordinate(), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return MapSpotDetailSinglePageViewModel.handleStationMarker(MapSpotDetailSinglePageViewModel.this, (MapMarkerData) obj);
            }
        }));
    }

    private static Unit handleStationMarker(MapSpotDetailSinglePageViewModel viewModel, MapMarkerData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        viewModel.emitRefresh();
        return Unit.INSTANCE;
    }

    private List<MapMarkerData> createPoiMarkers(Poi poi) {
        ParkingStatus parkingStatus = poi.getParkingStatus();
        SpotCategory category = poi.getCategory();
        // A parking status marker needs both a PARKING category type and a non-null status. A
        // parking poi with no status, or a poi with no category, gets a simple spot marker.
        return CollectionsKt.listOf((category != null ? category.getType() : null) == SpotType.PARKING && parkingStatus != null ? new ParkingStatusMarkerData(poi.getCoordinate(), parkingStatus, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return MapSpotDetailSinglePageViewModel.handleParkingMarker(MapSpotDetailSinglePageViewModel.this, (MapMarkerData) obj);
            }
        }) : new SimpleSpotMarkerData(poi.getCoordinate(), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return MapSpotDetailSinglePageViewModel.handlePoiMarker(MapSpotDetailSinglePageViewModel.this, (MapMarkerData) obj);
            }
        }));
    }

    private static Unit handleParkingMarker(MapSpotDetailSinglePageViewModel viewModel, MapMarkerData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        viewModel.emitRefresh();
        return Unit.INSTANCE;
    }

    private static Unit handlePoiMarker(MapSpotDetailSinglePageViewModel viewModel, MapMarkerData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        viewModel.emitRefresh();
        return Unit.INSTANCE;
    }

    private void emitRefresh() {
        // tryEmit is enough here because the buffer configuration of visitRequests lets it succeed
        // without suspending.
        this.visitRequests.tryEmit(Unit.INSTANCE);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the exact list shown earlier, so this page's markers leave the map when the view
        // model is cleared.
        this.mapMarkerStateOperator.removeMarkers(this.mapMarkers);
    }

    /**
     * Shows this spot's markers, then centers the map on the first one. For a visit that is
     * always the visit marker, never its parking marker.
     */
    public final void submitSelection() {
        this.mapMarkerStateOperator.showMarkers(this.mapMarkers);
        // Guards first(), which throws on the empty list produced when no spot was saved.
        if (!this.mapMarkers.isEmpty()) {
            this.mapStateOperator.setCenter(((MapMarkerData) CollectionsKt.first(this.mapMarkers)).getCoordinate());
        }
    }

    public final void refreshMarkers() {
        // Shows the same markers again without moving the map center, unlike submitSelection.
        this.mapMarkerStateOperator.showMarkers(this.mapMarkers);
    }
}
