/*
 * Models a named route spot with an optional location, a direction and a selection flag, and turns
 * it into a route-search request or a map item. It travels as a Parcelable, so writeToParcel and
 * the private parcel constructor must keep one field order: name, latitude, longitude, direction,
 * selected.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import geo.GeoCoordinate;
import app.map.orientation.SelfDirection;
import app.route.model.CurrentLocationRouteSpot;
import app.route.model.RouteSpot;

public class RouteSpotValue extends AbsSpotDetailValue {

    public static final Parcelable.Creator<RouteSpotValue> CREATOR = new Parcelable.Creator<RouteSpotValue>() {
        @Override
        public RouteSpotValue createFromParcel(Parcel parcel) {
            return new RouteSpotValue(parcel);
        }

        @Override
        public RouteSpotValue[] newArray(int size) {
            return new RouteSpotValue[size];
        }
    };
    private String name;
    private NTGeoLocation location;
    private int direction;
    private boolean selected = false;

    public RouteSpotValue(String name) {
        this.name = name;
    }

    public RouteSpotValue(String name, NTGeoLocation location, int direction) {
        this.name = name;
        this.location = location;
        this.direction = direction;
    }

    private RouteSpotValue(Parcel parcel) {
        this.name = parcel.readString();
        // Java evaluates arguments left to right, so the first double read is the latitude, which
        // matches the write order; the location is kept only if existValue() accepts it.
        NTGeoLocation geo = new NTGeoLocation(parcel.readDouble(), parcel.readDouble());
        if (!geo.existValue()) {
            geo = null;
        }
        this.location = geo;
        this.direction = parcel.readInt();
        // The flag travels as the string "true" or "false", and parseBoolean turns anything else
        // into false.
        this.selected = Boolean.parseBoolean(parcel.readString());
    }

    @Override
    public String getName() {
        return this.name == null ? "" : this.name;
    }

    @Override
    public NTGeoLocation getLocation() {
        return this.location;
    }

    @Override
    public boolean hasLocation() {
        return this.location != null && this.location.existValue();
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
    public String getTypeName() {
        return "";
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean status) {
        this.selected = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String str;
        if (this.name == null) {
            str = "";
        } else {
            str = this.name;
        }
        dest.writeString(str);
        // A missing location is written as the pair -1.0, -1.0 so the reader always finds two
        // doubles, and the reader then decides through existValue() whether to keep it.
        if (this.location == null) {
            dest.writeDouble(-1.0d);
            dest.writeDouble(-1.0d);
        } else {
            dest.writeDouble(this.location.getLatitude());
            dest.writeDouble(this.location.getLongitude());
        }
        dest.writeInt(this.direction);
        dest.writeString(String.valueOf(this.selected));
    }

    @Override
    public RouteSpotRequest getRoute() {
        // Returns null when there is no usable location. For example, direction 90 is sent as 90,
        // while 360 or -5 becomes -1.
        if (!hasLocation()) {
            return null;
        }
        // Directions outside 0-359 are passed as -1
        int d = this.direction;
        if (d < 0 || d >= 360) {
            d = -1;
        }
        RouteSpotRequest ret = new RouteSpotRequest(new NTRouteSpotLocation(this.location, d));
        // The goal code is the name, which is empty when unset, and the strength comes from the
        // inherited getPriorityLevel.
        ret.setGoalCode(getName());
        ret.setStrength(getPriorityLevel());
        return ret;
    }

    @Override
    public RouteSpot toMapItem() {
        // Requires a non-null location, since it is read here without a hasLocation check; the
        // heading is whatever SelfDirection.validValueOrNull returns for the raw direction.
        Float heading = SelfDirection.validValueOrNull(this.direction);
        GeoCoordinate position = GeoCoordinate.of(this.location.getLatitudeMillSec(), this.location.getLongitudeMillSec());
        return CurrentLocationRouteSpot.create(position, getName(), isSelected(), heading);
    }

    /**
     * Sets location and direction together with no range check; getRoute normalizes the direction
     * when it builds a request.
     */
    public void setLocation(NTGeoLocation location, int direction) {
        this.location = location;
        this.direction = direction;
    }
}
