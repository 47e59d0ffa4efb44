/*
 * Forwards every map operation to a MapController2 delegate fixed at construction, adding
 * behaviour only around camera changes. Zoom, rotation, moves, animations, center offset, tracking
 * mode and user-location updates run between acquireRenderLock and releaseRenderLock. Most of them
 * first call stopAnimations, which stops the current map animation and resets touch state, and the
 * explicit moves also set the tracking mode before handing over. Because stopAnimations takes the
 * render lock again while its caller still holds it, those lock pairs nest. The nested interfaces
 * are the callback types that the setters pass straight to the delegate.
 */
package app.map.control;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureErrorType;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallCondition;
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoCondition;
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoData;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoCondition;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonCondition;

import java.util.Date;
import java.util.List;
import java.util.Set;

import animation.AnimationProperty;
import animation.AnimationTiming;
import app.overlay3.FloorLayerOverlay;
import app.geo.CameraPositionOptions;
import app.geo.LocationBuilder;
import app.geo.LocationFix;
import app.overlay3.Overlay;
import app.map.overlay2.DistanceMarker;
import app.overlay3.Marker;
import app.map.location.LocationCache;
import app.route.items.RouteOverlayItem;
import app.traffic.model.MapTypes;
import com.google.gson.JsonObject;

/**
 * 地図本体の制御クラス.
 */
public final class MapController {

    /**
     * 本来のマップコントローラ
     */
    private final MapController2 controller;

    /**
     * コンストラクタ.
     */
    public MapController(MapController2 controller) {

        // A null delegate is refused here with a bare RuntimeException, so no forwarding method
        // needs its own null check.
        if(controller == null) {
            throw new RuntimeException();
        }

        this.controller = controller;
    }

    public interface Listener1 {

    }

    /**
     * Handed unchanged to the delegate by setGeoJsonFigureListener; every method receives an
     * NTGeoJsonFigureCondition, the same type createFigureCondition hands out.
     */
    public interface GeoJsonFigureListener {

        List getFigures(NTGeoJsonFigureCondition condition, List figures, JsonObject properties);
        List filterFigures(NTGeoJsonFigureCondition condition, List figures, JsonObject properties);
        void updateFigures(NTGeoJsonFigureCondition condition, NTGeoRect rect, JsonObject properties);
        void removeFigures(NTGeoJsonFigureCondition condition);
        void onError(NTGeoJsonFigureCondition condition, NTGeoJsonFigureErrorType errorType);
    }

    public interface Listener2 {

    }

    /** Typhoon status listener; NTTyphoonManager keeps it but calls nothing on it. */
    public interface TyphoonListener {

    }

    public interface SoldaVoListener {
        void onSoldaVo(NTSoldaVoData soldaVo);
    }

    public interface Listener3 {

    }

    public interface Listener4 {

    }

    public interface DefinedRegulationListener {
        void onDefinedRegulationClick(NTGeoLocation location, NTDefinedRegulationData data);
    }

    public interface Listener5 {

    }

    public interface Listener6 {

    }

    public interface Listener7 {

    }

    public interface Listener8 {

    }

    public interface Listener9 {

    }

    public interface TrafficRegulationListener {
        void onTrafficRegulationClick(NTTrafficRegulationData data);
        void onTrafficCongestionClick(NTTrafficCongestionData data, NTGeoLocation location);
    }

    public interface Listener10 {

    }

    public interface Listener11 {

    }

    public interface Listener12 {

    }

    public interface MapSpotLetteringListener {
        void onMapSpotLetteringClick(NTMapSpotData mapSpotData);
        void onGroupedMapSpotLetteringClick(List mapSpotList, com.sysazo.components.common.location.GeoRegion nearestLocation);
    }

    public interface Listener13 {

    }

    public interface TimerListener {
        void onFinish();
        void onTick(long duration, float time);
    }

    /** Traffic information callback; NTTrafficInfoManager takes it but calls nothing on it. */
    public interface TrafficInfoCallback {

    }

    public interface TrafficInfoListener {
        void onLocationChanged(LocationFix locationFix);
    }

