/*
 * Holds one set of visit search results, a total count plus a list of Visit, as a Parcelable value
 * with field-wise equality. writeToParcel writes the count, the list size, then each Visit in list
 * order. CalriVelResultCreator reads them back in exactly that order and hands each element to
 * Visit.CREATOR.
 */
package app.visit2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 訪問先検索結果。
 */
public final class CalriVelResult implements Parcelable {

    public CalriVelResult(int totalCount, List<Visit> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // The total is kept apart from items.size(); nothing here requires the two to match.
        this.totalCount = totalCount;
        this.items = items;
    }

    /**
     * 総数
     */
    private final int totalCount;

    /**
     * 訪問先一覧
     */
    private final List<Visit> items;

    /**
     * 訪問先一覧
     */
    public final List<Visit> getItems() {
        return items;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CalriVelResult)) return false;
        CalriVelResult resus = (CalriVelResult) obj;
        if (totalCount != resus.totalCount) return false;
        // List equality compares elements in order, so the same visits in a different order are
        // unequal.
        if (!Intrinsics.areEqual(items, resus.items)) return false;
        return true;
    }

    /**
     * 総数
     */
    public final int getTotalCount() {
        return totalCount;
    }

    @Override
    public int hashCode() {
        // For example, totalCount 3 with an empty list gives 3 * 31 + 1 = 94, since an empty List
        // hashes to 1.
        return (Integer.hashCode(totalCount) * 31) + items.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(totalCount);
        List<Visit> weets = this.items;
        // The size is written before the elements so the reader knows how many Visit records
        // follow.
        out.writeInt(weets.size());
        Iterator<Visit> it = weets.iterator();
        while (it.hasNext()) {
            Visit next = it.next();
            next.writeToParcel(out, flags);
        }
    }

    @Override
    public String toString() {
        return "CalriVelResult(totalCount=" + this.totalCount + ", items=" + this.items + ")";
    }

    /**
     * Parcelable付与用
     */
    public static final class CalriVelResultCreator implements Parcelable.Creator {
        /**
         * {@inheritDoc}
         */
        @Override
        public final CalriVelResult createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int i = parcel.readInt();
            int size = parcel.readInt();
            // The list is presized to the element count read just before.
            ArrayList arrayList = new ArrayList(size);
            for (int index = 0; index != size; index++) {
                arrayList.add(Visit.CREATOR.createFromParcel(parcel));
            }
            return new CalriVelResult(i, arrayList);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final CalriVelResult[] newArray(int size) {
            return new CalriVelResult[size];
        }
    }

    public static final Parcelable.Creator<CalriVelResult> CREATOR = new CalriVelResultCreator();
}
