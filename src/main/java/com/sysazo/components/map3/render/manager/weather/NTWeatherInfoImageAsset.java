package com.sysazo.components.map3.render.manager.weather;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import java.util.EnumMap;
import java.util.Map;

/**
 * The images (drawable resource ids) the weather labels are drawn with: a mark for each weather
 * type, the mark's background, the sign between two marks that change "to" one another, and a
 * wind image for each wind speed type (or one for all). An image not set is 0.
 */
public class NTWeatherInfoImageAsset {

    private final Map<NTLocationWeatherForecastData.NTWeatherType, Integer> mWeatherMarks =
            new EnumMap<>(NTLocationWeatherForecastData.NTWeatherType.class);
    private final Map<NTLocationWeatherForecastData.NTWindSpeedType, Integer> mWindDirectionImages =
            new EnumMap<>(NTLocationWeatherForecastData.NTWindSpeedType.class);
    private int mWeatherMarkBackgroundImage;
    private int mWeatherMarkTransitionToImage;

    public void setWeatherMark(NTLocationWeatherForecastData.NTWeatherType type, int resId) {
        mWeatherMarks.put(type, resId);
    }

    public int getWeatherMark(NTLocationWeatherForecastData.NTWeatherType type) {
        Integer resId = mWeatherMarks.get(type);
        return resId == null ? 0 : resId;
    }

    public void setWeatherMarkBackgroundImage(int resId) {
        mWeatherMarkBackgroundImage = resId;
    }

    public int getWeatherMarkBackgroundImage() {
        return mWeatherMarkBackgroundImage;
    }

    public void setWeatherMarkTransitionToImage(int resId) {
        mWeatherMarkTransitionToImage = resId;
    }

    public int getWeatherMarkTransitionToImage() {
        return mWeatherMarkTransitionToImage;
    }

    /** One image for all speeds is set under SINGLE. */
    public void setWindDirectionImage(NTLocationWeatherForecastData.NTWindSpeedType type, int resId) {
        mWindDirectionImages.put(type, resId);
    }

    public int getWindDirectionImage(NTLocationWeatherForecastData.NTWindSpeedType type) {
        Integer resId = mWindDirectionImages.get(type);
        return resId == null ? 0 : resId;
    }

    /** Whether the asset has one wind image for all speeds. */
    public boolean isWindDirectionImageSingle() {
        return mWindDirectionImages.containsKey(NTLocationWeatherForecastData.NTWindSpeedType.SINGLE);
    }

    /** Whether the images every label needs are set: the mark background, the "to" sign, a mark and a wind image. */
    public boolean hasRequiredImage() {
        return mWeatherMarkBackgroundImage != 0 && mWeatherMarkTransitionToImage != 0
                && !mWeatherMarks.isEmpty() && !mWindDirectionImages.isEmpty();
    }
}
