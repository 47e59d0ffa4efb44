/*
 * Holds a map view's start-up settings. Each field keeps its default until a setter changes it.
 * Setters do no checks, so null and out-of-range values are stored as given. Getters hand back the
 * stored objects themselves, so changing a returned location, array or scale offset changes these
 * options too. Many fields have only a getter, so here they always read their defaults: palette
 * name, refresh style, label style, local modes, worldwide flag, typeface, sky condition, scale
 * gravity, visibility flags and blank tile id.
 */
package com.sysazo.components.map3.options;

import android.graphics.PointF;
import android.graphics.Typeface;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.NTMapAccess;

import java.util.Map;

import app.map.sky.SkyOverlayPair;
import app.traffic.model.MapTypes;

/**
 * How a map view starts: its data access, datum, camera, zoom table, palette and which parts are
 * shown. The map controller reads it once when the view is created.
 */
public class NTMapOptions {

    /**
     * Fixed at construction; this is the only value the constructor takes.
     */
    private final NTMapAccess mapAccess;
    /**
     * Stays WGS84 unless setBaseDatum is called.
     */
    private NTDatum baseDatum = NTDatum.WGS84;
    /**
     * Null until set, and held by reference, so later changes to the passed location show through
     * here.
     */
    private NTGeoLocation centerLocation;
    private float direction;
    private float zoomIndex;
    /**
     * Null until setZoomTable, which sets it together with the base zoom level.
     */
    private float[] zoomTable;
    private float baseZoomLevel;
    /**
     * The offset ratio is kept as two floats and only handed out as a new PointF.
     */
    private float centerOffsetRatioX;
    private float centerOffsetRatioY;
    private boolean isClearScrollOffset;
    /**
     * Touch starts enabled.
     */
    private boolean touchEnabled = true;
    private MapTypes.RenderType mapViewType;
    private MapTypes.MapMode paletteType;
    /**
     * Set only together with paletteType through setPaletteTypeMode, so both are null until that
     * call.
     */
    private MapTypes.DisplayTheme dayNightMode;
    private String customPaletteName;
    private MapTypes.ClearanceMode paletteRefreshStyle;
    private MapTypes.MapLabelStyle mapDrawPriority;
    private boolean mapLocalMode;
    private boolean annotationLocalMode;
    private boolean enableWorldwideMap;
    private Typeface externalCharTypeface;
    private SkyOverlayPair skyCondition;
    private Map snowCoverResources;
    /**
     * The scale starts shown in the bottom-right corner with a zero offset.
     */
    private boolean scaleVisible = true;
    private MapTypes.Anchor scaleGravity = MapTypes.Anchor.BOTTOM_RIGHT;
    /**
     * Returned by reference from getScaleOffset, so editing the returned PointF moves the scale.
     */
    private PointF scaleOffset = new PointF();
    /**
     * Buildings, indoor floors and roads start visible, and none of these flags has a setter.
     */
    private boolean buildingVisible = true;
    private boolean indoorVisible = true;
    private boolean roadVisible = true;
    private boolean rainfallIsDetail;
    /**
     * Final, so no setter can change it.
     */
    private final MapTypes.FollowMode trackingMode = MapTypes.FollowMode.NONE;
    private float[] adjustableDashIntervals;
    /**
     * No setter exists, so getBlankTileResId always returns -1.
     */
    private int blankTileResId = -1;

    public NTMapOptions(NTMapAccess mapAccess) {
        this.mapAccess = mapAccess;
    }

    public NTMapAccess getMapAccess() {
        return mapAccess;
    }

    public NTDatum getBaseDatum() {
        return baseDatum;
    }

    public void setBaseDatum(NTDatum baseDatum) {
        this.baseDatum = baseDatum;
    }

    public NTGeoLocation getCenterLocation() {
        return centerLocation;
    }

