/*
 * Keeps the two map markers for a spot detail on the host's rerouting overlay. The base marker
 * comes from createLinkPopup when the spot has a location. The pair marker comes from
 * createNamePopup when it is selectable and carries a callout if there is a description. Each
 * marker is created once and then only re-added when missing from the overlay, until removeMarkers
 * drops both references; refreshSpot uses this to rebuild them. A marker click reports which
 * marker was hit to the listener, then centres the camera on the preferred marker and raises it in
 * z-order. spotVisible holds that preference: true means base.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.map.layer2.NavMapParts;
import app.map.layer2.RouteSpotOverlays;

import app.overlay3.Marker;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;

import app.mapcommon.MapFeatureHost;

import route.marker.GuidanceMarkerType;

import route2.SpotItem;

import java.util.List;

/**
 * スポット詳細表示のマーカー制御のクラス
 */
class SpotDetailMarkerController {

    private final MapFeatureHost mapContext;
    private final NavMapParts mapCamera;
    private final OnSpotDetailMarkerListener listener;
    private final RouteSpotOverlays markerOverlay;

    /**
     * Attached only to the pair marker when it gets a callout view; both callbacks do nothing.
     */
    private final Marker.MarkerDragListener calloutListener = new Marker.MarkerDragListener() {
        @Override
        public void onDragStart(final Marker marker) {
            // currently nothing to process
        }

        @Override
        public void onDragEnd(final Marker marker) {
            // currently nothing to process
        }
    };

    /**
     * スポット詳細のロケーションピン.
     */
    private SpotItem baseMarker = null;

    /**
     * スポット詳細表示のポップアップ.
     */
    private SpotItem pairMarker = null;

    public enum SpotMarkerType {
        BASE_SPOT,
        PAIR_SPOT,
    }

    /**
     * The Interface to SpotDetailMarkerController.
     *
     * To watch what user clicked on marker.
     */
    public interface OnSpotDetailMarkerListener {

        /**
         * When user clicked on the base or pair spot marker.
         * @param markerController     The SpotDetailMarker.
         * @param clickedType    which marker was clicked.
         */
        void onSpotMarkerSelected(final SpotDetailMarkerController markerController, final SpotMarkerType clickedType);
    }
    /**
     * コントローラ生成処理
     * @param host  MapFeatureHost
     * @param listener    The OnSpotDetailMarkerListener
     */
    public SpotDetailMarkerController(final MapFeatureHost host, final OnSpotDetailMarkerListener listener) {
        // Both arguments are required. The camera and overlay taken from the host may still be
        // null: showSpot and removeMarkers check the overlay, and selectSpotMarker checks the
        // camera.
        if (host == null || listener == null) {
            throw new IllegalArgumentException("MapContext or OnSpotDetailMarkerListener object not set.");
        }
        mapContext = host;
        mapCamera = host.getGuidanceModule();
        markerOverlay = host.getReroutingModule();
        this.listener = listener;
    }

    /**
     * Starts true, so the base marker is preferred until selectSpotMarker is called with false.
     */
    private boolean spotVisible = true;

    private final Marker.MarkerClickListener markerClickListener = new Marker.MarkerClickListener() {
        @Override
        public void onMarkerClick(final Marker marker) {
            // Markers are matched by identity, so a click from any other marker notifies no one
            // but still re-centres below.
            if (baseMarker == marker) {
                listener.onSpotMarkerSelected(SpotDetailMarkerController.this, SpotMarkerType.BASE_SPOT);
            } else if (pairMarker == marker){
                listener.onSpotMarkerSelected(SpotDetailMarkerController.this, SpotMarkerType.PAIR_SPOT);
            }
            final boolean spotBasedDetail = spotVisible;
            // Re-applies the stored preference rather than following the clicked marker. For
            // example, with spotVisible true, tapping the pair marker centres the camera on the
            // base marker again.
            selectSpotMarker(spotBasedDetail);
        }

        @Override
        public void onMarkerDrag(final Marker marker, final float dx, final float dy) {
            //ignore
        }

        @Override
        public void onMarkerDragStart(final Marker marker) {
            //ignore
        }

        @Override
        public void onMarkerDragEnd(final Marker marker) {
            //ignore
        }

        @Override
        public void onMarkerDragCancel(final Marker marker) {
            //ignore
        }
    };

    /**
     * 渡されたスポットオブジェクトを基にマーカー・吹き出しの描画処理
     * @param spotDetail   対象のスポットオブジェクト
     */
    public void showSpot(final AbsSpotDetailValue spotDetail) {
        if (markerOverlay == null || spotDetail == null) {
            return;
        }
        // A new pair marker is built only when none exists and the spot is selectable. An existing
        // one is re-added only if the overlay no longer holds it, so spot details passed later do
        // not replace it.
        if (pairMarker == null && spotDetail.isSelectable()) {
            pairMarker = spotDetail.createNamePopup(mapContext);
            if (pairMarker != null) {
                pairMarker.setSelectable(true);
                pairMarker.setClickListener(markerClickListener);
                pairMarker.setLabel(spotDetail.getDescription());
                // The label is always the description, but the tappable callout view is built only
                // when the description is non-empty.
                if (!TextUtils.isEmpty(spotDetail.getDescription())) {
                    final View callout = mapContext.getMapActivity().getLayoutInflater().inflate(R.layout.widget_map_callout, null);
                    final TextView text = (TextView) callout.findViewById(R.id.map_callout_text);
                    text.setText(spotDetail.getDescription());
                    pairMarker.setTouchView(callout);
                    pairMarker.setDragListener(calloutListener);
                }
                markerOverlay.addMapSpot(pairMarker);
            }
        } else if (pairMarker != null) {
            if (!isPairMarkerOnMap()) {
                markerOverlay.addMapSpot(pairMarker);
            }
        }
        // Same create-once rule for the base marker, gated on the spot having a location instead
        // of being selectable.
        if (baseMarker == null && spotDetail.hasLocation()) {
            baseMarker = spotDetail.createLinkPopup(mapContext);
            if (baseMarker != null) {
                baseMarker.setClickListener(markerClickListener);
                markerOverlay.addMapSpot(baseMarker);
            }
        } else if (baseMarker != null) {
            if (!isBaseMarkerOnMap()) {
                markerOverlay.addMapSpot(baseMarker);
            }
        }
    }

