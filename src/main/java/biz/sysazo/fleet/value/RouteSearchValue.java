/*
 * Collects what one car route search needs: start, ordered vias, goal, a time taken as departure
 * or arrival, car type, expert route, and flags for traffic and smart IC. Display fields (visible,
 * editable, rank, contents, comment) travel with it. checkSearchable gates buildCarSection, which
 * turns the spots and options into an NTCarSection that asks for every priority in
 * SEARCH_PRIORITIES. The value moves between screens as a Parcelable. writeToParcel and the
 * private Parcel constructor share one field order and use -1 markers for a null date, expert
 * route and contents list.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RoutePreference;

import app.util2.ParcelUtils;
import app.util2.SpotDetailParcelUtils;
import biz.sysazo.fleet.app.AppDataStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 経路探索の条件(出発地・経由地・目的地・日時・探索条件)を保持するValueオブジェクト
 */
public class RouteSearchValue implements Parcelable {

    /** The priorities a search asks for, in the order of the result screen's tabs. */
    private static final RoutePreference[] SEARCH_PRIORITIES = {
            RoutePreference.RECOMMEND, RoutePreference.EXPRESS, RoutePreference.FREE, RoutePreference.FREE_STRONG};

    /**
     * Start and goal may be null or may lack a location. checkSearchable reports either case as
     * NOT_SET_SPOT.
     */
    private AbsSpotDetailValue startSpot;
    private AbsSpotDetailValue goalSpot;
    /**
     * Starts as an empty list, but setViaSpots may make it null, which buildCarSection tolerates.
     * Vias are added to the section in this list's order.
     */
    private ArrayList<AbsSpotDetailValue> viaSpots = new ArrayList<>();
    private TimeBasis timeBasis = TimeBasis.DEPARTURE;
    /**
     * Null means no specified time. buildCarSection then sets no time, and the parcel writes -1 in
     * its place.
     */
    private Date searchDate;
    private CarTypeValue carTypeValue;
    private NTCarSection.AlwaysMode expertRoute;
    /**
     * Has no setter; it changes only when read back from a parcel. buildCarSection does not read
     * it, because it enables all SEARCH_PRIORITIES.
     */
    private RoutePreference priorityCondition = RoutePreference.RECOMMEND;
    private boolean trafficEnabled;
    private boolean smartIcEnabled;
    private boolean avoidToll;
    private boolean avoidHighway;
    private boolean visible;
    private boolean editable;
    private String rank;
    private List<AbsSpotDetailValue.SpotDetailContentValue> contents;
    private String comment;

    /** A new search starts with the user's car type and no expert route, as its callers read them unguarded (a spot's own car type replaces them). */
    public RouteSearchValue() {
        this.carTypeValue = AppDataStore.getInstance().getDefaultCarType();
        this.expertRoute = NTCarSection.AlwaysMode.UNUSED;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    private RouteSearchValue(Parcel p) {
        this.startSpot = (AbsSpotDetailValue) ParcelUtils.readParcelableIfKey(p, "startSpot", AbsSpotDetailValue.class.getClassLoader());
        this.viaSpots = SpotDetailParcelUtils.readSpotDetailList(p, "viaSpots");
        this.goalSpot = (AbsSpotDetailValue) ParcelUtils.readParcelableIfKey(p, "goalSpot", AbsSpotDetailValue.class.getClassLoader());
        // Stored by ordinal, so reordering TimeBasis changes what a written parcel reads back as.
        this.timeBasis = TimeBasis.values()[p.readInt()];
        long time = p.readLong();
        // -1 is the writer's marker for no date. Any negative value reads back as null.
        this.searchDate = time < 0 ? null : new Date(time);
        this.carTypeValue = (CarTypeValue) ParcelUtils.readParcelableIfKey(p, "carTypeValue", CarTypeValue.class.getClassLoader());
        int expert = p.readInt();
        // -1 marks a null expert route. Any other value is passed to AlwaysMode.a.
        this.expertRoute = expert < 0 ? null : NTCarSection.AlwaysMode.a(expert);
        this.priorityCondition = RoutePreference.fromValue(p.readInt());
        this.trafficEnabled = p.readByte() != 0;
        this.smartIcEnabled = p.readByte() != 0;
        this.avoidToll = p.readByte() != 0;
        this.avoidHighway = p.readByte() != 0;
        this.visible = p.readByte() != 0;
        this.editable = p.readByte() != 0;
        this.rank = p.readString();
        // -1 restores a null list and 0 an empty one, so the two stay distinct. Java evaluates the
        // two readString calls left to right, so each entry reads its title first and then its
        // content, matching the writer.
        int size = p.readInt();
        if (size >= 0) {
            this.contents = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                this.contents.add(new AbsSpotDetailValue.SpotDetailContentValue(p.readString(), p.readString()));
            }
        }
        this.comment = p.readString();
    }

