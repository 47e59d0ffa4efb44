/*
 * Builds the map drawing of one tropical cyclone from raw coordinate lists: a native NTNvGLTyphoon
 * holding the center, swept paths, storm and gale areas and forecast circles, plus screen-space
 * sprites for the icon, the number label and a date label for each forecast. Builder collects the
 * inputs, and build calls applyBuilder once, which converts every coordinate pair through
 * toLocation. TyphoonLayer calls renderProjection for the native shapes and then draw for the
 * sprites. reset drops the sprite textures so they are created again; dispose destroys the native
 * object and releases the textures when it is given a GraphicContext.
 */
package typhoon.overlay;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvGLTyphoon;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvTyphoonForecast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.gl.GraphicContext;
import app.traffic.model.MapTypes;
import app.screen.Point2;

public class TyphoonOverlay
{
    /**
     * Forecast dates are always formatted in this zone, whatever zone the device uses.
     */
    private static final TimeZone tokyoZone;

    private Context context;

    private NTNvGLTyphoon typhoon;
    private ResourceOverlay iconOverlay;
    private TextOverlay nameLabel;
    /**
     * One TextOverlay for each forecast that has a center circle and a date.
     */
    private List forecastLabels;

    private String typhoonName;
    private MapTypes.ForecastRange forecastRange;
    private MapTypes.CycloneType type;
    private NTGeoLocation center;

    private final SimpleDateFormat dateFormat;

    private TyphoonOverlay(Builder builder) {
        // Default day-of-month and hour pattern, used when the builder supplies no format.
        this.dateFormat = new SimpleDateFormat("d\u65e5H\u6642", Locale.US);
        this.context = builder.context;
        this.applyBuilder(builder);
    }

    static {
        tokyoZone = TimeZone.getTimeZone("Asia/Tokyo");
    }

    public static Builder builder(Context context, NTDatum datum, List centerCoords, String name, MapTypes.ForecastRange range) {
        return new Builder(context, datum, centerCoords, name, range);
    }

    /**
     * Returns null for a null list or one with fewer than two entries, and callers pass that null
     * on. Entries must be Integer values in milliseconds of arc. Element 1 goes into the first
     * constructor argument and element 0 into the second, matching the latitude-then-longitude
     * order of set below.
     */
    private NTGeoLocation toLocation(List list, NTDatum datum) {
        if (list == null || list.size() < 2) {
            return null;
        } else {
            NTGeoLocation location = new NTGeoLocation(((Integer) list.get(1)).intValue(), ((Integer) list.get(0)).intValue());
            // The Tokyo datum conversion runs before the wrap, so the wrap applies to the
            // converted longitude.
            if (datum == NTDatum.TOKYO) location = NTLocationUtil.changedLocationTokyo(location);

            // wrap negative longitudes into the 0..360 degree range (milliseconds)
            int longitude = location.getLongitudeMillSec();
            // 1296000000 is 360 degrees times 3,600,000 ms; for example, -500000000 becomes
            // 796000000.
            if (longitude < 0) longitude += 1296000000;

            location.set(location.getLatitudeMillSec(), longitude);
            return location;
        }
    }