    public void setCenterLocation(NTGeoLocation centerLocation) {
        this.centerLocation = centerLocation;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getZoomIndex() {
        return zoomIndex;
    }

    public void setZoomIndex(float zoomIndex) {
        this.zoomIndex = zoomIndex;
    }

    public float[] getZoomTable() {
        return zoomTable;
    }

    /** The zoom levels the view steps through, and the level it starts at. */
    public void setZoomTable(float[] zoomTable, float baseZoomLevel) {
        // The array is stored as passed, not copied, so a caller that edits it later changes the
        // table.
        this.zoomTable = zoomTable;
        this.baseZoomLevel = baseZoomLevel;
    }

    public float getBaseZoomLevel() {
        return baseZoomLevel;
    }

    public void setCenterOffsetRatio(float x, float y) {
        centerOffsetRatioX = x;
        centerOffsetRatioY = y;
    }

    public PointF getCenterOffsetRatio() {
        // A new PointF is built on each call, so editing it leaves the options unchanged.
        return new PointF(centerOffsetRatioX, centerOffsetRatioY);
    }

    public boolean isClearScrollOffset() {
        return isClearScrollOffset;
    }

    public void setIsClearScrollOffset(boolean isClearScrollOffset) {
        this.isClearScrollOffset = isClearScrollOffset;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public MapTypes.RenderType getMapViewType() {
        return mapViewType;
    }

    public void setMapViewType(MapTypes.RenderType mapViewType) {
        this.mapViewType = mapViewType;
    }

    public MapTypes.MapMode getPaletteType() {
        return paletteType;
    }

    public MapTypes.DisplayTheme getDayNightMode() {
        return dayNightMode;
    }

    public void setPaletteTypeMode(MapTypes.MapMode paletteType, MapTypes.DisplayTheme dayNightMode) {
        this.paletteType = paletteType;
        this.dayNightMode = dayNightMode;
    }

    public String getCustomPaletteName() {
        return customPaletteName;
    }

    public MapTypes.ClearanceMode getPaletteRefreshStyle() {
        return paletteRefreshStyle;
    }

    public MapTypes.MapLabelStyle getMapDrawPriority() {
        return mapDrawPriority;
    }

    public boolean getMapLocalMode() {
        return mapLocalMode;
    }

    public boolean getAnnotationLocalMode() {
        return annotationLocalMode;
    }

    public boolean isEnableWorldwideMap() {
        return enableWorldwideMap;
    }

    public Typeface getExternalCharTypeface() {
        return externalCharTypeface;
    }

    public SkyOverlayPair getSkyCondition() {
        return skyCondition;
    }

    public Map getSnowCoverResources() {
        return snowCoverResources;
    }

    public void setSnowCoverResources(Map snowCoverResources) {
        this.snowCoverResources = snowCoverResources;
    }

    public boolean isScaleVisible() {
        return scaleVisible;
    }

    public void setScaleVisible(boolean scaleVisible) {
        this.scaleVisible = scaleVisible;
    }

    public MapTypes.Anchor getScaleGravity() {
        return scaleGravity;
    }

    public PointF getScaleOffset() {
        return scaleOffset;
    }

    public void setScaleOffset(PointF scaleOffset) {
        this.scaleOffset = scaleOffset;
    }

    public boolean isBuildingVisible() {
        return buildingVisible;
    }

    public boolean isIndoorVisible() {
        return indoorVisible;
    }

    public boolean isRoadVisible() {
        return roadVisible;
    }

    public boolean rainfallIsDetail() {
        return rainfallIsDetail;
    }

    /** The map starts without following the user's location. */
    public MapTypes.FollowMode getTrackingMode() {
        return trackingMode;
    }

    public void setRainfallIsDetail(boolean rainfallIsDetail) {
        this.rainfallIsDetail = rainfallIsDetail;
    }

    public float[] getAdjustableDashIntervals() {
        // Null unless set elsewhere in the class, and returned as the stored array.
        return adjustableDashIntervals;
    }

    public int getBlankTileResId() {
        return blankTileResId;
    }
}
