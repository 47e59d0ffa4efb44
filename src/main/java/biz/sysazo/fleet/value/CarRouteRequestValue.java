/*
 * Gathers the inputs of a car route search through setters: departure, destination and via spots,
 * toll and highway avoidance, vehicle profile, preference, section mode and an optional route id.
 * It carries them across Android parcels and turns them into a NavigationRoute in buildRequest.
 * CREATOR is the only caller of the private Parcel constructor. That constructor reads fields in
 * exactly the order writeToParcel writes them, and the keyed entries use the same key strings on
 * both sides, so a field added to one method must go at the same position in the other.
 * buildRequest converts each spot with toMapItem and maps the preference and section mode through
 * CarSectionConverters before building the search condition.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.RoutePreference;

import app.setting.CarSectionConverters;
import app.util2.ParcelUtils;
import app.util2.SpotDetailParcelUtils;
import navigation.route.NavigationRoute;
import app.route.model.ExpertRouteUsing;
import app.route.model.RouteSearchCondition;
import app.route.model.RouteSpot;
import app.route.model.SearchPriority;
import vehicle.type.CarType;

import java.util.ArrayList;
import java.util.List;

public class CarRouteRequestValue implements Parcelable {

    private String comment;
    private AbsSpotDetailValue departureValue;
    private AbsSpotDetailValue destinationValue;
    /**
     * Raw list. buildRequest casts each element to AbsSpotDetailValue, so only such spots may be
     * stored here. Null means no via points.
     */
    private ArrayList viaList;
    private boolean avoidToll;
    private boolean avoidHighway;
    private CarTypeValue carTypeValue;
    /**
     * Stored as text, but when non-empty it must hold a decimal integer, because buildRequest
     * parses it with Integer.parseInt.
     */
    private String routeId;
    private RoutePreference searchMode;
    private NTCarSection.AlwaysMode sectionMode;
    private List goalAroundParkingList;

    public CarRouteRequestValue() { /* Empty */ }

    private CarRouteRequestValue(Parcel p) {
        this.departureValue = (AbsSpotDetailValue) ParcelUtils.readParcelableIfKey(p, "departureValue", AbsSpotDetailValue.class.getClassLoader());
        this.viaList = SpotDetailParcelUtils.readSpotDetailList(p, "viaList");
        this.destinationValue = (AbsSpotDetailValue) ParcelUtils.readParcelableIfKey(p, "destinationValue", AbsSpotDetailValue.class.getClassLoader());
        // Each boolean travels as one byte, written as 1 for true and 0 for false; any non-zero
        // byte reads back as true.
        this.avoidToll = p.readByte() != 0;
        this.avoidHighway = p.readByte() != 0;
        // searchMode is stored as the int from getValue and mapped back with
        // RoutePreference.fromValue. The int slots must keep the positions writeToParcel gives
        // them.
        this.searchMode = RoutePreference.fromValue(p.readInt());
        this.carTypeValue = (CarTypeValue) ParcelUtils.readParcelableIfKey(p, "carTypeValue", CarTypeValue.class.getClassLoader());
        this.sectionMode = NTCarSection.AlwaysMode.a(p.readInt());
        this.goalAroundParkingList = ParcelUtils.readTypedListIfKey(p, "goalAroundParkingList", SpotItemValue.CREATOR);
        this.comment = p.readString();
        this.routeId = p.readString();
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDepartureValue(AbsSpotDetailValue departureValue) {
        this.departureValue = departureValue;
    }

    public void setDestinationValue(AbsSpotDetailValue destinationValue) {
        this.destinationValue = destinationValue;
    }

    public void setViaList(ArrayList viaList) {
        this.viaList = viaList;
    }

    public void setAvoidToll(boolean avoidToll) {
        this.avoidToll = avoidToll;
    }

    public void setAvoidHighway(boolean avoidHighway) {
        this.avoidHighway = avoidHighway;
    }

    public void setCarTypeValue(CarTypeValue carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public void setRouteId(String id) {
        this.routeId = id;
    }

    public void setSearchMode(RoutePreference searchMode) {
        this.searchMode = searchMode;
    }

    public void setSectionMode(NTCarSection.AlwaysMode sl) {
        this.sectionMode = sl;
    }

    /**
     * Callers must set departureValue, destinationValue and carTypeValue first, because those
     * fields are dereferenced directly. The IllegalStateException covers only a toMapItem result
     * of null.
     */
    public NavigationRoute buildRequest() {
        // Departure
        RouteSpot start = departureValue.toMapItem();
        if (start == null) {
            throw new IllegalStateException("Departure spot is not set.");
        }
        // Destination
        RouteSpot goal = destinationValue.toMapItem();
        if (goal == null) {
            throw new IllegalStateException("Destination spot is not set.");
        }
        // Vias
        List<RouteSpot> viaList = new ArrayList<>();
        // A null via list gives an empty list rather than an error, so a direct route needs no
        // vias.
        if (this.viaList != null) {
            for (Object via : this.viaList) {
                viaList.add(((AbsSpotDetailValue) via).toMapItem());
            }
        }
        // Car Profile
        CarType carType = this.carTypeValue.toCarProfile();
        // Search Mode
        SearchPriority priorityModel = CarSectionConverters.toRoadTypeModel(searchMode);
        // SectionMode
        ExpertRouteUsing expertRoute = CarSectionConverters.toJamAvoidance(sectionMode);

        RouteSearchCondition condition = new RouteSearchCondition(avoidToll, avoidHighway, carType, priorityModel, expertRoute);

        // TextUtils.isEmpty treats null and zero-length alike, so either one leads to the
        // four-argument constructor. A routeId of "42" passes 42, and a non-numeric id throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(routeId)) {
            return new NavigationRoute(start, viaList, goal, condition, Integer.parseInt(routeId));
        }

        return new NavigationRoute(start, viaList, goal, condition);
    }

    public AbsSpotDetailValue getDestinationValue() {
        return destinationValue;
    }

    public static final Creator<CarRouteRequestValue> CREATOR = new Creator<CarRouteRequestValue>() {

        @Override
        public CarRouteRequestValue createFromParcel(Parcel source) {
            return new CarRouteRequestValue(source);
        }

        @Override
        public CarRouteRequestValue[] newArray(int size) {
            return new CarRouteRequestValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelableWithKey(dest, "departureValue", this.departureValue, 0);
        SpotDetailParcelUtils.writeSpotDetailList(dest, "viaList", this.viaList);
        ParcelUtils.writeParcelableWithKey(dest, "destinationValue", this.destinationValue, 0);
        dest.writeByte((byte) (this.avoidToll ? 1 : 0));
        dest.writeByte((byte) (this.avoidHighway ? 1 : 0));
        // searchMode and sectionMode must be non-null at this point, since getValue is called on
        // both.
        dest.writeInt(this.searchMode.getValue());
        ParcelUtils.writeParcelableWithKey(dest, "carTypeValue", this.carTypeValue, 0);
        dest.writeInt(this.sectionMode.getValue());
        ParcelUtils.writeTypedListWithKey(dest, "goalAroundParkingList", this.goalAroundParkingList);
        dest.writeString(this.comment);
        dest.writeString(this.routeId);
    }
}
