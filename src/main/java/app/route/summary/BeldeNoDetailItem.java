/*
 * Wraps one charge detail from the route SDK summary as a Parcelable value made of a name, a
 * charge and a list of EtcDetailItem. FACTORY.fromSdk, reached through of, converts the SDK object
 * and turns a null name into "" and a null ETC list into an empty list. writeToParcel writes the
 * name, the charge, the item count and then each item, and BeldeNoDetailCreator reads them back in
 * that order, so both sides must change together. getTsujouCharge prefers the charge of an ETC
 * item flagged as tsujou over the detail's own charge.
 */
package app.route.summary;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.route.NTCarRouteSummary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BeldeNoDetailItem
implements Parcelable {

    /**
     * Stateless shared factory; the public constructor takes a null marker and delegates to the
     * private one.
     */
    @NonNull
    public static final BeldeNoDetailFactory FACTORY = new BeldeNoDetailFactory(null);

    /**
     * Android uses this to rebuild instances from the layout written by writeToParcel.
     */
    @NonNull
    public static final Parcelable.Creator<BeldeNoDetailItem> CREATOR = new BeldeNoDetailCreator();
    private final String name;
    private final int charge;
    /**
     * Stores the list passed to the constructor; the constructor makes no copy of it.
     */
    private final List<EtcDetailItem> etcDetails;

    @NonNull
    public final String getName() {
        return this.name;
    }

    public final int getCharge() {
        return this.charge;
    }

    @NonNull
    public final List<EtcDetailItem> getEtcDetails() {
        return this.etcDetails;
    }

    public BeldeNoDetailItem(@NonNull String name, int charge, @NonNull List<EtcDetailItem> etcDetail) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(etcDetail, "etcDetail");
        this.name = name;
        this.charge = charge;
        this.etcDetails = etcDetail;
    }

    public static final BeldeNoDetailItem of(NTCarRouteSummary.ChargeDetail detail) {
        return FACTORY.fromSdk(detail);
    }

    /**
     * 通常料金のETC明細があればその料金を、なければ料金そのものを返します。
     */
    public final int getTsujouCharge() {
        // Scans in list order and stops at the first tsujou item. Example: items (tollType A, 500,
        // not tsujou) and (B, 800, tsujou) with charge 1000 give 800; an empty list or a list with
        // no tsujou item gives 1000.
        Iterator<EtcDetailItem> iterator = this.etcDetails.iterator();
        EtcDetailItem tsujou = null;
        while (iterator.hasNext()) {
            EtcDetailItem item = iterator.next();
            if (!item.isTsujou()) continue;
            tsujou = item;
            break;
        }
        return tsujou != null ? tsujou.getCharge() : this.charge;
    }

    @Override
    @NonNull
    public String toString() {
        return "BeldeNoDetailItem(name=" + this.name + ", charge=" + this.charge + ", etcDetail=" + this.etcDetails + ")";
    }

    public int hashCode() {
        // Combines the same three fields that equals compares, using factor 31, so equal items
        // hash alike.
        int result = this.name.hashCode();
        result = result * 31 + Integer.hashCode(this.charge);
        result = result * 31 + this.etcDetails.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BeldeNoDetailItem)) {
            return false;
        }
        BeldeNoDetailItem beldeNoDetailItem = (BeldeNoDetailItem)other;
        if (!Intrinsics.areEqual(this.name, beldeNoDetailItem.name)) {
            return false;
        }
        if (this.charge != beldeNoDetailItem.charge) {
            return false;
        }
        return Intrinsics.areEqual(this.etcDetails, beldeNoDetailItem.etcDetails);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NonNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        out.writeInt(this.charge);
        List<EtcDetailItem> etcDetails = this.etcDetails;
        // The count goes before the items so createFromParcel knows how many EtcDetailItem records
        // to read.
        out.writeInt(etcDetails.size());
        for (EtcDetailItem item : etcDetails) {
            item.writeToParcel(out, flags);
        }
    }

    public static final class BeldeNoDetailFactory {

        public BeldeNoDetailFactory(DefaultConstructorMarker marker) {
            this();
        }

        private BeldeNoDetailFactory() {
        }

        @NonNull
        public final BeldeNoDetailItem fromSdk(@NonNull NTCarRouteSummary.ChargeDetail chargeDetail) {
            Intrinsics.checkNotNullParameter(chargeDetail, "chargeDetail");
            String name = chargeDetail.getName();
            // The constructor rejects a null name, so a missing SDK name becomes "".
            if (name == null) {
                name = "";
            }
            int charge = chargeDetail.getCharge();
            List<NTCarRouteSummary.EtcDetail> etcDetails = chargeDetail.getEtcDetails();
            List<EtcDetailItem> list;
            if (etcDetails != null) {
                // Presized to the SDK list's size; each SDK entry is converted by
                // EtcDetailItem.FACTORY in the same order.
                list = new ArrayList<EtcDetailItem>(CollectionsKt.collectionSizeOrDefault(etcDetails, 10));
                for (NTCarRouteSummary.EtcDetail detail : etcDetails) {
                    list.add(EtcDetailItem.FACTORY.fromSdk(detail));
                }
            } else {
                // With no SDK ETC list the item has no ETC details, so getTsujouCharge falls back
                // to charge.
                list = CollectionsKt.emptyList();
            }
            return new BeldeNoDetailItem(name, charge, list);
        }
    }

    public static final class BeldeNoDetailCreator
        implements Parcelable.Creator<BeldeNoDetailItem> {
        public BeldeNoDetailCreator() {
        }

        public BeldeNoDetailItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order: name, charge, count, then the items.
            String name = parcel.readString();
            int charge = parcel.readInt();
            int size = parcel.readInt();
            ArrayList<EtcDetailItem> etcDetail = new ArrayList<EtcDetailItem>(size);
            int n = 0;
            // The guard makes a count of 0 give an empty list without reading anything; a count of
            // 2 reads exactly two EtcDetailItem records.
            if (n != size) {
                do {
                    etcDetail.add(EtcDetailItem.CREATOR.createFromParcel(parcel));
                } while (++n != size);
            }
            return new BeldeNoDetailItem(name, charge, etcDetail);
        }

        public BeldeNoDetailItem[] newArray(int size) {
            return new BeldeNoDetailItem[size];
        }
    }
}
