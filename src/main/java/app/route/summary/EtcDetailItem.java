/*
 * Holds one ETC toll entry, a toll type code and its charge, as a Parcelable value. The tsujou
 * flag is not stored in the parcel; the constructor derives it by comparing tollType with the
 * TollDiscountType.TSUJOU code. EtcDetailFactory builds items from SDK EtcDetail objects and
 * EtcDetailCreator rebuilds them from a parcel, and both go through the same constructor, so the
 * flag is recomputed each time. BeldeNoDetailItem uses the flag in getTsujouCharge.
 */
package app.route.summary;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.route.NTCarRouteSummary;

import app.toll.discount.TollDiscountType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EtcDetailItem
implements Parcelable {

    @NonNull
    public static final EtcDetailFactory FACTORY = new EtcDetailFactory(null);

    @NonNull
    public static final Parcelable.Creator<EtcDetailItem> CREATOR = new EtcDetailCreator();
    private final String tollType;
    private final int charge;
    /**
     * Follows from tollType, which is why equals and hashCode leave it out and it is not
     * parcelled.
     */
    private final boolean tsujou;

    @NonNull
    public final String getTollType() {
        return this.tollType;
    }

    public final int getCharge() {
        return this.charge;
    }

    public final boolean isTsujou() {
        return this.tsujou;
    }

    public EtcDetailItem(@NonNull String tollType, int charge) {
        Intrinsics.checkNotNullParameter(tollType, "tollType");
        this.tollType = tollType;
        this.charge = charge;
        // True only when tollType equals the TSUJOU code exactly; any other code, including one
        // that differs only in case, gives false.
        this.tsujou = Intrinsics.areEqual(TollDiscountType.TSUJOU.getCode(), this.tollType);
    }

    @Override
    @NonNull
    public String toString() {
        return "ETCDetail(tollType=" + this.tollType + ", charge=" + this.charge + ")";
    }

    public int hashCode() {
        // Uses the same two fields that equals compares, with factor 31, so equal items hash
        // alike.
        int result = this.tollType.hashCode();
        result = result * 31 + Integer.hashCode(this.charge);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EtcDetailItem)) {
            return false;
        }
        EtcDetailItem etcDetailItem = (EtcDetailItem)other;
        if (!Intrinsics.areEqual(this.tollType, etcDetailItem.tollType)) {
            return false;
        }
        return this.charge == etcDetailItem.charge;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Layout is tollType then charge, read back in the same order by EtcDetailCreator.
     * BeldeNoDetailItem writes its items through this method, so changing it changes that
     * layout too.
     */
    public void writeToParcel(@NonNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.tollType);
        out.writeInt(this.charge);
    }

    public static final class EtcDetailFactory {

        public EtcDetailFactory(DefaultConstructorMarker marker) {
            this();
        }

        private EtcDetailFactory() {
        }

        public final EtcDetailItem fromSdk(NTCarRouteSummary.EtcDetail etcDetail) {
            Intrinsics.checkNotNullParameter(etcDetail, "etcDetail");
            String tollType = etcDetail.getTollType();
            // The constructor rejects a null tollType, so a missing SDK value is replaced before
            // construction; the charge is copied as is.
            return new EtcDetailItem(tollType == null ? "" : tollType, etcDetail.getCharge());
        }

    }

    public static final class EtcDetailCreator
            implements Parcelable.Creator<EtcDetailItem> {
        public EtcDetailCreator() {
        }

        public EtcDetailItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads tollType then charge, matching writeToParcel; the constructor then recomputes
            // tsujou from the tollType it read.
            return new EtcDetailItem(parcel.readString(), parcel.readInt());
        }

        public EtcDetailItem[] newArray(int size) {
            return new EtcDetailItem[size];
        }
    }
}
