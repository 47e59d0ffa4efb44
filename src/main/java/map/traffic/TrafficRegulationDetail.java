/*
 * Builds a parcelable display model for one traffic regulation from renderer data, holding an
 * optional icon and three strings. fromData resolves the regulation type through RegulationType
 * and replaces absent strings with empty ones. The has-checks report which parts are present.
 * writeToParcel and CreatorImpl carry instances across in a fixed order.
 */
package map.traffic;

import app.map.core.MapStrings;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TrafficRegulationDetail implements Parcelable {

    /**
     * The one nullable field. It stays null when the regulation type has no RegulationType entry,
     * and equals, hashCode and the parcel code all accept null here.
     */
    private final app.resource.DrawableResource iconSource;

    private final String regulationName;

    private final String regulationCause;

    private final String roadName;

    public static final Companion Companion = new Companion(null);

    public static final Parcelable.Creator<TrafficRegulationDetail> CREATOR = new CreatorImpl();

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final TrafficRegulationDetail fromData(NTTrafficRegulationData data) {
            app.resource.DrawableResource iconSource;
            Intrinsics.checkNotNullParameter(data, "data");
            // Returns null for a restriction type not listed in RegulationType, which leaves the
            // icon null.
            RegulationType regulationType = RegulationType.Companion.fromEventType(data.getRegulationType());
            if (regulationType != null) {
                iconSource = new app.resource.DrawableResource(regulationType.getTextRes());
            } else {
                iconSource = null;
            }
            String regulation = data.getRegulation();
            String cause = data.getCause();
            String roadName = data.getRoadName();
            // A null regulation, cause or road name becomes an empty string, so the has-checks
            // return false for absent values and the constructor's null checks pass.
            return new TrafficRegulationDetail(iconSource, regulation == null ? "" : regulation, cause == null ? "" : cause, roadName != null ? roadName : "");
        }
    }

    /**
     * Unlike the three strings, the drawable is not null-checked, so callers may pass null to mean
     * no icon.
     */
    public TrafficRegulationDetail(app.resource.DrawableResource drawableResource, String regulationName, String regulationCause, String roadName) {
        Intrinsics.checkNotNullParameter(regulationName, "regulationName");
        Intrinsics.checkNotNullParameter(regulationCause, "regulationCause");
        Intrinsics.checkNotNullParameter(roadName, "roadName");
        this.iconSource = drawableResource;
        this.regulationName = regulationName;
        this.regulationCause = regulationCause;
        this.roadName = roadName;
    }

    public final app.resource.DrawableResource getIconSource() {
        return this.iconSource;
    }

    /**
     * getIconSource returns null exactly when this is false.
     */
    public final boolean hasIconSource() {
        return this.iconSource != null;
    }

    /**
     * Each string check is a plain length test, so a whitespace-only value counts as present.
     */
    public final boolean hasRegulationCause() {
        return this.regulationCause.length() > 0;
    }

    public final boolean hasRegulationName() {
        return this.regulationName.length() > 0;
    }

    public final boolean hasRoadName() {
        return this.roadName.length() > 0;
    }

    public final String getRegulationName() {
        return this.regulationName;
    }

    public final String getRegulationCause() {
        return this.regulationCause;
    }

    public final app.text.TextResource getDescriptionText() {
        return app.text.TextResource.Companion.fromResId(MapStrings.regulationDescription);
    }

    public final String getRoadName() {
        return this.roadName;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrafficRegulationDetail)) {
            return false;
        }
        TrafficRegulationDetail trafficRegulationDetail = (TrafficRegulationDetail) other;
        return Intrinsics.areEqual(this.iconSource, trafficRegulationDetail.iconSource) && Intrinsics.areEqual(this.regulationName, trafficRegulationDetail.regulationName) && Intrinsics.areEqual(this.regulationCause, trafficRegulationDetail.regulationCause) && Intrinsics.areEqual(this.roadName, trafficRegulationDetail.roadName);
    }

    public int hashCode() {
        app.resource.DrawableResource drawableResource = this.iconSource;
        // A null icon contributes 0; the strings are then folded in with multiplier 31 in field
        // order.
        return ((((((drawableResource == null ? 0 : drawableResource.hashCode()) * 31) + this.regulationName.hashCode()) * 31) + this.regulationCause.hashCode()) * 31) + this.roadName.hashCode();
    }

    public String toString() {
        return "TrafficRegulationDetail(iconSource=" + this.iconSource + ", regulationName=" + this.regulationName + ", regulationCause=" + this.regulationCause + ", roadName=" + this.roadName + ')';
    }

    public static final class CreatorImpl implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final TrafficRegulationDetail[] newArray(int size) {
            return new TrafficRegulationDetail[size];
        }

        @Override // android.os.Parcelable.Creator
        public final TrafficRegulationDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the order writeToParcel writes: icon, name, cause, road name.
            return new TrafficRegulationDetail((app.resource.DrawableResource) parcel.readParcelable(TrafficRegulationDetail.class.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readString());
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // writeParcelable accepts a null icon and records it as null, which readParcelable turns
        // back into null.
        out.writeParcelable(this.iconSource, flags);
        out.writeString(this.regulationName);
        out.writeString(this.regulationCause);
        out.writeString(this.roadName);
    }
}