    /**
     * Completion callback accepted by the ...WithListener methods, moveTo and animateTo, which
     * pass it to the delegate with the request; the plain variants pass null instead.
     */
    public interface StateListener {
        void onStart();
        void onEnd();
        void onCancel();
    }

    public interface Listener14 {

    }

    public interface StringListener {
        void onResult(String result);
    }

    public interface GestureListener {
        boolean onDoubleTap();
        boolean onFling(float x, float y);
        boolean onScroll(float x, float y);
        boolean onTap();
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public interface SetListener {
        void onChange(Set set);
    }

    /**
     * 地図モード変化時のリスナー
     */
    public interface ModeListener {
        void onModeChanged(MapTypes.FollowMode mode);
    }

    /** Handed to the bus route manager, which keeps none of it: setting one redraws the routes. */
    public interface BusRouteCallback {
    }

    /** Handed to the bus route manager, which keeps none of it: setting one makes the routes clickable. */
    public interface OnBusRouteClickListener {
    }

    public void setMapTouchListener(final GestureListener mapTouchListener) {
        controller.setMapTouchListener(mapTouchListener);
    }

    public void setStringRatio(float ratio) {controller.setStringRatio(ratio);}

    /**
     * 地図モード変更時のリスナーを設定する.
     */
    public void setFollowModeListener(final ModeListener listener) {
        controller.setFollowModeListener(listener);
    }

    public void setTrackingOffset(final int offset) {
        controller.setTrackingOffset(offset);
    }

    public NTGeoLocation getCenterLocation() {
        return controller.getCenterLocation();
    }

    /**
     * Runs under the render lock but, unlike the zoom, direction and move calls, does not call
     * stopAnimations, so an animation already in progress is not stopped here.
     */
    public void updateUserLocation(final LocationBuilder locationFix, final boolean fixedZoom) {
        controller.acquireRenderLock();
        controller.updateUserLocation(locationFix, fixedZoom);
        controller.releaseRenderLock();
    }

    public void setScaleVisible(final boolean visible) {
        controller.setScaleVisible(visible);
    }

    public void setScaleOffset(final PointF scaleOffset) {
        controller.setScaleOffset(scaleOffset);
    }

    public void setTrafficCongestionClickable(boolean enabled) {
        controller.setTrafficCongestionClickable(enabled);
    }

    public void setTrafficInfoCondition(NTTrafficInfoCondition condition) {
        controller.setTrafficInfoCondition(condition);
    }

    public void setRenderResultListener(final TrafficInfoListener listener) {
        controller.setRenderResultListener(listener);
    }

    public void setDefinedRegulationCondition(NTDefinedRegulationCondition condition) {
        controller.setDefinedRegulationCondition(condition);
    }

    public void setDefinedRegulationEnabled(boolean enabled) {
        controller.setDefinedRegulationEnabled(enabled);
    }

    public void setDefinedRegulationClickListener(DefinedRegulationListener definedRegulationClickListener) {
        controller.setDefinedRegulationClickListener(definedRegulationClickListener);
    }

    public void setSoldaVoCondition(NTSoldaVoCondition condition) {
        controller.setSoldaVoCondition(condition);
    }

    public void setSoldaVoClickListener(SoldaVoListener soldaVoClickListener) {
        controller.setSoldaVoClickListener(soldaVoClickListener);
    }

    public void setTrafficInfoClickListener(TrafficRegulationListener listener) {
        controller.setTrafficInfoClickListener(listener);
    }

    /**
     * Shorthand for setZoomLevelWithListener with no completion listener; the lock and the
     * stopAnimations step are taken there.
     */
    public void setZoomLevel(final float zoom, final boolean animation) {
        setZoomLevelWithListener(zoom, animation, null);
    }

    public void setZoomLevelWithListener(final float zoom, final boolean animation, final StateListener listener) {
        controller.acquireRenderLock();
        // Stopping first clears any running camera animation and touch state before the new zoom
        // is requested.
        this.stopAnimations();
        controller.setZoomLevel(zoom, animation, listener);
        controller.releaseRenderLock();
    }

    /**
     * Unlike the other camera setters, tilt is applied without the render lock and without
     * stopAnimations, never animated and with no listener.
     */
    public void setTilt(float tilt) {
        controller.setTilt(tilt, false, null);
    }