    private void applyBuilder(Builder builder) {
        float density = this.context.getResources().getDisplayMetrics().density;
        this.center = this.toLocation(builder.centerCoords, builder.datum);
        this.typhoonName = builder.name;
        this.forecastRange = builder.forecastRange;
        // The native object is created even when the center is null.
        this.typhoon = new NTNvGLTyphoon(center);
        this.typhoon.setLineWidth(3.0f * density);
        this.forecastLabels = new ArrayList();
        // The icon exists only when setTyphoonNumber gave a type. The number label also needs a
        // number, and the type must be TYPHOON.
        if (builder.type != null) {
            this.type = builder.type;
            this.iconOverlay = new ResourceOverlay(this.context, this.center, builder.iconResId);
            if (builder.typhoonNumber != null && this.type == MapTypes.CycloneType.TYPHOON) {
                this.nameLabel = new TextOverlay(this.context, this.center, this.formatNumber(builder.typhoonNumber, builder.numberFormat));
                this.nameLabel.setAnchor(MapTypes.Anchor.TOP);
                // 0 makes the label background fully transparent; -1, with every bit set, is
                // opaque white text.
                this.nameLabel.setBackgroundColor(0);
                this.nameLabel.setTextColors(-1, -12698050);
                this.nameLabel.setTextSize(16.0f * density);
                // Measures the icon bitmap so the label is offset by half the icon's height plus 4
                // dp; for example, a 48 px icon at density 2 gives 24 + 8 = 32.
                int iconSize = this.iconOverlay.getBitmapHeight();
                this.nameLabel.setOffset(new Point2(0.0f, (iconSize / 2.0f) + (density * 4.0f)));
            }
        }

        if (builder.sweptPaths != null) {
            Iterator paths = builder.sweptPaths.iterator();
            while (paths.hasNext()) {
                // Each path becomes one location; a short list adds null.
                this.typhoon.addSweptPath(this.toLocation((List) paths.next(), builder.datum));
            }
        }

        if (builder.stormAreaCoords != null && builder.stormRadiusKm != null) {
            // Radii arrive in kilometres and are passed in metres; for example, 150 becomes
            // 150000.
            this.typhoon.setStormArea(this.toLocation(builder.stormAreaCoords, builder.datum), builder.stormRadiusKm * 1000);
        }

        if (builder.galeAreaCoords != null && builder.galeRadiusKm != null) {
            this.typhoon.setGaleArea(this.toLocation(builder.galeAreaCoords, builder.datum), builder.galeRadiusKm * 1000);
        }

        if (builder.forecasts != null) {
            Iterator forecasts = builder.forecasts.iterator();

            while (forecasts.hasNext()) {
                NTTyphoonForecastData forecast = (NTTyphoonForecastData) forecasts.next();
                NTNvTyphoonForecast nvForecast = new NTNvTyphoonForecast();
                if (forecast.getCenterCircleCoordinate() != null && forecast.getCenterCircleRadius() != null) {
                    NTGeoLocation location = this.toLocation(forecast.getCenterCircleCoordinate(), builder.datum);
                    Date date = forecast.getDate();
                    // A forecast without a date is skipped completely, including its storm area
                    // and its addForecast call.
                    if (date == null) continue;

                    String label = this.formatDate(date, builder.dateFormat);
                    TextOverlay textOverlay = new TextOverlay(this.context, location, label);
                    textOverlay.setAnchor(MapTypes.Anchor.TOP_LEFT);
                    // Black text with a transparent outline, on a background of white with alpha
                    // 0xbf.
                    textOverlay.setTextColors(0xff000000, 0);
                    textOverlay.setBackgroundColor(0xbfffffff);
                    this.forecastLabels.add(textOverlay);
                    // Converts the coordinates a second time, so the native forecast and the label
                    // get separate location objects.
                    nvForecast.setCenterArea(this.toLocation(forecast.getCenterCircleCoordinate(), builder.datum), forecast.getCenterCircleRadius() * 1000);
                }

                if (forecast.getStormCircleCoordinate() != null && forecast.getStormCircleRadius() != null) {
                    nvForecast.setStormArea(this.toLocation(forecast.getStormCircleCoordinate(), builder.datum), forecast.getStormCircleRadius() * 1000);
                }

                // Every remaining forecast is added, even one with neither a center circle nor a
                // storm circle.
                this.typhoon.addForecast(nvForecast);
            }
        }

    }

    private String formatDate(Date date, SimpleDateFormat dateFormat) {
        // A format supplied through the builder is used as given, and its time zone is set to
        // Tokyo on every call.
        if (dateFormat == null) dateFormat = this.dateFormat;
        dateFormat.setTimeZone(tokyoZone);
        return dateFormat.format(date);
    }

    private String formatNumber(int number, String format) {
        // Without a builder format the number is printed with %d followed by a fixed suffix
        // character.
        return String.format(format != null ? format : "%d\u53f7", Integer.valueOf(number));
    }

