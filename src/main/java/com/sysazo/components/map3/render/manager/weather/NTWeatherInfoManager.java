/*
 * Connects an NTWeatherInfoCondition to the map's WeatherForecastLayer. Setting a condition
 * registers a listener, and each change it reports either drops the cached textures together with
 * the shown items or drops only the shown items, then invalidates the view. Each updateCamera pass
 * releases queued textures, rebuilds the label items when flagged, and gives drawers to items that
 * lack one. Those drawers come from a texture cache keyed by info type and value, with bitmaps
 * made by NTWeatherBitmapCreator. The clearCache, clearShowItems, addShowItems,
 * setWeatherInfoCondition and updateCamera methods synchronize on the manager. init must run
 * first, because the clearing methods use the layer it fetches.
 */
package com.sysazo.components.map3.render.manager.weather;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.traffic.model.MapTypes;

import app.overlay.AnchoredTexture;

import app.map.render.MapGLContext;

import app.gl.GraphicContext;

import app.weather.forecast.WeatherForecastItem;
import app.weather.forecast.WeatherForecastLayer;

import app.map.render.RenderContext;

/**
 * Weather information manager class.
 */
public class NTWeatherInfoManager extends NTAbstractGLManager {

    /**
     * This stays null until setWeatherInfoCondition is called, and updateCamera does nothing while
     * it is null.
     */
    private NTWeatherInfoCondition mWeatherInfoCondition;

    /**
     * Assigned in init; clearShowItems and addShowItems dereference it.
     */
    private WeatherForecastLayer mWeatherInfoLayer;
    /**
     * Cache of labels.
     */
    private final Map<String, AnchoredTexture> mTextureCache = new LinkedHashMap<>();
    /**
     * Target of the texture that will be released.
     */
    private final List<AnchoredTexture> mDisposeTargetList = new LinkedList<>();

    /**
     * Holds the items currently handed to the layer; clearShowItems removes all of them from the
     * layer at once.
     */
    private final List<WeatherForecastItem> mShowLabelList = new LinkedList<>();
    /**
     * Set by clearShowItems and consumed by updateCamera. setWeatherInfoCondition always ends with
     * clearCache, so the first pass after it builds items.
     */
    private boolean mIsCreateLabel = false;

    /**
     * Constructor.
     *
     * @param mapGLContext Map GL context.
     */
    public NTWeatherInfoManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    /**
     * Setup label list.
     *
     * @param labels Label list.
     */
    private synchronized void addShowItems(List<WeatherForecastItem> labels) {
        mShowLabelList.addAll(labels);
        // The whole accumulated list is passed to the layer along with the current info type.
        mWeatherInfoLayer.setItems(mShowLabelList, mWeatherInfoCondition.getWeatherInfoType());
    }

    /**
     * Clear cache.
     */
    private synchronized void clearCache() {
        if (mTextureCache != null) {
            // Textures are only queued here; they are released in updateCamera, which has the
            // GraphicContext that the release call needs.
            mDisposeTargetList.addAll(mTextureCache.values());
            mTextureCache.clear();
        }
        // Dropping the cache also drops the shown items, so the next pass rebuilds the items and
        // fetches fresh textures for them.
        clearShowItems();
    }

    /**
     * Clear showing labels.
     */
    private synchronized void clearShowItems() {
        mWeatherInfoLayer.removeItems(mShowLabelList);
        mShowLabelList.clear();
        mIsCreateLabel = true;
    }

    /**
     * Create label list.
     */
    private synchronized List<WeatherForecastItem> createLabelList() {
        List<WeatherForecastItem> newList = new LinkedList<>();

        // Both flags are true only when the info type is WIND_DIRECTION.
        final boolean isAltDrawWindDirection =
                mWeatherInfoCondition.getWeatherInfoType() == MapTypes.WeatherItem.WIND_DIRECTION;
        final boolean isRotateWhenRegisterForWindDirection =
                mWeatherInfoCondition.getWeatherInfoType() == MapTypes.WeatherItem.WIND_DIRECTION;

        // Iterates over a copy of the group's forecast list. Every item gets its base rotation
        // from the wind direction, whatever the info type.
        for (NTLocationWeatherForecastData data : new LinkedList<>(mWeatherInfoCondition.getForecastDataGroup().getForecastDataList())) {
            final WeatherForecastItem item = new WeatherForecastItem(data, mWeatherInfoCondition.getWeatherInfoType());
            // Special settings of wind direction.
            item.setRotateWithDirection(isAltDrawWindDirection);
            item.setAltDrawing(isRotateWhenRegisterForWindDirection);
            item.setBaseRotation(data.getWindDirection());
            newList.add(item);
        }
        return newList;
    }

