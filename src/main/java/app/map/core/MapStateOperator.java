/*
 * Gathers map-state actions and observable state into one facade over a MapCoreStateHandler,
 * passing each call on to it. Coroutine-style methods hand the caller's Continuation to the
 * holder. When the holder suspends they return the suspension marker; otherwise they drop its
 * result and return Unit. Snapshot getters read the current layer or position state once, while
 * the observe methods return the holder's flows for collectors. The holder is the only field, so
 * any call-order rule comes from the holder.
 */
package app.map.core;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import map.traffic.MapRegionOptions;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.List;

import app.map.MapType;

import kotlinx.coroutines.flow.Flow;

import map.ui.MapLayerUiState;
import map.ui.MapPositionUiState;
import map.ui.MapBottomAnnotationOffsetUiState;
import map.ui.MapCopyrightUiState;
import map.ui.MapVicsUiState;
import map.ui.MapZoomUiState;
import map.ui.RegulationUiState;

import route.designated.RainfallQuery;

import map.layout.BorderWidth;

import geo.GeoCoordinate;

import app.display.TimeOffset;

/**
 * マップ状態に関する公開操作を集約します。
 */
public final class MapStateOperator {

    /**
     * Every public method forwards to this one holder, so this class keeps no map state of its
     * own.
     */
    private final MapCoreStateHandler mapCoreStateHolder;

    public MapStateOperator(MapCoreStateHandler mapCoreStateHolder) {
        this.mapCoreStateHolder = mapCoreStateHolder;
    }

    public void resetToTraffic() {
        mapCoreStateHolder.resetToTraffic();
    }

    /**
     * マップモードを設定する。
     */
    public void setMapMode(MapType mapMode) {
        mapCoreStateHolder.setMapMode(mapMode);
    }

    /**
     * Bridges a suspending holder call: the holder either finishes at once or returns
     * COROUTINE_SUSPENDED and later resumes the caller through the same Continuation.
     */
    public Object restoreMapZoomLevel(Continuation continuation) {
        Object result = mapCoreStateHolder.restoreMapZoomLevel(continuation);
        // The marker has to be returned as is; returning Unit here would make the caller carry on
        // as if the restore had already finished.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;

        // Only reached when the holder completed without suspending; its result is replaced by
        // Unit, so callers learn only that the call completed.
        return Unit.INSTANCE;
    }

