/*
 * Row models for the office picker list: HeaderItem carries a section title, and OfficeItem
 * carries an office name, an id and a click callback. The base constructor is private, so only the
 * nested classes can extend it. Companion.buildItems flattens an OfficeListValue into display
 * order: an optional user-office header and row, then an other-office header that is always
 * present, then one row per other office. Both item kinds compare by value over all their fields,
 * which lets list diffing treat rebuilt items as equal.
 */
package planning.office;

import android.content.Context;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.OfficeListValue;
import biz.sysazo.fleet.value.OfficeValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class OfficeListItem {
    /**
     * Single Companion instance that builds the item list.
     */
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach Companion.buildItems through this (Kotlin reads Companion as the class). */
    public static List<OfficeListItem> buildItems(Context context, OfficeListValue officeListValue, Function2<? super String, ? super String, kotlin.Unit> onClick) {
        return Companion.buildItems(context, officeListValue, onClick);
    }

    public static final class HeaderItem extends OfficeListItem {
        private final String title;

        public HeaderItem(String title) {
            // Passes through the marker constructor to reach the private base constructor.
            super(null);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        public final String getTitle() {
            return title;
        }

        /**
         * Two headers are equal exactly when their titles are equal.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HeaderItem)) return false;
            HeaderItem headerItem = (HeaderItem) o;
            if (!Intrinsics.areEqual(title, headerItem.title)) return false;
            return true;
        }

        public int hashCode() {
            return title.hashCode();
        }

        public String toString() {
            return "Header(title=" + title + ")";
        }

    }

    /**
     * Being private, this constructor keeps subclasses limited to the nested HeaderItem and
     * OfficeItem.
     */
    private OfficeListItem() {
    }

    public /* synthetic */ OfficeListItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class OfficeItem extends OfficeListItem {
        private final String officeId;
        private final String officeName;
        /**
         * Called with the office name first and then the office id when the row is clicked.
         */
        private final Function2 onClick;

        public OfficeItem(String officeName, String officeId, Function2 onClick) {
            super(null);
            Intrinsics.checkNotNullParameter(officeName, "officeName");
            Intrinsics.checkNotNullParameter(officeId, "officeId");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.officeName = officeName;
            this.officeId = officeId;
            this.onClick = onClick;
        }

        public final String getOfficeId() {
            return officeId;
        }

        public final String getOfficeName() {
            return officeName;
        }

        public final Function2 getOnClick() {
            return onClick;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OfficeItem)) return false;
            OfficeItem officeItem = (OfficeItem) o;
            if (!Intrinsics.areEqual(officeName, officeItem.officeName)) return false;
            if (!Intrinsics.areEqual(officeId, officeItem.officeId)) return false;
            // Equality also depends on the callback's own equals, so rows with the same name and
            // id but different callback objects may be unequal.
            if (!Intrinsics.areEqual(onClick, officeItem.onClick)) return false;
            return true;
        }

        public int hashCode() {
            // Combines name, id and callback with multiplier 31 in the same order that equals
            // checks them.
            return (((officeName.hashCode() * 31) + officeId.hashCode()) * 31) + onClick.hashCode();
        }

        public String toString() {
            return "Item(officeName=" + officeName + ", officeId=" + officeId + ", onClick=" + onClick + ")";
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Name comes from getOfficeName and id from getOfficeIdText, and either one being null
         * fails here rather than in the view.
         */
        private final OfficeListItem createOfficeItem(OfficeValue officeValue, Function2 onClick) {
            String officeName = officeValue.getOfficeName();
            Intrinsics.checkNotNullExpressionValue(officeName, "officeValue.officeName");
            String officeId = officeValue.getOfficeIdText();
            Intrinsics.checkNotNullExpressionValue(officeId, "officeValue.officeId");
            return new OfficeListItem.OfficeItem(officeName, officeId, onClick);
        }

        public final List buildItems(Context context, OfficeListValue officeListValue, Function2 onClick) {
            // context is not checked, because a null context is allowed and just gives empty
            // header titles.
            Intrinsics.checkNotNullParameter(officeListValue, "officeListValue");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            List items = new ArrayList();
            OfficeValue officeValue = officeListValue.getUserOffice();
            // Fallback title for the other-office header when no context is available.
            String str = "";
            // The user-office section appears only when the value carries a user office.
            if (officeValue != null) {
                // With a null context the string lookup is skipped, and the header gets an empty
                // title below.
                String myOfficeTitle = context != null ? context.getString(R.string.planning_list_header_user_office) : null;
                if (myOfficeTitle == null) {
                    myOfficeTitle = "";
                }
                items.add(new OfficeListItem.HeaderItem(myOfficeTitle));
                items.add(createOfficeItem(officeValue, onClick));
            }
            String otherOfficeTitle = context != null ? context.getString(R.string.planning_list_header_other_office) : null;
            if (otherOfficeTitle != null) {
                str = otherOfficeTitle;
            }
            // This header is added even when there are no other offices, so the list always has at
            // least one item.
            items.add(new OfficeListItem.HeaderItem(str));
            Iterable otherOffices = (Iterable) officeListValue.getOtherOffices();
            // Presizes to the collection's size, or to 10 when the source is not a Collection.
            Collection otherOfficeItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(otherOffices, 10));
            for (Object item : otherOffices) {
                OfficeValue it = (OfficeValue) item;
                otherOfficeItems.add(OfficeListItem.Companion.createOfficeItem(it, onClick));
            }
            items.addAll((List) otherOfficeItems);
            // Returns a copy. For example, user office A with others B and C gives [Header(user),
            // Item(A), Header(other), Item(B), Item(C)], and no user office with no others gives
            // [Header(other)].
            return CollectionsKt.toList(items);
        }
    }
}
