/*
 * A Parcelable page of address search results. The total count is stored apart from the list of
 * Address items, and nothing here checks it against items.size(). In the parcel the total count
 * comes first, then the item count, then each Address in list order through Address.writeToParcel.
 * The creator reads them back in that same order through Address.CREATOR.
 */
package app.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AddressSearchResult implements Parcelable {

    @NotNull
    public static final Creator<AddressSearchResult> CREATOR = new AddressSearchResultCreator();
    private final int totalCount;
    @NotNull
    private final List<Address> items;

    public AddressSearchResult(
            int totalCount,
            @NotNull List<Address> items
    ) {
        this.totalCount = totalCount;
        this.items = items;
    }

    @NotNull
    public final List<Address> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressSearchResult)) return false;

        AddressSearchResult other = (AddressSearchResult) o;

        if (totalCount != other.totalCount) return false;
        if (!items.equals(other.items)) return false;
        return true;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode(totalCount) equals totalCount itself, which is then combined with the
        // list's hash in the same way as equals compares them.
        int result = Integer.hashCode(totalCount);
        result = 31 * result + items.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AddressSearchResult(" +
                "totalCount=" + totalCount +
                ", items=" + items +
                ')';
    }

    @Override
    public void writeToParcel(
            @NotNull Parcel out,
            int flags
    ) {
        out.writeInt(totalCount);
        List<Address> itemList = items;
        // The size goes before the items so the reader knows how many Address records follow; an
        // empty list writes only 0 here.
        out.writeInt(itemList.size());
        Iterator<Address> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            Address item = iterator.next();
            item.writeToParcel(out, flags);
        }
    }

    public static final class AddressSearchResultCreator implements Creator {

        @Override
        @NotNull
        public final AddressSearchResult createFromParcel(@NotNull Parcel parcel) {
            int totalCount = parcel.readInt();
            int size = parcel.readInt();
            // The list is sized in advance from the count read just before.
            ArrayList<Address> items = new ArrayList<>(size);
            // Reads exactly size records; when size is 0 the body never runs and the result holds
            // an empty list.
            for (int i = 0; i != size; i++) {
                items.add(Address.CREATOR.createFromParcel(parcel));
            }
            return new AddressSearchResult(totalCount, items);
        }

        @Override
        @NotNull
        public final AddressSearchResult[] newArray(int size) {
            return new AddressSearchResult[size];
        }
    }
}