    /**
     * Create cache key from forecast data.
     *
     * @param forecastData forecast data.
     * @return Cache key.
     */
    private String getCacheKey(NTLocationWeatherForecastData forecastData) {
        // The key is the type name, an underscore and a detail. For example, a temperature of 21.7
        // gives "TEMPERATURE_21", a direction of 90.0 with speed type S gives
        // "WIND_DIRECTION_90.0_S", and an UNKNOWN speed gives "WIND_DIRECTION_UNKNOWN".
        String basicCacheKey = mWeatherInfoCondition.getWeatherInfoType().name() + "_";

        String detailsCacheKey = "";
        new NTWeatherBitmapCreator(mMapGLContext.getResources(), mWeatherInfoCondition.getImageAsset());
        switch (mWeatherInfoCondition.getWeatherInfoType()) {
            case WEATHER:
                // Weather keys rely on the string form of NTWeatherValue, so forecasts whose
                // values print the same share one texture.
                detailsCacheKey = forecastData.getWeatherValue().toString();
                break;

            case TEMPERATURE:
                detailsCacheKey = Integer.toString((int) forecastData.getTemperature());
                break;

            case WIND_DIRECTION:
                NTLocationWeatherForecastData.NTWindSpeedType windSpeedType = forecastData.getWindSpeedType();
                if (windSpeedType.equals(NTLocationWeatherForecastData.NTWindSpeedType.UNKNOWN)) {
                    detailsCacheKey = windSpeedType.name();
                    break;
                }
                detailsCacheKey = String.valueOf(forecastData.getWindDirection() + "_" + windSpeedType.name());
                break;

            default:
                break;
        }
        return basicCacheKey + detailsCacheKey;
    }

    /**
     * Create weather bitmap corresponding forecast data.
     *
     * @param forecastData Weather forecast data.
     * @return Created bitmap.
     */
    private Bitmap getWeatherBitmap(NTLocationWeatherForecastData forecastData) {
        // A creator is built on each call with the condition's current asset, and its constructor
        // throws IllegalArgumentException if that asset is null or lacks the required images.
        NTWeatherBitmapCreator bitmapLabeler = new NTWeatherBitmapCreator(mMapGLContext.getResources(), mWeatherInfoCondition.getImageAsset());
        Bitmap labelBitmap = null;
        switch (mWeatherInfoCondition.getWeatherInfoType()) {
            case WEATHER:
                labelBitmap = bitmapLabeler.createWeatherMarkBitmap(forecastData);
                break;

            case TEMPERATURE:
                labelBitmap = bitmapLabeler.createTemperatureBitmap(forecastData);
                break;

            case WIND_DIRECTION:
                labelBitmap = bitmapLabeler.createWindDirectionBitmap(forecastData);
                break;

            default:
                break;
        }
        // The result is null for unset or unknown values and for any other info type.
        return labelBitmap;
    }

    /**
     * Get weather information texture.
     *
     * @param graphicContext Graphic context.
     * @param forecastData   Weather forecast data.
     * @return Weather information texture.(NonNull if succeed create texture.)
     */
    private AnchoredTexture getWeatherTexture(GraphicContext graphicContext, NTLocationWeatherForecastData forecastData) {
        String cacheKey = getCacheKey(forecastData);
        // On a cache hit, the same AnchoredTexture is shared by every item whose data produce the
        // same key.
        AnchoredTexture texture = mTextureCache.get(cacheKey);

        if (texture != null) {
            return texture;
        }

        // Create texture after decoded bitmap.
        texture = new AnchoredTexture(graphicContext, getWeatherBitmap(forecastData));
        // New textures go only into this cache; they are queued for release when clearCache runs.
        mTextureCache.put(cacheKey, texture);
        return texture;
    }

    @Override
    public void init() {
        mWeatherInfoLayer = mMapGLContext.getGLRenderer().getLayerManager().getWeatherInfoLayer();
    }

    @Override
    public void onDestroy() {
        // onDestroy and onStop queue textures and remove the items, but the actual release needs a
        // later updateCamera pass.
        clearCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        // Drops the drawers but keeps the items, so the next updateCamera gives the same items new
        // textures because the cache has been emptied.
        for (WeatherForecastItem label : mShowLabelList) {
            label.clearDrawer();
        }
        mTextureCache.clear();
        mDisposeTargetList.clear();
        super.onUnload();
    }

    public synchronized void setWeatherInfoCondition(NTWeatherInfoCondition weatherInfoCondition) {
        mWeatherInfoCondition = weatherInfoCondition;
        if (weatherInfoCondition != null) {
            weatherInfoCondition.setOnWeatherInfoStatusChangeListener(new NTWeatherInfoCondition.NTOnWeatherInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean clearCache) {
                    if (clearCache) {
                        clearCache();
                    } else {
                        clearShowItems();
                    }
                    invalidate();
                }
            });
        }
        // This runs even for a null condition, removing the shown items and setting the rebuild
        // flag.
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, RenderContext renderContext) {
        // Queued textures are released first on each pass, before the visibility check, so hiding
        // does not delay the release.
        if (!mDisposeTargetList.isEmpty()) {
            for (AnchoredTexture texture : mDisposeTargetList) {
                texture.release(graphicContext);
            }
            mDisposeTargetList.clear();
        }
        // While hidden, nothing is rebuilt; setVisible(false) has already removed the shown items,
        // and the rebuild happens once the condition is visible again.
        if (mWeatherInfoCondition == null || !mWeatherInfoCondition.isVisible()) {
            return;
        }
        if (mIsCreateLabel) {
            addShowItems(createLabelList());
            mIsCreateLabel = false;
        }
        // Drawers are given out in list order, and the scan ends at the first item that already
        // has one.
        for (WeatherForecastItem label : mShowLabelList) {
            if (label.hasDrawer()) {
                break;
            }
            // Create texture after decoded bitmap.
            label.setDrawer(getWeatherTexture(graphicContext, label.getForecastData()));
        }
    }

}
