/*
 * Builds the Android bitmaps for map weather labels from forecast data, in three kinds: weather
 * marks, temperature text and wind direction images. A weather mark is a background with one or
 * two mark images drawn on it. Temperature text is drawn through BitmapUtils with a fill paint and
 * a stroke paint. Wind images are decoded and returned as they are. The constructor scales the
 * text settings by display density and computes a pixel layout once in the inner scale class,
 * which all three mark composers read. The create methods return null for unset or unknown values
 * and throw Resources.NotFoundException when a mark, transition or wind image decodes to null.
 */
package com.sysazo.components.map3.render.manager.weather;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import app.overlay.BitmapUtils;

class NTWeatherBitmapCreator {

    /**
     * These defaults are in density-independent units; the constructor multiplies size and border
     * width by density, so 24 at density 2.0 becomes 48 px text.
     */
    private static final float DEFAULT_TEMPERATURE_TEXT_SIZE = 24.0f;
    private static final float DEFAULT_TEMPERATURE_TEXT_BORDER_WIDTH = 3.0f;
    /**
     * The default fill is opaque blue and the default border is opaque white.
     */
    private static final int DEFAULT_TEMPERATURE_TEXT_COLOR = Color.argb(255, 0, 0, 200);
    private static final int DEFAULT_TEMPERATURE_TEXT_BORDER_COLOR = Color.argb(255, 255, 255, 255);

    private Resources mResources;
    private NTWeatherInfoImageAsset mImageAsset;
    private float mTemperatureTextSize;
    private float mTemperatureTextBorderWidth;
    private int mTemperatureTextColor;
    private int mTemperatureTextBorderColor;
    private Paint mTemperatureTextInnerPaint;
    private Paint mTemperatureTextOuterPaint;
    /**
     * Holds pixel sizes and offsets derived from density; the single, occasional and "to"
     * composers all position their bitmaps from it.
     */
    private NTWeatherBitmapScaleDefinition mBitmapScale;