    /**
     * The native typhoon is destroyed in every case; sprite textures are released only when a
     * context is given.
     */
    public void dispose(GraphicContext context) {
        this.typhoon.destroy();
        if (context == null) return;

        if (this.iconOverlay != null) this.iconOverlay.detach(context);
        if (this.nameLabel != null) this.nameLabel.detach(context);
        Iterator iterator = this.forecastLabels.iterator();

        while (iterator.hasNext()) {
            TextOverlay textOverlay = (TextOverlay) iterator.next();
            textOverlay.detach(context);
        }
    }

    public NTGeoRect getBoundingRect() {
        return this.typhoon.getBoundingRect();
    }

    public MapTypes.ForecastRange getForecastRange() {
        return this.forecastRange;
    }

    public String getName() {
        return this.typhoonName;
    }

    /**
     * Drops sprite images without needing a GraphicContext; the next draw recreates them.
     */
    public void reset() {
        if (this.iconOverlay != null) this.iconOverlay.clear();
        if (this.nameLabel != null) this.nameLabel.clear();
        Iterator iterator = this.forecastLabels.iterator();

        while (iterator.hasNext()) {
            TextOverlay textOverlay = (TextOverlay) iterator.next();
            textOverlay.clear();
        }
    }

    public void renderProjection(GraphicContext context, NTNvProjectionCamera camera) {
        if (this.typhoon == null) return;
        this.typhoon.render(context, camera);
    }

    public void draw(GraphicContext context, NTNvGLCamera camera) {
        if (this.typhoon == null) return;

        if (this.iconOverlay != null) this.iconOverlay.draw(context, camera);
        if (this.nameLabel != null) this.nameLabel.draw(context, camera);

        Iterator iterator = this.forecastLabels.iterator();
        while (iterator.hasNext()) {
            TextOverlay textOverlay = (TextOverlay) iterator.next();
            textOverlay.draw(context, camera);
        }

    }

    /**
     * The constructor takes the required inputs. Each optional setter stores its values and
     * returns this for chaining, and build reads them all once, through applyBuilder.
     */
    public static class Builder
    {
        private List centerCoords;
        private Integer typhoonNumber;
        private int iconResId;
        private MapTypes.CycloneType type;
        private String numberFormat;
        private NTDatum datum;
        private String name;
        private List sweptPaths;
        private List stormAreaCoords;
        private Integer stormRadiusKm;
        private List galeAreaCoords;
        private Integer galeRadiusKm;
        private List forecasts;
        private SimpleDateFormat dateFormat;
        private MapTypes.ForecastRange forecastRange;
        private Context context;

        public Builder(Context context, NTDatum datum, List centerCoords, String name, MapTypes.ForecastRange range) {
            this.context = context;
            this.datum = datum;
            this.centerCoords = centerCoords;
            this.name = name;
            this.forecastRange = range;
        }

        public TyphoonOverlay build() {
            return new TyphoonOverlay(this);
        }

        public Builder setDateFormat(SimpleDateFormat dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        public Builder setForecasts(List forecasts) {
            this.forecasts = forecasts;
            return this;
        }

        public Builder setGaleArea(List galeAreaCoords, Integer galeRadiusKm) {
            this.galeAreaCoords = galeAreaCoords;
            this.galeRadiusKm = galeRadiusKm;
            return this;
        }

        /**
         * Type and icon resource are set together; a null number with a type still gives the icon
         * but no number label.
         */
        public Builder setTyphoonNumber(Integer typhoonNumber, MapTypes.CycloneType type, int iconResId) {
            this.typhoonNumber = typhoonNumber;
            this.type = type;
            this.iconResId = iconResId;
            return this;
        }

        public Builder setNumberFormat(String numberFormat) {
            this.numberFormat = numberFormat;
            return this;
        }

        /**
         * Both the coordinates and the radius must be non-null for the storm area to be applied;
         * the same holds for the gale area.
         */
        public Builder setStormArea(List stormAreaCoords, Integer stormRadiusKm) {
            this.stormAreaCoords = stormAreaCoords;
            this.stormRadiusKm = stormRadiusKm;
            return this;
        }

        public Builder setSweptPaths(List sweptPaths) {
            this.sweptPaths = sweptPaths;
            return this;
        }
    }
}
