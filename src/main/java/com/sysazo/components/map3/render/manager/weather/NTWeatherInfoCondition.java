package com.sysazo.components.map3.render.manager.weather;

import android.content.Context;

import com.sysazo.components.map3.render.manager.weather.type.NTWeatherForecastDataGroup;

import app.traffic.model.MapTypes;

/**
 * Holds the settings for the weather layer. Every setter notifies the listener. Data and asset
 * changes ask for a cache clear. Visibility and type changes only rebuild the shown labels.
 */
public class NTWeatherInfoCondition {

    private Context mContext;
    private NTWeatherInfoImageAsset mImageAsset;
    private MapTypes.WeatherItem mWeatherInfoType;
    private NTWeatherForecastDataGroup mForecastData;
    private boolean mIsVisible;
    private NTOnWeatherInfoStatusChangeListener mStatusChangeListener;

    /**
     * Constructor.
     *
     * @param context Application or Activity context.
     * @see #NTWeatherInfoCondition(Context, NTWeatherInfoImageAsset)
     */
    public NTWeatherInfoCondition(Context context) {
        // A null asset is stored as is. NTWeatherBitmapCreator rejects it once labels are drawn.
        this(context, null);
    }

    /**
     * Constructor.
     *
     * @param context     Application or Activity context.
     * @param imageAssset Weather information image data.
     */
    public NTWeatherInfoCondition(Context context, NTWeatherInfoImageAsset imageAssset) {
        mContext = context;
        mImageAsset = imageAssset;
        mWeatherInfoType = MapTypes.WeatherItem.WEATHER;
        mForecastData = new NTWeatherForecastDataGroup();
        mIsVisible = true;
    }

    /**
     * Notify changed status.
     *
     * @param clearCache {@link NTWeatherInfoManager#clearCache()} if true.
     */
    private void update(boolean clearCache) {
        // Until a manager attaches a listener, changes are only stored.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(clearCache);
        }
    }

    /**
     * Return forecast data group.
     *
     * @return Forecast data group.
     */
    public NTWeatherForecastDataGroup getForecastDataGroup() {
        return mForecastData;
    }

    /**
     * Return used image data.
     *
     * @return Used image data.(Can be null.)
     */
    NTWeatherInfoImageAsset getImageAsset() {
        return mImageAsset;
    }

    /**
     * Return weather info type.
     *
     * @return weather info type.
     */
    public MapTypes.WeatherItem getWeatherInfoType() {
        return mWeatherInfoType;
    }

    /**
     * Return visible.
     *
     * @return true if visible label.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Set forecast data group.
     *
     * @param forecastDataGroup Forecast data group.
     */
    public void setForecastData(NTWeatherForecastDataGroup forecastDataGroup) {
        // The check is by identity: passing the same group instance again, even after changing it
        // in place, sends no notification.
        if (mForecastData == forecastDataGroup) {
            return;
        }
        mForecastData = forecastDataGroup;
        update(true);
    }

    /**
     * Set image data.
     *
     * @param assets Weather information image data.
     */
    public void setImageAsset(NTWeatherInfoImageAsset assets) {
        // Notifies even when the same asset is set again.
        mImageAsset = assets;
        update(true);
    }

    /**
     * Set listener for status changed.
     */
    final void setOnWeatherInfoStatusChangeListener(NTOnWeatherInfoStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * Set visible or invisible.
     *
     * @param isVisible true to show labels.
     */
    public void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * Set weather info type.
     *
     * @param type Weather info type.
     */
    public void setWeatherInfoType(MapTypes.WeatherItem type) {
        mWeatherInfoType = type;
        // The type is not part of this clear, but it prefixes the manager's cache keys, so cached
        // textures of other types are not reused.
        update(false);
    }

    /**
     * Weather information status change listener interface.
     */
    interface NTOnWeatherInfoStatusChangeListener {
        public void onChangeStatus(boolean clearCache);
    }
}