    /**
     * Constructor.
     *
     * @param resources Resources instance.
     * @param assets    Weather information image data.(null unallowed.)
     */
    NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset assets) {
        this(resources, assets, DEFAULT_TEMPERATURE_TEXT_SIZE, DEFAULT_TEMPERATURE_TEXT_BORDER_WIDTH,
                DEFAULT_TEMPERATURE_TEXT_COLOR, DEFAULT_TEMPERATURE_TEXT_BORDER_COLOR);
    }

    /**
     * Constructor.
     *
     * @param resources            Resources instance.
     * @param assets               Weather information image data.(null unallowed.)
     * @param textSize             Text size in temperature.
     * @param textBorderWidth      Text border width in temperature.
     * @param textColor            Text fill color in temperature.
     * @param textBorderColor      Text border color in temperature.
     */
    NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset assets, float textSize,
                           float textBorderWidth, int textColor, int textBorderColor) {
        // Check required images.
        if (assets == null || !assets.hasRequiredImage()) {
            // Rejects a null asset, or one whose hasRequiredImage() is false, before any field is
            // set or any resource is read.
            throw new IllegalArgumentException("Missing required weather image.");
        }
        mResources = resources;
        mImageAsset = assets;
        // DisplayMetrics.density is the screen's scale factor against the baseline density, where
        // 1.0 means one unit equals one pixel.
        float density = mResources.getDisplayMetrics().density;
        mTemperatureTextSize = textSize * density;
        mTemperatureTextBorderWidth = textBorderWidth * density;
        mTemperatureTextColor = textColor;
        mTemperatureTextBorderColor = textBorderColor;

        // Create definition instance.(Calculate appropriate scale.)
        mBitmapScale = new NTWeatherBitmapScaleDefinition(density);

        // This must come last, because setupTemperaturePaint reads the text size, colors and
        // border width assigned above.
        setupTemperaturePaint();
    }

    /**
     * Create weather mark image.(Transition type is "occasional".)
     */
    private Bitmap createWeatherMarkOccasional(Bitmap mark1, Bitmap mark2) {
        // Places the main mark at full size in the upper left and the sub mark at two thirds of
        // that size in the upper right. At density 2.0 this gives 72 px at (9,8) and 48 px at
        // (51,8) in a 108x88 area, so the two marks overlap between x 51 and 81.
        Bitmap resultBitmap;
        // A filter value of false scales without bilinear filtering.
        Bitmap mark1b = Bitmap.createScaledBitmap(mark1, mBitmapScale.occasionalMainMarkSize, mBitmapScale.occasionalMainMarkSize, false);
        Bitmap mark2b = Bitmap.createScaledBitmap(mark2, mBitmapScale.occasionalSubMarkSize, mBitmapScale.occasionalSubMarkSize, false);

        resultBitmap = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        // The background is stretched to exactly the area size and ignores its own aspect ratio.
        Bitmap backImage = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        Bitmap backImageB = Bitmap.createScaledBitmap(backImage, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        canvas.drawBitmap(backImageB, mBitmapScale.originX, mBitmapScale.originY, null);
        canvas.drawBitmap(mark2b, mBitmapScale.occasionalSubX, mBitmapScale.occasionalSubY, null);
        // The sub mark is drawn before the main mark, so the main mark covers it where they
        // overlap.
        canvas.drawBitmap(mark1b, mBitmapScale.occasionalMainX, mBitmapScale.occasionalMainY, null);

        return resultBitmap;
    }

    /**
     * Create weather mark image.
     */
    private Bitmap createWeatherMarkSingle(Bitmap mark) {
        // Centers one mark of markSize on the background; at density 2.0 this is a 72 px mark at
        // (18,8) in a 108x88 area.
        Bitmap resultBitmap;
        resultBitmap = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        Bitmap markB = Bitmap.createScaledBitmap(mark, mBitmapScale.markSize, mBitmapScale.markSize, false);
        Bitmap backImage = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        Bitmap backImageB = Bitmap.createScaledBitmap(backImage, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        canvas.drawBitmap(backImageB, mBitmapScale.originX, mBitmapScale.originY, null);
        canvas.drawBitmap(markB, mBitmapScale.singleX, mBitmapScale.singleY, null);

        return resultBitmap;
    }

    /**
     * Create weather mark image.(Transition type is "to".)
     */
    private Bitmap createWeatherMarkTo(Bitmap mark1, Bitmap mark2) {
        // The transition overlay is decoded and checked first, so a missing overlay throws before
        // any result bitmap is allocated.
        Bitmap tempImage = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkTransitionToImage());
        if (tempImage == null) {
            throw new Resources.NotFoundException("Weather transition image is not found.");
        }

        // Both marks are drawn at five sixths of markSize, which is 60 px at density 2.0.
        Bitmap mark1b = Bitmap.createScaledBitmap(mark1, mBitmapScale.toMarkSize, mBitmapScale.toMarkSize, false);
        Bitmap mark2b = Bitmap.createScaledBitmap(mark2, mBitmapScale.toMarkSize, mBitmapScale.toMarkSize, false);
        Bitmap tempImageB = Bitmap.createScaledBitmap(tempImage, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        Bitmap result = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Bitmap backImage = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        Bitmap backImageB = Bitmap.createScaledBitmap(backImage, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        // Layer order is the background, then the sub mark at the lower right (39,20 at density
        // 2.0), then the main mark at the upper left (9,8), and last the overlay stretched over
        // the whole area.
        canvas.drawBitmap(backImageB, mBitmapScale.originX, mBitmapScale.originY, null);
        canvas.drawBitmap(mark2b, mBitmapScale.toSubX, mBitmapScale.toSubY, null);
        canvas.drawBitmap(mark1b, mBitmapScale.toMainX, mBitmapScale.toMainY, null);
        canvas.drawBitmap(tempImageB, mBitmapScale.originX, mBitmapScale.originY, null);

        return result;
    }

    /**
     * Setup temperature paints.
     */
    private void setupTemperaturePaint() {
        // The fill paint is anti-aliased and uses the density-scaled pixel text size.
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setColor(mTemperatureTextColor);
        fill.setStyle(Paint.Style.FILL);
        fill.setTextSize(mTemperatureTextSize);

        // The Paint copy constructor gives the border the same anti-aliasing and text size as the
        // fill, so its stroke outlines the same glyph shapes; only color, style and stroke width
        // differ.
        Paint border = new Paint(fill);
        border.setColor(mTemperatureTextBorderColor);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(mTemperatureTextBorderWidth);

        // BitmapUtils.createTextBitmap receives these two paints as its inner and outer paints.
        mTemperatureTextInnerPaint = fill;
        mTemperatureTextOuterPaint = border;
    }

    /**
     * Create temperature label bitmap.
     *
     * @param forecastData Weather forecast data.(null unallowed.)
     * @return Temperature label bitmap.(null if the temperature is not set.)
     */
    Bitmap createTemperatureBitmap(NTLocationWeatherForecastData forecastData) {
        // Float.MIN_VALUE is used as the "not set" marker and is compared exactly with ==.
        if (forecastData.getTemperature() == Float.MIN_VALUE) {
            return null;
        }
        // The int cast truncates toward zero, so 23.9 becomes "23" and -0.5 becomes "0"; the cache
        // key in NTWeatherInfoManager uses the same cast.
        return BitmapUtils.createTextBitmap(String.valueOf((int) forecastData.getTemperature()),
                mTemperatureTextInnerPaint, mTemperatureTextOuterPaint);
    }

    /**
     * Create weather mark bitmap.
     *
     * @param forecastData Weather forecast data.(null unallowed.)
     * @return Weather mark bitmap.
     */
    Bitmap createWeatherMarkBitmap(NTLocationWeatherForecastData forecastData) {
        NTLocationWeatherForecastData.NTWeatherValue weatherValue = forecastData.getWeatherValue();
        // Returns null when there is no weather value or when the main type is null or UNKNOWN.
        if (weatherValue == null
                || weatherValue.getMainWeatherType() == null
                || weatherValue.getMainWeatherType() == NTLocationWeatherForecastData.NTWeatherType.UNKNOWN) {
            return null;
        }
        // Without a transition, only the main type is used and a single centered mark is drawn.
        if (!weatherValue.hasTransition()) {
            int weatherImage = mImageAsset.getWeatherMark(weatherValue.getMainWeatherType());
            Bitmap weatherBitmap = BitmapFactory.decodeResource(mResources,
                    weatherImage);
            if (weatherBitmap == null) {
                throw new Resources.NotFoundException("Weather mark image is not found.");
            }
            return createWeatherMarkSingle(weatherBitmap);
        } else {
            NTLocationWeatherForecastData.NTWeatherType weatherTypeMain = weatherValue.getMainWeatherType();
            NTLocationWeatherForecastData.NTWeatherType weatherTypeSub = weatherValue.getSubWeatherType();
            // If there is a transition but its sub type is missing or unknown, the method returns
            // null before decoding any image.
            if (weatherTypeSub == null || weatherTypeSub == NTLocationWeatherForecastData.NTWeatherType.UNKNOWN) {
                return null;
            }
            Bitmap mark1 = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(weatherTypeMain));
            Bitmap mark2 = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(weatherTypeSub));
            // Both marks are decoded before the check, so a missing image for either type throws.
            if (mark1 == null || mark2 == null) {
                throw new Resources.NotFoundException("Weather mark image is not found.");
            }

            Bitmap result = null;
            // Any transition other than TO or OCCASIONAL falls to the default branch and returns
            // null.
            switch (weatherValue.getTransition()) {
                case TO:
                    result = createWeatherMarkTo(mark1, mark2);
                    break;
                case OCCASIONAL:
                    result = createWeatherMarkOccasional(mark1, mark2);
                    break;
                default:
                    break;
            }
            return result;
        }
    }

    /**
     * Create wind-direction label bitmap.
     *
     * @param forecastData Weather forecast data.(null unallowed.)
     * @return Wind-direction label bitmap.(null if the wind is not set.)
     */
    Bitmap createWindDirectionBitmap(NTLocationWeatherForecastData forecastData) {
        // Both wind direction and wind speed must be set, meaning not equal to the Float.MIN_VALUE
        // marker.
        if (forecastData.getWindDirection() == Float.MIN_VALUE
                || forecastData.getWindSpeed() == Float.MIN_VALUE) {
            return null;
        }

        NTLocationWeatherForecastData.NTWindSpeedType windSpeedType = forecastData.getWindSpeedType();
        // A wind speed type of UNKNOWN yields no label.
        if (windSpeedType.equals(NTLocationWeatherForecastData.NTWindSpeedType.UNKNOWN)) {
            return null;
        }
        Bitmap windImage;
        // When the asset reports a single wind image, the SINGLE key is used for every speed type;
        // otherwise the image is chosen per speed type. The image is returned unrotated, and the
        // direction is applied later through the item's base rotation.
        if (mImageAsset.isWindDirectionImageSingle()) {
            windImage = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(NTLocationWeatherForecastData.NTWindSpeedType.SINGLE));
        } else {
            windImage = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(windSpeedType));
        }
        if (windImage == null) {
            throw new Resources.NotFoundException("Wind image is not found.");
        }
        return windImage;
    }

    /**
     * Weather bitmap scale definition class.
     */
    private class NTWeatherBitmapScaleDefinition {

        /**
         * Base sizes are in density-independent units; the constructor multiplies each one by
         * density.
         */
        private final int BACKGROUND_AREA_WIDTH = 54;
        private final int BACKGROUND_AREA_HEIGHT = 44;
        private final int DRAW_AREA_WIDTH = 45;
        private final int DRAW_AREA_HEIGHT = 36;
        private final int MARK_BASE_SIZE = 36;

        /**
         * Common definition.
         */
        final int areaWidth;
        final int areaHeight;
        final int markSize;
        /**
         * The X padding centers the 45-unit draw area inside the 54-unit background, and the Y
         * padding centers the 36-unit mark inside the 44-unit height.
         */
        final int areaPaddingX;
        final int areaPaddingY;
        final int originX;
        final int originY;

        /**
         * Single mark definition.
         */
        final int singleX;
        final int singleY;

        /**
         * Occasional mark definition.
         */
        final int occasionalMainMarkSize;
        final int occasionalSubMarkSize;
        final int occasionalMainX;
        final int occasionalMainY;
        final int occasionalSubX;
        final int occasionalSubY;

        /**
         * To mark definition.
         */
        final int toMarkSize;
        final int toMainX;
        final int toMainY;
        final int toSubX;
        final int toSubY;

        /**
         * Constructor.
         *
         * @param density Display density.
         */
        NTWeatherBitmapScaleDefinition(float density) {
            /**
             * Initialized common definition.
             */
            areaWidth = (int) (BACKGROUND_AREA_WIDTH * density);
            areaHeight = (int) (BACKGROUND_AREA_HEIGHT * density);
            // At density 2.0, areaWidth is 108, areaHeight is 88 and paddingX is (108-90)/2 = 9.
            // At density 1.0 the result is 4.5, which is truncated to 4.
            areaPaddingX = (int) ((areaWidth - DRAW_AREA_WIDTH * density) / 2);
            // At density 2.0, paddingY is (88-72)/2 = 8 and markSize is 72.
            areaPaddingY = (int) ((areaHeight - MARK_BASE_SIZE * density) / 2);
            markSize = (int) (MARK_BASE_SIZE * density);
            // The background and the transition overlay are both drawn from the top-left corner.
            originX = 0;
            originY = 0;

            /**
             * Initialized single mark definition.
             */
            singleX = (areaWidth - markSize) / 2;
            // The single mark is centered with integer division; at density 2.0 it is placed at
            // (18,8).
            singleY = (areaHeight - markSize) / 2;

            /**
             * Initialized occasional mark definition.
             */
            occasionalMainMarkSize = markSize;
            // The multiplication comes before the division, so the integer result is 72*2/3 = 48
            // at density 2.0, or 54*2/3 = 36 at density 1.5.
            occasionalSubMarkSize = occasionalMainMarkSize * 2 / 3;
            // Main mark is placed on the upper left.
            occasionalMainX = areaPaddingX;
            occasionalMainY = areaPaddingY;
            // Sub mark is placed on the upper right.
            occasionalSubX = areaWidth - occasionalMainX - occasionalSubMarkSize;
            occasionalSubY = occasionalMainY;

            /**
             * Initialized to mark definition.
             */
            toMarkSize = occasionalMainMarkSize * 5 / 6;
            // With toMarkSize 72*5/6 = 60, the main mark keeps the occasional upper-left position,
            // since occasionalSubY equals occasionalMainY.
            toMainX = occasionalMainX;
            toMainY = occasionalSubY;
            // The sub mark mirrors the main mark from the lower-right corner: 108-9-60 = 39 and
            // 88-8-60 = 20 at density 2.0.
            toSubX = areaWidth - toMainX - toMarkSize;
            toSubY = areaHeight - toMainY - toMarkSize;
        }

    }
}