    /**
     * 訪問先を指す吹き出しのポップアップオブジェクトがアクティブであれば吹き出しを開く
     */
    public void openPairCallout() {
        // Expects a pair marker to exist. A disabled marker is left untouched; an enabled one has
        // its touch state cleared.
        if (!pairMarker.isEnabled()) {
            return;
        }
        pairMarker.clearTouchState();
    }

    public boolean isPairMarkerOnMap() {
        if (pairMarker == null) {
            return false;
        }
        // Looks up the overlay's list for this marker's spot type and checks whether it holds this
        // marker; a null list counts as not on the map.
        final List overlays = markerOverlay.getSpots(pairMarker.getSpotType());
        return overlays != null && overlays.contains(pairMarker);
    }

    public boolean isBaseMarkerOnMap() {
        if (baseMarker == null) {
            return false;
        }
        final List overlays = markerOverlay.getSpots(baseMarker.getSpotType());
        return overlays != null && overlays.contains(baseMarker);
    }

    /**
     * マップ上にピンが表示中かの確認
     * @return ピンが表示状態か
     */
    public boolean isPairMarkerShown() {
        // Shown means the marker exists and isValid; isPairCalloutOpen additionally requires it to
        // be enabled.
        return pairMarker != null && pairMarker.isValid();
    }

    /**
     * マップ上に吹き出しが開封状態か確認
     * @return true 開封中 / false 非開封中
     */
    public boolean isPairCalloutOpen() {
        return isPairMarkerShown() && pairMarker.isEnabled();
    }

    /**
     * スポット詳細のマーカー・吹き出し削除
     */
    public void removeMarkers() {
       if (markerOverlay == null) {
            return;
        }

        if (baseMarker != null) {
            markerOverlay.removeMapSpot(baseMarker);
        }

        if (pairMarker != null) {
            markerOverlay.removeMapSpot(pairMarker);
        }

        // References are dropped only after the overlay check, so a null overlay leaves both
        // markers referenced.
        pairMarker = null;
        baseMarker = null;
    }

    /**
     * スポット詳細指定のマーカー・吹き出し再描画
     * @param spotDetail   スポット詳細の情報オブジェクト
     */
    public void refreshSpot(final AbsSpotDetailValue spotDetail) {
        if (spotDetail == null) {
            return;
        }
        // Removal comes first because showSpot builds a marker only when its field is null;
        // without it the old markers would be re-added unchanged.
        removeMarkers();
        showSpot(spotDetail);
    }

    /**
     * 基点マーカーと訪問先マーカーのどちらを中心に移動して前面に表示するかを選択
     * @param spotBasedDetail true で基点マーカー、false で訪問先マーカー
     */
    public void selectSpotMarker(final boolean spotBasedDetail) {

        // && binds tighter than ||, so this returns when there is no camera, or when both markers
        // are missing.
        if (mapCamera == null || pairMarker == null && baseMarker == null) {
            return;
        }

        // The preference is stored even if the requested marker is absent. For example, passing
        // true with only a pair marker stores true, and neither branch below moves the camera.
        spotVisible = spotBasedDetail;

        if (baseMarker != null && spotBasedDetail) {
            mapCamera.moveCenter(baseMarker.getMarkerLocation(), false);
            // The selected marker gets the SPOT priority and the other gets SPOT_PAIR, so the two
            // swap priorities when the selection changes.
            baseMarker.setZOrder(GuidanceMarkerType.SPOT.priority);
            if (pairMarker != null) {
                pairMarker.setZOrder(GuidanceMarkerType.SPOT_PAIR.priority);
            }
        } else if (pairMarker != null && !spotBasedDetail) {
            mapCamera.moveCenter(pairMarker.getMarkerLocation(), false);
            if (baseMarker != null) {
                baseMarker.setZOrder(GuidanceMarkerType.SPOT_PAIR.priority);
            }
            pairMarker.setZOrder(GuidanceMarkerType.SPOT.priority);
        }
    }

    /**
     * 訪問先マーカーの位置を固定する操作
     */
    public void animatePairMarker() {
        // Acts only while the pair marker is preferred, exists and is disabled. It then locks the
        // pair marker's position with a duration of 300.
        if (spotVisible || pairMarker == null) {
            return;
        }

        if (pairMarker.isEnabled()) {
            return;
        }

        final int animDuration = 300;
        pairMarker.setLockPosition(true, animDuration);
    }
}
