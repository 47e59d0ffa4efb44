/*
 * Turns congestion data from the map renderer into a parcelable display model and formats its
 * fields as text resources. fromData replaces missing names with empty strings and picks an icon
 * by jam level. The has-checks and text getters then read those strings. writeToParcel and
 * CreatorImpl move an instance across in one fixed field order.
 */
package map.traffic;

import app.map.core.MapStrings;
import app.map.core.SnowCoverResources;
import app.traffic.model.MapTypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrafficCongestionDetail implements Parcelable {
    /**
     * Never null: the constructor rejects null, and fromData always sets one of two drawables.
     */
    private final app.resource.DrawableResource iconSource;

    private final String startPointName;
    private final String endPointName;
    /**
     * Passed straight through from the source's length and travel time with no unit conversion;
     * the text getters insert them into their format strings as given.
     */
    private final int congestionLength;
    private final int transitTime;

    private final String roadName;

    public static final Companion Companion = new Companion(null);

    public static final Parcelable.Creator<TrafficCongestionDetail> CREATOR = new CreatorImpl();

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final TrafficCongestionDetail fromData(NTTrafficCongestionData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            // Only the JAM traffic level gets the jam icon; every other level falls back to the
            // default congestion icon.
            app.resource.DrawableResource iconSource = data.getJamType() == MapTypes.TrafficLevel.JAM ? new app.resource.DrawableResource(SnowCoverResources.congestionJam) : new app.resource.DrawableResource(SnowCoverResources.congestionDefault);
            String fromName = data.getFromName();
            // Null names become empty strings, so the non-null constructor checks pass and the
            // has-checks treat absent and empty alike.
            if (fromName == null) {
                fromName = "";
            }
            String toName = data.getToName();
            if (toName == null) {
                toName = "";
            }
            String roadName = data.getRoadName();
            return new TrafficCongestionDetail(iconSource, fromName, toName, data.getLength(), data.getTravelTime(), roadName != null ? roadName : "");
        }
    }

    public TrafficCongestionDetail(app.resource.DrawableResource iconSource, String startPointName, String endPointName, int congestionLength, int transitTime, String roadName) {
        Intrinsics.checkNotNullParameter(iconSource, "iconSource");
        Intrinsics.checkNotNullParameter(startPointName, "startPointName");
        Intrinsics.checkNotNullParameter(endPointName, "endPointName");
        Intrinsics.checkNotNullParameter(roadName, "roadName");
        this.iconSource = iconSource;
        this.startPointName = startPointName;
        this.endPointName = endPointName;
        this.congestionLength = congestionLength;
        this.transitTime = transitTime;
        this.roadName = roadName;
    }

    public final app.resource.DrawableResource getIconSource() {
        return this.iconSource;
    }

    /**
     * True when at least one end name is non-empty, which matches the cases where
     * getPointNamesText returns non-empty text.
     */
    public final boolean hasPointName() {
        return this.startPointName.length() > 0 || this.endPointName.length() > 0;
    }

    public final boolean hasRoadName() {
        return this.roadName.length() > 0;
    }

    /**
     * The description is a fixed string resource, independent of this instance's fields.
     */
    public final app.text.TextResource getDescriptionText() {
        return app.text.TextResource.Companion.fromResId(MapStrings.congestionDescription);
    }

    public final app.text.TextResource getPointNamesText() {
        // With both names set, for example start "A" and end "B", formats both through the
        // point-names format. With only start "A" it returns just "A", with only end "B" just "B",
        // and with neither an empty-string text.
        return (this.startPointName.length() <= 0 || this.endPointName.length() <= 0) ? this.startPointName.length() > 0 ? app.text.TextResource.Companion.fromString(this.startPointName) : this.endPointName.length() > 0 ? app.text.TextResource.Companion.fromString(this.endPointName) : app.text.TextResource.Companion.fromString("") : app.text.TextResource.Companion.fromFormat(MapStrings.pointNamesFormat, this.startPointName, this.endPointName);
    }

    public final String getRoadName() {
        return this.roadName;
    }

    public final app.text.TextResource getCongestionLengthText() {
        // Both numeric text getters pass the raw int as the single format argument.
        return app.text.TextResource.Companion.fromFormat(MapStrings.congestionLengthFormat, this.congestionLength);
    }

    public final app.text.TextResource getTransitTimeText() {
        return app.text.TextResource.Companion.fromFormat(MapStrings.transitTimeFormat, this.transitTime);
    }

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrafficCongestionDetail)) {
            return false;
        }
        TrafficCongestionDetail trafficCongestionDetail = (TrafficCongestionDetail) other;
        return Intrinsics.areEqual(this.iconSource, trafficCongestionDetail.iconSource) && Intrinsics.areEqual(this.startPointName, trafficCongestionDetail.startPointName) && Intrinsics.areEqual(this.endPointName, trafficCongestionDetail.endPointName) && this.congestionLength == trafficCongestionDetail.congestionLength && this.transitTime == trafficCongestionDetail.transitTime && Intrinsics.areEqual(this.roadName, trafficCongestionDetail.roadName);
    }

    public int hashCode() {
        // Folds all six fields in declaration order with multiplier 31, covering the same fields
        // as equals.
        return (((((((((this.iconSource.hashCode() * 31) + this.startPointName.hashCode()) * 31) + this.endPointName.hashCode()) * 31) + Integer.hashCode(this.congestionLength)) * 31) + Integer.hashCode(this.transitTime)) * 31) + this.roadName.hashCode();
    }

    public String toString() {
        return "TrafficCongestionDetail(iconSource=" + this.iconSource + ", startPointName=" + this.startPointName + ", endPointName=" + this.endPointName + ", congestionLength=" + this.congestionLength + ", transitTime=" + this.transitTime + ", roadName=" + this.roadName + ')';
    }

    public static final class CreatorImpl implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final TrafficCongestionDetail[] newArray(int size) {
            return new TrafficCongestionDetail[size];
        }

        @Override // android.os.Parcelable.Creator
        public final TrafficCongestionDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in exactly the order writeToParcel writes: icon, start name, end name, length,
            // time, road name. Reordering either side would shift every later field.
            return new TrafficCongestionDetail((app.resource.DrawableResource) parcel.readParcelable(TrafficCongestionDetail.class.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString());
        }
    }

    /**
     * The icon is written as a nested Parcelable with the same flags, so CreatorImpl can restore
     * it with this class's loader.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeParcelable(this.iconSource, flags);
        out.writeString(this.startPointName);
        out.writeString(this.endPointName);
        out.writeInt(this.congestionLength);
        out.writeInt(this.transitTime);
        out.writeString(this.roadName);
    }
}
