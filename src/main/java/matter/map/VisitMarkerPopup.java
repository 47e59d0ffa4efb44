/*
 * Shows one delivery item as a clickable, numbered spot on the map. The constructor picks a
 * drawable by index, builds a PlainSpotItem at the item's location anchored at its bottom, and
 * attaches the click listener. addToOverlay and removeFromOverlay pass that spot to the host's
 * rerouting module. A click recenters the map through the guidance module, then selects list entry
 * index - 1 in the matter sort fragment if that fragment is found.
 */
package matter.map;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.planning.MatterSortWithMapFragment;
import biz.sysazo.fleet.value.DeliveryItemValue;

import app.overlay3.Marker;

import app.traffic.model.MapTypes;

import app.map.layer2.NavMapParts;
import app.map.layer2.RouteSpotOverlays;

import app.mapcommon.MapFeatureHost;

import route2.PlainSpotItem;

public class VisitMarkerPopup {
    private final MapFeatureHost mapContext;
    private final NavMapParts mapController;
    private final RouteSpotOverlays overlayManager;
    private PlainSpotItem popup;
    /**
     * Visit number for the icon; the list position is index - 1, so index 1 selects entry 0.
     */
    public int index;
    private final Marker.MarkerClickListener markerListener = new Marker.MarkerClickListener() {
        // Centers the map on the marker and selects the matching list entry.
        private void selectMarker(Marker marker) {
            VisitMarkerPopup.this.selectMarker(marker);
            // findFragmentByTag returns null when no fragment has that tag, so the list sync is
            // skipped while the map still recenters.
            MatterSortWithMapFragment matterSortMapFragment = (MatterSortWithMapFragment) VisitMarkerPopup.this.mapContext.getMapActivity().getSupportFragmentManager().findFragmentByTag(VisitMarkerPopup.this.mapContext.getString(R.string.matter_sort_with_map_fragment_tag));
            if (matterSortMapFragment != null) {
                matterSortMapFragment.selectItem(VisitMarkerPopup.this.index - 1);
            }
        }

        @Override // app.overlay3.Marker.MarkerClickListener
        public void onMarkerClick(Marker marker) {
            selectMarker(marker);
        }

        @Override // app.overlay3.Marker.MarkerClickListener
        public void onMarkerDrag(Marker marker, float x, float y) {
        }

        @Override // app.overlay3.Marker.MarkerClickListener
        public void onMarkerDragEnd(Marker marker) {
        }

        @Override // app.overlay3.Marker.MarkerClickListener
        public void onMarkerDragStart(Marker marker) {
        }

        @Override // app.overlay3.Marker.MarkerClickListener
        public void onMarkerDragCancel(Marker marker) {
        }
    };

    public VisitMarkerPopup(MapFeatureHost mapFeatureHost, DeliveryItemValue model, int i) {
        if (mapFeatureHost == null) {
            throw new IllegalArgumentException("MapContext object not set.");
        }
        this.mapContext = mapFeatureHost;
        this.mapController = mapFeatureHost.getGuidanceModule();
        this.overlayManager = mapFeatureHost.getReroutingModule();
        this.index = i;
        // Indices up to 200 use a numbered drawable (7 resolves
        // annotation_popup_linkto_icon_visit_7), larger ones share the generic icon, and
        // getIdentifier returns 0 when no drawable has the name.
        int identifier = i <= 200 ? mapFeatureHost.getResources().getIdentifier("annotation_popup_linkto_icon_visit_" + i, "drawable", mapFeatureHost.getPackageName()) : mapFeatureHost.getResources().getIdentifier("annotation_popup_linkto_icon_visit", "drawable", mapFeatureHost.getPackageName());
        PlainSpotItem plainSpotItem = new PlainSpotItem(mapFeatureHost, identifier, model.getLocation());
        this.popup = plainSpotItem;
        plainSpotItem.setStyle(MapTypes.Anchor.BOTTOM);
        this.popup.setClickListener(this.markerListener);
    }

    public void addToOverlay() {
        RouteSpotOverlays overlays = this.overlayManager;
        // The null guard makes this a no-op when the host gave no rerouting module.
        if (overlays == null || this.popup == null) {
            return;
        }
        overlays.addMapSpot(this.popup);
    }

    public void removeFromOverlay() {
        RouteSpotOverlays overlays = this.overlayManager;
        if (overlays == null || this.popup == null) {
            return;
        }
        overlays.removeMapSpot(this.popup);
    }

    public void selectMarker(Marker marker) {
        // Without a guidance module, clicks and selectPopup do not move the map.
        if (this.mapController == null) {
            return;
        }
        this.mapController.moveCenter(marker.getMarkerLocation(), true);
    }

    public void selectPopup() {
        // The popup is passed as a Marker, so this recenters on it without selecting anything in
        // the list fragment.
        selectMarker(this.popup);
    }
}
