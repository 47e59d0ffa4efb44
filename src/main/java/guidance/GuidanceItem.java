/*
 * Holds the changing guidance state of one route point: the wrapped guide point plus distance,
 * forecast pass time, passed flag and spot name. Package-level setters refresh these values as
 * navigation progresses, and public getters expose them. The guide point reference is fixed at
 * construction; the other fields stay zero, false or null until a setter runs.
 */
package guidance;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 案内ポイント。
 */
public final class GuidanceItem {

    private ExtendedGuidePoint guidePoint;

    private int distanceFromCurrentLocation;

    /**
     * Seconds from now until the point is expected to be reached; the list sets 0 for points
     * already passed.
     */
    private long forecastPassTimeSec;

    private boolean passed;

    /**
     * 案内ポイントに対して付与された名前(出発地、立ち寄り地などの場合に付与)。
     */
    private String spotName;

    public GuidanceItem(ExtendedGuidePoint guidePoint) {
        this.guidePoint = guidePoint;
    }

    /**
     * 案内地点までの距離[m]を返す。
     *
     * @return 案内地点までの距離[m]
     */
    public int getDistanceFromCurrentLocation() {
        return distanceFromCurrentLocation;
    }

    /**
     * @return 想定通過日時情報
     */
    public Date getForecastPassDateTime() {
        // Built fresh on each call from the current clock, so repeated calls give different Dates;
        // e.g. 90 s yields now plus 90000 ms. Zero or negative values yield null.
        return forecastPassTimeSec > 0 ? new Date(
            System.currentTimeMillis() + (forecastPassTimeSec * 1000)) : null;
    }

    /**
     * @return 想定通過時間情報
     */
    public long getForecastPassTime() {
        return forecastPassTimeSec;
    }

    public ExtendedGuidePoint getGuidePoint() {
        return guidePoint;
    }

    /**
     * @return 案内ポイントに対して付与された名前を返します。
     * ※この名前に関しては、有効な値が格納される案内ポイントは出発地・目的地・立ち寄り地になります。
     */
    public String getSpotName() {
        // Null is mapped to an empty string so callers need no null check; toString still shows
        // the raw, possibly null, value.
        return spotName == null ? "" : spotName;
    }

    /**
     * @return 通過済みかどうか
     */
    public boolean isPassed() {
        return passed;
    }

    /**
     * 現在地から案内地点までの距離[m]を設定する。
     *
     * @param distance 案内地点までの距離[m]
     */
    void setDistanceFromCurrentLocation(int distance) {
        this.distanceFromCurrentLocation = distance;
    }

    void setForecastPassTime(long sec) {
        this.forecastPassTimeSec = sec;
    }

    void setPassed(boolean isPassed) {
        this.passed = isPassed;
    }

    void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    @Override
    public String toString() {
        // An anonymous LinkedHashMap keeps insertion order, so the text lists the keys in the
        // order they are put below.
        return new LinkedHashMap() {
            {
                put("GuidePoint", guidePoint);
                put("DistanceFromCurrentLocation(m)", distanceFromCurrentLocation);
                put("ForecastPassTime(s)", forecastPassTimeSec);
                put("ForecastPassDateTime", getForecastPassDateTime());
                put("isPassed", passed);
                put("SpotName", spotName);
            }
        }.toString();
    }

    /**
     * Alias of getDistanceFromCurrentLocation, returning the same metres value.
     */
    public int getDistance() {
        return getDistanceFromCurrentLocation();
    }
}
