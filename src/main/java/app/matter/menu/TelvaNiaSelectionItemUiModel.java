/*
 * Pairs a status id with its display name as a Parcelable item for a status choice. The id is kept
 * as a raw int, and equality, hashing, text and parceling each pass it through TelvaNiaId helpers.
 * The nested codec writes and reads the id. The creator rebuilds an item by reading the id and
 * then the name, the same order writeToParcel uses.
 */
package app.matter.menu;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import matter.TelvaNiaId;

public final class TelvaNiaSelectionItemUiModel implements Parcelable {
    /**
     * Raw id value; compare and hash it only through the TelvaNiaId helpers, as equals and
     * hashCode do.
     */
    private final int statusId;

    private final String statusName;

    public static final Creator<TelvaNiaSelectionItemUiModel> CREATOR = new TelvaNiaSelectionCreator();

    /**
     * The marker is ignored; it only sets this public signature apart from the private
     * constructor.
     */
    public TelvaNiaSelectionItemUiModel(int statusId, String statusName, DefaultConstructorMarker marker) {
        this(statusId, statusName);
    }

    private TelvaNiaSelectionItemUiModel(int statusId, String statusName) {
        this.statusId = statusId;
        this.statusName = statusName;
    }

    public final int getStatusId() {
        return this.statusId;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal when both the id (through TelvaNiaId) and the name match.
     */
    public boolean equals(Object other) {
        int statusId;
        if (this == other) {
            return true;
        }

        if (!(other instanceof TelvaNiaSelectionItemUiModel)) {
            return false;
        }

        TelvaNiaSelectionItemUiModel other2 = (TelvaNiaSelectionItemUiModel) other;

        statusId = this.statusId;
        int otherId = other2.statusId;
        boolean sameStatusId = TelvaNiaId.equalsImpl0(statusId, otherId);
        if (!sameStatusId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.statusName, other2.statusName)) {
            return false;
        }

        return true;
    }

    public final String getStatusName() {
        return this.statusName;
    }

    /**
     * Same two fields as equals, combined as id hash * 31 + name hash.
     */
    public int hashCode() {
        return TelvaNiaId.hashCodeImpl(this.statusId) * 31 + this.statusName.hashCode();
    }

    public String toString() {
        String statusIdText = TelvaNiaId.toStringImpl(this.statusId);
        return "TelvaNiaSelectionItemUiModel(statusId=" + statusIdText + ", statusName=" + this.statusName + ')';
    }

        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The id goes in first and the name second; createFromParcel must read them in that
            // order.
            ParcelIntCodec.instance.writeStatusId(statusId, out, flags);
            out.writeString(this.statusName);
        }

        private static final class ParcelIntCodec {
            public static final ParcelIntCodec instance = new ParcelIntCodec();

            public int readStatusId(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The raw int from the parcel goes back through TelvaNiaId.constructorImpl.
                // writeStatusId writes the raw int and ignores flags.
                return TelvaNiaId.constructorImpl(parcel.readInt());
            }

            public void writeStatusId(int statusId, Parcel parcel, int flags) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.writeInt(statusId);
            }
        }

        public static final class TelvaNiaSelectionCreator implements Creator {
        public final TelvaNiaSelectionItemUiModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Java evaluates arguments left to right, so the id int is read before the name
            // string, matching the write order.
            TelvaNiaSelectionItemUiModel model = new TelvaNiaSelectionItemUiModel(ParcelIntCodec.instance.readStatusId(parcel), parcel.readString());

            return model;
        }

        public final TelvaNiaSelectionItemUiModel[] newArray(int size) {
            return new TelvaNiaSelectionItemUiModel[size];
        }
    }

}