    public void setDirection(float aspect, boolean animation) {
        setDirectionWithListener(aspect, animation, null);
    }

    public void setDirectionWithListener(float aspect, boolean animation, StateListener listener) {
        controller.acquireRenderLock();
        this.stopAnimations();
        // Any tracking mode other than NONE is reduced to FOLLOW, without animation, before the
        // rotation is applied; NONE is left as it is.
        if (controller.getTrackingMode() != MapTypes.FollowMode.NONE)
            controller.setTrackingMode(MapTypes.FollowMode.FOLLOW, false);
        // The second argument is passed as null; setDirection(aspect, animation) arrives here with
        // a null listener.
        controller.setDirection(aspect, null, animation, listener);
        controller.releaseRenderLock();
    }

    public void setRainfallDrawTime(MapTypes.TimeOffset type) {
        controller.setRainfallDrawTime(type);
    }

    public void setRainfallCondition(NTRainfallCondition condition) {
        controller.setRainfallCondition(condition);
    }

    public void setRainfallConvertDate(Date date) {
        controller.setRainfallConvertDate(date);
    }


    public void setCenterOffset(final int offsetX, final int offsetY, boolean animation) {
        setCenterOffsetWithListener(offsetX, offsetY, animation, null);
    }

    public void setCenterOffsetWithListener(final int offsetX, final int offsetY, boolean animation, StateListener listener) {
        controller.acquireRenderLock();
        // Sets AnimationProperty.NORMAL_CENTER_OFFSET as the user animation type ahead of the
        // offset request; unlike the zoom and move calls, this one does not call stopAnimations.
        controller.setUserAnimationType(AnimationProperty.NORMAL_CENTER_OFFSET);
        controller.setCenterOffset(offsetX, offsetY, animation, listener);
        controller.releaseRenderLock();
    }

    public void removeOverlay(Overlay overlay) {
        controller.removeOverlay(overlay);
    }

    public void addLayer(LocationCache spotLayer) {
        controller.addLayer(spotLayer);
    }

    public void addUserMarker(FloorLayerOverlay overlay) {
        controller.addUserMarker(overlay);
    }

    public void setLocationMarkerVisible(final boolean visible) {
        controller.setLocationMarkerVisible(visible);
    }

    public void setSnowCoverListener(StringListener selectPointDate) {
        controller.setSnowCoverListener(selectPointDate);
    }

    public NTGeoJsonFigureCondition createFigureCondition(String tag) {
        // Asks the delegate to add a figure under the given tag, with false as the second
        // argument, and returns the condition it creates.
        return controller.addGeoJsonFigure2(tag, false);
    }

    public void setGeoJsonFigureListener(GeoJsonFigureListener listener) {
        controller.setGeoJsonFigureListener(listener);
    }

    public void setMapLayoutListener(final SizeListener sizeListener) {
        controller.setMapLayoutListener(sizeListener);
    }

    public void setMapLayerStyle(final DistanceMarker distanceMarker) {
        controller.setMapLayerStyle(distanceMarker);
    }

    public void setPoiSelectionListener(SetListener listener) {
        controller.setPoiSelectionListener(listener);
    }

    public void setTouchDirectionEnabled(boolean enabled) {
        controller.setTouchDirectionEnabled(enabled);
    }

    public void setOptionEnabled(boolean enabled) {
        // Only touch direction is affected: this is the same call as setTouchDirectionEnabled.
        setTouchDirectionEnabled(enabled);
    }

    public void setTouchTiltEnabled(boolean enabled) {
        controller.setTouchTiltEnabled(enabled);
    }

    public void zoomInStep( final boolean animation ) {
        zoomInStepWithListener(animation, null);
    }

    public void zoomInStepWithListener( final boolean animation, final StateListener listener) {
        controller.acquireRenderLock();
        this.stopAnimations();
        // The first argument to zoomInStep is passed as null; the step follows stopAnimations
        // under the render lock, like setZoomLevel.
        controller.zoomInStep(null, animation, listener);
        controller.releaseRenderLock();
    }

    public void zoomOutStep( final boolean animation ) {
        zoomOutStepWithListener(animation, null);
    }

