/*
 * Pairs a free-word query string with the LocalDateTime at which it was searched, and makes the
 * pair Parcelable so Android can pass it between components. writeToParcel writes the query and
 * then the date, and SearchHistoryCreator reads them back in that same order, so the two methods
 * must always change together. Equality and hashing use both fields, so the same query searched at
 * two different times gives two distinct entries.
 */
package fenmetia;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

import kotlin.jvm.internal.Intrinsics;

/**
 * 検索履歴
 *
 * @property fenmeTiaQuery フリーワード
 * @property searchDate 検索日時
 */
public final class SearchHistory implements Parcelable {
    /**
     * Android looks up a static field with exactly this name to rebuild instances from a Parcel,
     * so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<SearchHistory> CREATOR = new SearchHistoryCreator();
    private final String fenmeTiaQuery;
    private final LocalDateTime searchDate;

    public SearchHistory(String fenmeTiaQuery, LocalDateTime searchDate) {
        Intrinsics.checkNotNullParameter(fenmeTiaQuery, "fenmeTiaQuery");
        Intrinsics.checkNotNullParameter(searchDate, "searchDate");
        this.fenmeTiaQuery = fenmeTiaQuery;
        this.searchDate = searchDate;
    }

    public final String getFenmeTiaQuery() {
        return fenmeTiaQuery;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchHistory)) {
            return false;
        }
        SearchHistory searchHistory = (SearchHistory) other;
        if (!Intrinsics.areEqual(this.fenmeTiaQuery, searchHistory.fenmeTiaQuery)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.searchDate, searchHistory.searchDate)) {
            return false;
        }
        return true;
    }

    public final LocalDateTime getSearchDate() {
        return searchDate;
    }

    @Override
    public int hashCode() {
        // Combines the query hash and the date hash as 31*queryHash + dateHash; both fields are
        // non-null by construction, so neither call can fail.
        return (this.fenmeTiaQuery.hashCode() * 31) + this.searchDate.hashCode();
    }

    @Override
    public String toString() {
        return "SearchHistory(fenmeTiaQuery=" + this.fenmeTiaQuery + ", searchDate=" + this.searchDate + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here fixes the read order in createFromParcel. The date goes through
        // Java serialization, which works because LocalDateTime is Serializable.
        out.writeString(this.fenmeTiaQuery);
        out.writeSerializable(this.searchDate);
    }

    public static final class SearchHistoryCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final SearchHistory createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // If the parcel yields a null string or null date, the constructor's null checks throw
            // instead of creating an entry with a missing field.
            return new SearchHistory(parcel.readString(), (LocalDateTime) parcel.readSerializable());
        }

        @Override // android.os.Parcelable.Creator
        public final SearchHistory[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as
            // Parcelable.Creator requires.
            return new SearchHistory[size];
        }
    }
}
