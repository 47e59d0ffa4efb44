/*
 * Wraps a station's name, integer latitude and longitude, and a UI selection flag as a spot detail
 * used when searching routes. getRoute builds a RouteSpotRequest from the stored position and
 * name, and toMapItem turns the same values into a NormalRouteSpot for the map. A position of
 * exactly 0,0 counts as no location, and then getRoute and getLocation return null. Instances move
 * between components as Parcels, with the selection flag written as text.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;

import app.route.model.NormalRouteSpot;
import app.route.model.RouteSpot;
import app.station.Station;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import geo.GeoCoordinate;
import com.google.gson.annotations.SerializedName;

/**
 * 駅アイテムデータクラス。
 * ルート探索時に使用する
 */
public class StationItemValue extends AbsSpotDetailValue {

    /** 駅名。 */
    @SerializedName("name")
    private String mName;
    /** 緯度。 */
    @SerializedName("lat")
    private int mLatitude;
    /** 経度。 */
    @SerializedName("lon")
    private int mLongitude;

    /** 選択中かフラグ */
    private boolean selected;

    /**
     * コンストラクタ
     * @param station 駅データ
     */
    public StationItemValue(final Station station) {
        super();
        selected = false;
        // A null name is stored as given; getStationName replaces it with an empty string on read.
        mName = station.getName();
        mLatitude = station.getCoordinate().getLatitude();
        mLongitude = station.getCoordinate().getLongitude();
    }

    public String getStationName() {
        return mName != null ? mName : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RouteSpotRequest getRoute() {
        // Without a location no request can be built, so callers must handle a null result.
        if (!hasLocation()) {
            return null;
        }
        final RouteSpotRequest routeSpotRequest
                = new RouteSpotRequest(getLocation());
        // The station name serves as the goal code, and it is never null because getName falls
        // back to an empty string.
        routeSpotRequest.setGoalCode(getName());
        routeSpotRequest.setStrength(getPriorityLevel());
        return routeSpotRequest;
    }

    @Override
    public String getTypeName() {
        return "";
    }

    @Override
    public NTGeoLocation getLocation() {
        return hasLocation() ? new NTGeoLocation(mLatitude, mLongitude) : null;
    }

    @Override
    public String getName() {
        return getStationName();
    }

    @Override
    public String getKana() {
        return "";
    }

    @Override
    public String getImageName() {
        return "";
    }

    @Override
    public boolean hasLocation() {
        // Only the pair 0,0 means unset; a station with latitude 0 and a non-zero longitude still
        // counts as located.
        return !(mLatitude == 0 && mLongitude == 0);
    }

    /** 選択中かフラグ */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mName);
        dest.writeInt(mLatitude);
        dest.writeInt(mLongitude);
        // The flag goes out as the text "true" or "false" and is parsed back by
        // Boolean.parseBoolean in the Parcel constructor.
        dest.writeString(String.valueOf(selected));
    }

    public StationItemValue(final Parcel in) {
        super();
        // Reads in the order writeToParcel writes: name, latitude, longitude, then the flag text.
        // parseBoolean yields false for anything but "true" in any case, including null.
        mName = in.readString();
        mLatitude = in.readInt();
        mLongitude = in.readInt();
        selected = Boolean.parseBoolean(in.readString());
    }

    /** 選択中かフラグの設定 */
    @Override
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @Override
    public RouteSpot toMapItem() {
        // Unlike getLocation, this does not check hasLocation, so a 0,0 station still becomes a
        // map item at coordinate 0,0.
        return new NormalRouteSpot(
                GeoCoordinate.of(mLatitude, mLongitude),
                getName(),
                isSelected());
    }

    public static final Creator<StationItemValue> CREATOR =
            new Creator<StationItemValue>() {
        @Override
        public StationItemValue createFromParcel(final Parcel in) {
            return new StationItemValue(in);
        }

        @Override
        public StationItemValue[] newArray(final int size) {
            return new StationItemValue[size];
        }
    };
}