    public void zoomOutStepWithListener( final boolean animation, final StateListener listener) {
        controller.acquireRenderLock();
        this.stopAnimations();
        // Mirrors zoomInStepWithListener, with the same null first argument, for zooming out.
        controller.zoomOutStep(null, animation , listener );
        controller.releaseRenderLock();
    }

    /**
     * 指定座標へのアニメーションを実行する.
     */
    public void moveToLocation(final NTGeoLocation location, final boolean animation) {
        moveToLocationWithListener(location, animation, null);
    }

    public void moveToLocationWithListener(final NTGeoLocation location, final boolean animation, final StateListener listener) {
        controller.acquireRenderLock();
        this.stopAnimations();
        // Tracking mode is set to NONE, without animation, before the move, so a move to a fixed
        // location leaves the map outside any follow mode.
        controller.setTrackingMode(MapTypes.FollowMode.NONE, false);
        controller.moveToLocation(location, animation, listener);
        controller.releaseRenderLock();
    }

    public void moveTo(final com.sysazo.components.common.location.GeoRegion location, final CameraPositionOptions level, final boolean animation, final StateListener listener) {
        controller.acquireRenderLock();
        this.stopAnimations();
        controller.setTrackingMode(MapTypes.FollowMode.NONE, false);
        // Same sequence as moveToLocationWithListener, but the camera is fitted to the given
        // GeoRegion with the CameraPositionOptions passed as level.
        controller.fitToArea(location, level, animation, listener);
        controller.releaseRenderLock();
    }

    public void animateTo(LocationFix update) {
        // Animates with no timing token and no listener.
        animateTo(update, null, null);
    }

    public void animateTo( final LocationFix update, final AnimationTiming token, final StateListener listener) {
        controller.acquireRenderLock();
        this.stopAnimations();

        MapTypes.FollowMode mode = controller.getTrackingMode();
        // Tracking changes only while a mode other than NONE is active. An update with a location
        // switches it to NONE. One without a location but with a speed other than Float.MIN_VALUE
        // switches it to FOLLOW. An update with neither keeps the current mode. E.g. in FOLLOW
        // mode a speed-only update keeps FOLLOW, while a location update ends tracking. update is
        // dereferenced here only in this branch.
        if (mode != MapTypes.FollowMode.NONE) {
            if (update.getLocation() != null) {
                controller.setTrackingMode(MapTypes.FollowMode.NONE, false);
            }
            else if (update.getSpeed() != Float.MIN_VALUE) {
                controller.setTrackingMode(MapTypes.FollowMode.FOLLOW, false);
            }
        }
        controller.animateTo(update, token, listener);
        controller.releaseRenderLock();
    }

    /**
     * 現在の状態を取得する.
     * @return 地図の状態
     */
    public MapTypes.FollowMode getMapState() {
        return controller.getTrackingMode();
    }

    public MapTypes.MapMode getMapMode() {
        // The map mode is read from the delegate's palette type, matching setMapMode(mode, theme),
        // which sets the palette.
        return controller.getPaletteType();
    }

    /**
     * 現在の状態を設定する.
     * @param mode 地図状態
     */
    public void setTrackingMode( final MapTypes.FollowMode mode, final boolean animation ) {
        // Sets the mode under the render lock but without stopAnimations, so a running camera
        // animation is not stopped here.
        controller.acquireRenderLock();
        controller.setTrackingMode(mode, animation);
        controller.releaseRenderLock();
    }

    public void setMapMode( final MapTypes.MapType type ) {
        // Goes to setMapMode2; the overload taking a theme goes to setPalette instead.
        controller.setMapMode2(type);
    }

    public void setMapMode(final MapTypes.MapMode mode, final MapTypes.DisplayTheme theme ){
        controller.setPalette(mode, theme);
    }

    public void setTyphoonCondition(NTTyphoonCondition condition) {
        controller.setTyphoonCondition(condition);
    }

    public LocationBuilder getCurrentSpot() {
        // Returns the delegate's user location, not the map centre; getCenterLocation gives the
        // centre.
        return controller.getUserLocation();
    }

    public int getCenterPixelX() {
        return controller.getCenterPixelX();
    }

    public int getCenterPixelY() {
        return controller.getCenterPixelY();
    }

