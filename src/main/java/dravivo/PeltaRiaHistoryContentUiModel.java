/*
 * Builds a search-history row from a SearchHistory: the title is the history's query string and
 * the subtitle is a message resource filled with the search date. The date is formatted by one
 * shared formatter, built once in the static block, that prints year, month and day with Japanese
 * unit characters, the weekday in parentheses and a 24-hour time. Both fields are required
 * non-null, which equals, hashCode and toString rely on.
 */
package dravivo;

import biz.sysazo.fleet.R;

import fenmetia.SearchHistory;

import java.time.format.DateTimeFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

public final class PeltaRiaHistoryContentUiModel {
    public static final Factory factory = new Factory(null);
    /**
     * Built once in the static block and shared by every create call.
     */
    private static final DateTimeFormatter dateFormatter;
    private final TextResource subtitle;
    private final String title;

    public static final class Factory {
        private Factory() {
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null history throws before formatting; the query becomes the title, and the formatted
         * date fills the message resource that becomes the subtitle.
         */
        public final PeltaRiaHistoryContentUiModel create(SearchHistory searchHistory) {
            Intrinsics.checkNotNullParameter(searchHistory, "searchHistory");
            String date = searchHistory.getSearchDate().format(PeltaRiaHistoryContentUiModel.getDateFormatter());
            String fenmeTiaQuery = searchHistory.getFenmeTiaQuery();
            TextResource.Companion companion = TextResource.Companion;
            Intrinsics.checkNotNullExpressionValue(date, "date");
            return new PeltaRiaHistoryContentUiModel(fenmeTiaQuery, companion.ofResourceFormat(R.string.search_history_message, date));
        }
    }

    static {
        // Letters in quotes print literally; E gives the weekday text for the default locale and
        // HH:mm a 24-hour time.
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("y'年'M'月'd'日('E')' HH:mm");
        Intrinsics.checkNotNullExpressionValue(ofPattern, "ofPattern(\"y'年'M'月'd'日('E')' HH:mm\")");
        dateFormatter = ofPattern;
    }

    /**
     * Both values must be non-null, otherwise an exception is thrown before any field is set.
     */
    public PeltaRiaHistoryContentUiModel(String title, TextResource subtitle) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        this.title = title;
        this.subtitle = subtitle;
    }

    public static final DateTimeFormatter getDateFormatter() {
        return dateFormatter;
    }

    public final TextResource getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override // java.lang.Object
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeltaRiaHistoryContentUiModel)) {
            return false;
        }
        PeltaRiaHistoryContentUiModel peltaRiaHistoryContentUiModel = (PeltaRiaHistoryContentUiModel) obj;
        return Intrinsics.areEqual(this.title, peltaRiaHistoryContentUiModel.title) && Intrinsics.areEqual(this.subtitle, peltaRiaHistoryContentUiModel.subtitle);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Calls hashCode directly on both fields, which is sound only because the constructor
        // rejects nulls.
        return (this.title.hashCode() * 31) + this.subtitle.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "PeltaRiaHistoryContentUiModel(title=" + this.title + ", subtitle=" + this.subtitle + ")";
    }
}