    /**
     * Same suspension pass-through as restoreMapZoomLevel; the holder's result is discarded.
     */
    public Object saveMapZoomLevel(Continuation continuation) {
        Object result = mapCoreStateHolder.saveMapZoomLevel(continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;

        return Unit.INSTANCE;
    }

    /**
     * マップ表示範囲を設定する。
     */
    public void setMapRegion(List coordinateList, MapRegionOptions mapRegionOptions) {
        // Coordinates arrive as a raw List; their element type is not checked here and is left to
        // the holder's setMapRegionOptions.
        mapCoreStateHolder.setMapRegionOptions(coordinateList, mapRegionOptions);
    }

    public void zoomIn() {
        mapCoreStateHolder.zoomIn();
    }

    public void zoomOut() {
        mapCoreStateHolder.zoomOut();
    }

    public void hideTyphoonMapRequestError() {
        mapCoreStateHolder.toggleMapLayerOption();
    }

    /**
     * Uses the same suspension pass-through as the zoom-level methods: a suspended holder call
     * returns the marker, a finished one yields Unit.
     */
    public Object startTyphoonUpdate(Continuation continuation) {
        Object result = mapCoreStateHolder.startTyphoonUpdate(continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;

        return Unit.INSTANCE;
    }

    public void clearTyphoonErrors() {
        mapCoreStateHolder.clearTyphoonErrors();
    }

    /**
     * マップのマージンを設定する。
     */
    public void setMargin(BorderWidth margin) {
        // The margin goes to the holder's updateOffset, while setOffset below calls the holder's
        // setOffset, so the two setters reach different holder methods.
        mapCoreStateHolder.updateOffset(margin);
    }

    /**
     * マップの中心座標を設定する。
     */
    public void setCenter(GeoCoordinate coordinate) {
        // The center is applied by passing the coordinate to the holder's handleCoordinateTap.
        mapCoreStateHolder.handleCoordinateTap(coordinate);
    }

    /**
     * 地図のオフセット量を設定する。
     */
    public void setOffset(BorderWidth offset) {
        mapCoreStateHolder.setOffset(offset);
    }

    /**
     * コピーライト表示の高さを設定する。
     */
    public void setCopyrightHeight(int height) {
        // height is passed to the holder as a fixed border width; no range check is done here.
        mapCoreStateHolder.setCopyrightHeight(height);
    }

    /**
     * 現在の地図のレイヤー状態を取得します。
     *
     * @return レイヤー状態
     */
    public MapLayerUiState getLayerState() {
        // Reads the current value once; observeLayerState gives the flow of later values.
        return mapCoreStateHolder.getUiState();
    }

    /**
     * マップの現在の状態を取得します。
     *
     * @return マップ状態
     */
    public MapPositionUiState getMapStateSnapshot() {
        // Reads the position state once; observePositionState returns the flow that follows later
        // changes.
        return mapCoreStateHolder.getMapState();
    }

    /**
     * Each observe method returns the holder's flow itself, with no mapping or buffering added
     * here, so hot or cold behaviour and replay are those of the holder's flow.
     */
    public Flow<MapBottomAnnotationOffsetUiState> observeOffsetState() {
        return mapCoreStateHolder.getOffsetStateFlow();
    }

    public Flow<MapCopyrightUiState> observeCopyrightState() {
        return mapCoreStateHolder.getCopyrightStateFlow();
    }

    public Flow<GeoCoordinate> observeCoordinateEvents() {
        return mapCoreStateHolder.getCoordinateEventFlow();
    }

    public Flow<MapLayerUiState> observeLayerState() {
        return mapCoreStateHolder.getUiStateFlow();
    }

    public Flow<MapPositionUiState> observePositionState() {
        return mapCoreStateHolder.getMapStateFlow();
    }

    public Flow<MapVicsUiState> observeVicsState() {
        // The VICS state flow comes from the holder's getTimeStateFlow.
        return mapCoreStateHolder.getTimeStateFlow();
    }

    public Flow<MapZoomUiState> observeZoomState() {
        // ZoomController reads this flow once, when it is constructed, and hands it to the zoom
        // view.
        return mapCoreStateHolder.getMapZoomUiStateFlow();
    }

    public Flow<RegulationUiState> observeRegulationState() {
        return mapCoreStateHolder.getRegulationStateFlow();
    }

    public Object queryRainfall(RainfallQuery rainNowcastIntent, Continuation continuation) {
        // The rainfall query is sent to the holder as an event through emitEvent; a suspension
        // marker is passed back, and a completed result is replaced by Unit.
        Object result = mapCoreStateHolder.emitEvent(rainNowcastIntent, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;

        return Unit.INSTANCE;
    }

    /**
     * 降水の表示状態変更リクエスト
     */
    public void setRainfallVisible(boolean z) {
        // z is the requested visibility and is handed to the holder's setRainfallEnabled
        // unchanged.
        mapCoreStateHolder.setRainfallEnabled(z);
    }

    /**
     * 降水の時間データの更新リクエスト
     */
    public void setRainfallTime(TimeOffset rainfallTime, boolean z) {
        // The time offset and the flag z go to the holder's updateRainfall together, both
        // unchanged.
        mapCoreStateHolder.updateRainfall(rainfallTime, z);
    }

    /**
     * 積雪の表示状態変更リクエスト
     */
    public void setSnowCoverVisible(boolean z) {
        // Like setRainfallVisible, the flag goes straight to the holder's matching setter;
        // setTyphoonVisible below works the same way.
        mapCoreStateHolder.setSnowCoverEnabled(z);
    }

    /**
     * 台風の表示状態変更リクエスト
     */
    public void setTyphoonVisible(boolean z) {
        mapCoreStateHolder.setTyphoonEnabled(z);
    }

    /**
     * The clear, reset, cancel and disable methods from here on each make one no-argument call to
     * the holder and return nothing, so any order between them is set by the caller and the
     * holder.
     */
    public void clearDefinedRegulation() {
        mapCoreStateHolder.clearDefinedRegulation();
    }

    public void clearSoldaVo() {
        mapCoreStateHolder.clearSoldaVo();
    }

    public void clearTrafficCongestion() {
        mapCoreStateHolder.clearTrafficCongestion();
    }

    public void clearTrafficRegulation() {
        mapCoreStateHolder.clearTrafficRegulation();
    }

    public void resetRequestFlags() {
        mapCoreStateHolder.resetRequestFlags();
    }

    public void cancelUpdateJob() {
        mapCoreStateHolder.cancelUpdateJob();
    }

    public void clearRequestErrors() {
        mapCoreStateHolder.clearRequestErrors();
    }

    public void resetRegulationState() {
        mapCoreStateHolder.resetRegulationState();
    }

    public void disableRainfall() {
        mapCoreStateHolder.disableRainfall();
    }

    public void disableSnowCover() {
        mapCoreStateHolder.disableSnowCover();
    }

    public void disableTyphoon() {
        mapCoreStateHolder.disableTyphoon();
    }
}