    public AbsSpotDetailValue getStartSpot() {
        return startSpot;
    }

    public void setStartSpot(AbsSpotDetailValue startSpot) {
        this.startSpot = startSpot;
    }

    public AbsSpotDetailValue getGoalSpot() {
        return goalSpot;
    }

    public void setGoalSpot(AbsSpotDetailValue goalSpot) {
        this.goalSpot = goalSpot;
    }

    public ArrayList<AbsSpotDetailValue> getViaSpots() {
        return viaSpots;
    }

    public void setViaSpots(ArrayList<AbsSpotDetailValue> viaSpots) {
        this.viaSpots = viaSpots;
    }

    public TimeBasis getTimeBasis() {
        return timeBasis;
    }

    public void setTimeBasis(TimeBasis timeBasis) {
        this.timeBasis = timeBasis;
    }

    public Date getDateTime() {
        return searchDate;
    }

    public void setSearchDate(Date searchDate) {
        this.searchDate = searchDate;
    }

    public CarTypeValue getCarTypeValue() {
        return carTypeValue;
    }

    public void setCarType(CarTypeValue carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public NTCarSection.AlwaysMode getExpertRoute() {
        return expertRoute;
    }

    public void setExpertRoute(NTCarSection.AlwaysMode expertRoute) {
        this.expertRoute = expertRoute;
    }

    public RoutePreference getPriorityCondition() {
        return priorityCondition;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setUseTraffic(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }

    public boolean isSmartIcEnabled() {
        return smartIcEnabled;
    }

    public void setUseSmartIc(boolean smartIcEnabled) {
        this.smartIcEnabled = smartIcEnabled;
    }

    public boolean isAvoidToll() {
        return avoidToll;
    }

    public boolean isAvoidHighway() {
        return avoidHighway;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setContents(List<AbsSpotDetailValue.SpotDetailContentValue> contents) {
        this.contents = contents;
    }

    public String getComment() {
        return comment;
    }

    /** The route line ids the destination's contents hold (a matter's contents are the ids themselves). */
    public ArrayList<String> getRouteIdList() {
        // Example: contents (title "A", content "r1") and (null, "r2") give ["r1", "r2"]. Null
        // contents give an empty list.
        ArrayList<String> routeIdList = new ArrayList<>();
        if (contents != null) {
            for (Object content : contents) {
                routeIdList.add(content instanceof AbsSpotDetailValue.SpotDetailContentValue
                        ? ((AbsSpotDetailValue.SpotDetailContentValue) content).getContent() : (String) content);
            }
        }
        return routeIdList;
    }

    /**
     * NOT_SET_SPOT when the start or goal is missing or has no location; NONE otherwise.
     */
    public RouteResultCode checkSearchable() {
        // The null checks come first, so hasLocation is called only on spots that exist.
        if (startSpot == null || goalSpot == null || !startSpot.hasLocation() || !goalSpot.hasLocation()) {
            return RouteResultCode.NOT_SET_SPOT;
        }
        return RouteResultCode.NONE;
    }

    public RouteResultCode getRouteResultCode() {
        return checkSearchable();
    }

    /**
     * Null when the value is not searchable. Vias without a location are left out.
     */
    public NTCarSection buildCarSection() {
        // Example: start and goal both have locations, vias are [v1 with a location, v2 without].
        // The section searches start, v1, goal. If the goal has no location, the result is null.
        if (checkSearchable() != RouteResultCode.NONE) {
            return null;
        }
        NTCarSection section = new NTCarSection();
        section.setOriginSpot(startSpot.getLocation());
        if (viaSpots != null) {
            for (AbsSpotDetailValue via : viaSpots) {
                if (via.hasLocation()) {
                    section.addViaSpot(via.getLocation());
                }
            }
        }
        section.setDestinationSpot(goalSpot.getLocation());
        if (searchDate != null) {
            // Any basis other than ARRIVAL asks for a departure time.
            section.setSpecifyTime(timeBasis == TimeBasis.ARRIVAL
                    ? NTRouteSection.SpecifyTimeType.ARRIVAL : NTRouteSection.SpecifyTimeType.DEPATURE, searchDate);
        }
        // Traffic on uses the library's default jam avoidance; traffic off sets NONE.
        section.setJamAvoidance(trafficEnabled ? NTCarSection.JamAvoidance.DEFAULT : NTCarSection.JamAvoidance.NONE);
        section.setSmartIC(smartIcEnabled);
        // One search gives the routes the result screen compares, one a priority (its tabs).
        for (RoutePreference priority : SEARCH_PRIORITIES) {
            section.setEnabledPriority(priority, true);
        }
        // Without a car type, the section's car type, toll segment and car spec are left unset
        // here.
        if (carTypeValue != null) {
            section.setCarType(carTypeValue.getRegulationType());
            section.setTollSegment(carTypeValue.getSegmentToll());
            section.setCarSpec(carTypeValue.toSearchCarSection());
        }
        // A null expert route, possible after setExpertRoute(null) or a parcel round trip, leaves
        // the section's always mode unset.
        if (expertRoute != null) {
            section.setAlways(expertRoute);
        }
        return section;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor.
        ParcelUtils.writeParcelableWithKey(dest, "startSpot", this.startSpot, 0);
        SpotDetailParcelUtils.writeSpotDetailList(dest, "viaSpots", this.viaSpots);
        ParcelUtils.writeParcelableWithKey(dest, "goalSpot", this.goalSpot, 0);
        dest.writeInt(this.timeBasis.ordinal());
        // -1 stands for no date.
        dest.writeLong(this.searchDate == null ? -1 : this.searchDate.getTime());
        ParcelUtils.writeParcelableWithKey(dest, "carTypeValue", this.carTypeValue, 0);
        // -1 stands for a null expert route.
        dest.writeInt(this.expertRoute == null ? -1 : this.expertRoute.getValue());
        // Written with getValue and read back with RoutePreference.fromValue.
        dest.writeInt(this.priorityCondition.getValue());
        dest.writeByte((byte) (this.trafficEnabled ? 1 : 0));
        dest.writeByte((byte) (this.smartIcEnabled ? 1 : 0));
        dest.writeByte((byte) (this.avoidToll ? 1 : 0));
        dest.writeByte((byte) (this.avoidHighway ? 1 : 0));
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeByte((byte) (this.editable ? 1 : 0));
        dest.writeString(this.rank);
        if (this.contents == null) {
            // -1 keeps a null list distinct from an empty one, which is written as size 0.
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.contents.size());
            for (Object content : this.contents) { // a route line id alone is read back as an untitled content
                boolean titled = content instanceof AbsSpotDetailValue.SpotDetailContentValue;
                // A plain string gets a null title and comes back as a SpotDetailContentValue.
                // getRouteIdList returns the same id either way.
                dest.writeString(titled ? ((AbsSpotDetailValue.SpotDetailContentValue) content).getTitle() : null);
                dest.writeString(titled ? ((AbsSpotDetailValue.SpotDetailContentValue) content).getContent() : (String) content);
            }
        }
        dest.writeString(this.comment);
    }

    /**
     * Required by Parcelable; every unparcel goes through the private constructor.
     */
    public static final Creator<RouteSearchValue> CREATOR = new Creator<RouteSearchValue>() {

        @Override
        public RouteSearchValue createFromParcel(Parcel source) {
            return new RouteSearchValue(source);
        }

        @Override
        public RouteSearchValue[] newArray(int size) {
            return new RouteSearchValue[size];
        }
    };

    /** 時刻指定の基準 */
    public enum TimeBasis {
        DEPARTURE,
        ARRIVAL
    }

    /** 経路探索の結果コード */
    public enum RouteResultCode {
        NONE,
        NOT_SET_SPOT,
        ERROR_ROUTE_SEARCH
    }
}
