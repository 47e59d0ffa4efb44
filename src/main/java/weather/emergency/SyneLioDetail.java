/*
 * Immutable value grouping a list of detail items with an address name, a timestamp string and a
 * transport standard string. copy builds a new instance with all four fields replaced.
 * copy$default lets a caller replace only some of them: each set bit in its mask keeps the
 * matching field from the source object. Equality, hash and text form use all four fields, and the
 * list is compared with its own equals.
 */
package weather.emergency;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SyneLioDetail {

    /**
     * Stores the list reference passed in, and the getter returns that same reference, so later
     * changes to that list show in this object's equals, hashCode and toString.
     */
    private final List itemWeathers;

public final String getAddressName() {
return this.addressName;
}

public final List<SyneLioDetailItem> getItemWeathers() {
return this.itemWeathers;
}

public final String getTimestamp() {
return this.timestamp;
}

public final String getTransportStandard() {
return this.transportStandard;
}

    private final String addressName;

    private final String timestamp;

    private final String transportStandard;

    public SyneLioDetail(List itemWeathers, String addressName, String timestamp, String transportStandard) {
        super();
        Intrinsics.checkNotNullParameter(itemWeathers, "itemWeathers");
        Intrinsics.checkNotNullParameter(addressName, "addressName");
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        Intrinsics.checkNotNullParameter(transportStandard, "transportStandard");
        this.itemWeathers = itemWeathers;
        this.addressName = addressName;
        this.timestamp = timestamp;
        this.transportStandard = transportStandard;
    }

    /**
     * Bit 1 keeps itemWeathers, bit 2 addressName, bit 4 timestamp and bit 8 transportStandard.
     * For example, mask 6 (2 | 4) takes the passed itemWeathers and transportStandard but reuses
     * the source's addressName and timestamp. The marker argument is never read.
     */
    public static weather.emergency.SyneLioDetail copy$default(weather.emergency.SyneLioDetail syneLioDetail, List itemWeathers, String addressName, String timestamp, String transportStandard, int mask, Object marker) {
        List newItemWeathers = itemWeathers;
        String newAddressName = addressName;
        String newTimestamp = timestamp;
        String newTransportStandard = transportStandard;
        if((mask & 1) != 0) {
            newItemWeathers = syneLioDetail.itemWeathers;
        }

        if((mask & 2) != 0) {
            newAddressName = syneLioDetail.addressName;
        }

        if((mask & 4) != 0) {
            newTimestamp = syneLioDetail.timestamp;
        }

        if((mask & 8) != 0) {
            newTransportStandard = syneLioDetail.transportStandard;
        }

        // Going through copy reruns the null checks, so a null argument fails here unless its mask
        // bit replaced it with the source field.
        return syneLioDetail.copy(newItemWeathers, newAddressName, newTimestamp, newTransportStandard);
    }

    public final weather.emergency.SyneLioDetail copy(List itemWeathers, String addressName, String timestamp, String transportStandard) {
        Intrinsics.checkNotNullParameter(itemWeathers, "itemWeathers");
        Intrinsics.checkNotNullParameter(addressName, "addressName");
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        Intrinsics.checkNotNullParameter(transportStandard, "transportStandard");
        return new weather.emergency.SyneLioDetail(itemWeathers, addressName, timestamp, transportStandard);
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof weather.emergency.SyneLioDetail)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.itemWeathers, ((weather.emergency.SyneLioDetail)object).itemWeathers)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.addressName, ((weather.emergency.SyneLioDetail)object).addressName)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.timestamp, ((weather.emergency.SyneLioDetail)object).timestamp)) {
            return false;
        }
        return Intrinsics.areEqual(this.transportStandard, ((weather.emergency.SyneLioDetail)object).transportStandard);
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with multiplier 31 (0x1F), in the same order the fields
        // are compared in equals, so equal details always hash alike.
        return ((this.itemWeathers.hashCode() * 0x1F + this.addressName.hashCode()) * 0x1F + this.timestamp.hashCode()) * 0x1F + this.transportStandard.hashCode();
    }

    @Override
    public String toString() {
        return "SyneLioDetail(itemWeathers=" + this.itemWeathers + ", addressName=" + this.addressName + ", timestamp=" + this.timestamp + ", transportStandard=" + this.transportStandard + ")";
    }
}