    public float getTilt() {
        return controller.getTilt();
    }

    public float getRotation() {
        // Rotation is the delegate's direction value, the one setDirection sets.
        return controller.getDirection();
    }

    public float getViewHeight() {
        return controller.getViewHeight();
    }

    public float getViewWidth() {
        return controller.getViewWidth();
    }

    public float getZoomLevel() {
        return controller.getZoomLevel();
    }

    public Date getLastUpdateDate() {
        // The date comes from the last traffic info result.
        return controller.getTrafficInfoResultDate();
    }

    /**
     * 最小拡大縮小率に到達したかを判定.
     */
    public boolean isAtMinScale() {
        // True whenever the current zoom is not below getMinZoom(); e.g. with a minimum of 5, zoom
        // 5 and zoom 12 both return true.
        return controller.getMinZoom() <= controller.getZoomLevel();
    }

    /**
     * 最大拡大縮小に到達したかを判定.
     */
    public boolean isAtMaxScale() {
        // True whenever the current zoom is not above getMaxZoom(); e.g. with a maximum of 20,
        // zoom 20 and zoom 8 both return true.
        return controller.getMaxZoom() >= controller.getZoomLevel();
    }

    public void refreshTyphoon() {
        controller.refreshTyphoon();
    }

    public Set getCopyrights() {
        return controller.getCopyrights();
    }

    public void addFigure(final RouteOverlayItem figure) {
        controller.addFigure(figure);
    }

    public void removeFigure(final RouteOverlayItem figure) {
        controller.removeFigure(figure);
    }

    public void addOverlay(Overlay figure) {
        controller.addOverlay(figure);
    }

    public void clearOverlays() {
        controller.clearOverlays();
    }

    public void addMarker(final Marker marker) {
        controller.addMarker(marker);
    }

    /**
     * マーカーを消す
     * @param marker マーカー
     */
    public void removeMarker(Marker marker) {
        controller.removeMarker(marker);
    }

    /**
     * to Spot(地上座標)
     * @return NTGeoLocation
     */
    public NTGeoLocation groundToLocation(float X, float Y) {
        // X and Y go unchanged to toWorldLocationXY, whose result is returned as the location at
        // that point.
        return controller.toWorldLocationXY(X, Y);
    }

    /**
     * Called first by the zoom, direction, move and animateTo methods, which already hold the
     * lock; besides the map animation it resets touch state, so touch handling starts over as
     * well.
     */
    public void stopAnimations() {
        controller.acquireRenderLock();
        controller.stopMapAnimation();
        controller.resetTouchState();
        controller.releaseRenderLock();
    }

    /**
     * Counterpart of stopAnimations when the map's updates resume: a cancelled camera animation is
     * not restarted, so this only asks for the next frame to be drawn.
     */
    public void startAnimations() {
        controller.invalidate();
    }

    /** Duration in ms of the animation that moves the user location to each new fix. */
    public void setLocationAnimationDuration(int duration) {
        controller.setLocationAnimationDuration(duration);
    }

    /** While false, the map is not stepped or redrawn frame by frame. */
    public void setUpdating(boolean updating) {
        controller.setUpdating(updating);
    }

    public void setScrollEnabled(boolean enabled) {
        controller.setScrollEnabled(enabled);
    }

    public void setZoomEnabled(boolean enabled) {
        controller.setZoomEnabled(enabled);
    }

    /** Starts the periodic refresh of the traffic info and road regulations the map shows. */
    public void startAutoUpdate() {
        startTrafficInfoDisplay();
        startSoldaVoDisplay();
    }

    public void stopAutoUpdate() {
        // Stops the same two displays that startAutoUpdate starts, traffic info first.
        stopTrafficInfoDisplay();
        stopSoldaVoDisplay();
    }

    public void startTrafficInfoDisplay() {
        controller.startTrafficInfoDisplay();
    }

    public void stopTrafficInfoDisplay() {
        controller.stopTrafficInfoDisplay();
    }

    public void startSoldaVoDisplay() {
        controller.startSoldaVoDisplay();
    }

    public void stopSoldaVoDisplay() {
        controller.stopSoldaVoDisplay();
    }

}
