/*
 * Defines the actions a map screen can emit as small immutable values that all implement one
 * marker interface. Actions without data are singletons reached through an INSTANCE field and a
 * private constructor, so identity is the only equality they need. Actions with data hold final
 * fields set once in the constructor and refuse null for required fields through
 * Intrinsics.checkNotNullParameter. Their equals and hashCode cover every field, and toString
 * prints each field by name. Two separately built actions with equal payloads therefore compare
 * equal and hash alike, so they behave as one key in hash-based collections.
 */
package normalmap;

import java.util.List;

import app.address.Address;
import app.poi.Poi;
import app.poi.SpotType;
import app.station.Station;
import app.visit2.Visit;
import app.visitdetail.RootVisitDetail;
import app.obvinor.SpotDetailProvider;
import geo.GeoCoordinate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Marker type with no methods of its own, so a caller tells actions apart by their class (for
 * example with instanceof) and then reads any payload through that class's getters.
 */
public interface MapScreenAction {

    public static final class NavigateUp implements MapScreenAction {
        /**
         * Sole instance, because the constructor below is private; the class keeps Object's
         * identity equals, which is sufficient since no second instance can be built outside this
         * class.
         */
        public static final NavigateUp INSTANCE = new NavigateUp();

        private NavigateUp() {
        }
    }

    public static final class ShowPeltaRiaMore implements MapScreenAction {
        /**
         * Singleton in the same way as NavigateUp: one shared INSTANCE and identity equality.
         */
        public static final ShowPeltaRiaMore INSTANCE = new ShowPeltaRiaMore();

        private ShowPeltaRiaMore() {
        }
    }

    public static final class ShowTyphoonDetail implements MapScreenAction {
        public static final ShowTyphoonDetail INSTANCE = new ShowTyphoonDetail();

        private ShowTyphoonDetail() {
        }
    }

    public static final class ShowSyneLio implements MapScreenAction {
        public static final ShowSyneLio INSTANCE = new ShowSyneLio();

        private ShowSyneLio() {
        }
    }

    public static final class PopBackStack implements MapScreenAction {
        /**
         * Singleton again; every use of PopBackStack refers to this one object, so == and equals
         * agree.
         */
        public static final PopBackStack INSTANCE = new PopBackStack();

        private PopBackStack() {
        }
    }

    /**
     * Carries one SpotDetailProvider, and equality and hashing delegate entirely to that
     * provider's own equals and hashCode.
     */
    public static final class QuickGoFromPeltaRiaDetail implements MapScreenAction {
        private final SpotDetailProvider parameterProvider;

        public QuickGoFromPeltaRiaDetail(SpotDetailProvider spotDetailProvider) {
            // A null provider fails here with an exception naming parameterProvider, which is why
            // hashCode can dereference the field without a null check.
            Intrinsics.checkNotNullParameter(spotDetailProvider, "parameterProvider");
            this.parameterProvider = spotDetailProvider;
        }

        public final SpotDetailProvider getParameterProvider() {
            return this.parameterProvider;
        }

        public int hashCode() {
            return this.parameterProvider.hashCode();
        }

        public String toString() {
            return "QuickGoFromPeltaRiaDetail(parameterProvider=" + this.parameterProvider + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The instanceof test also yields false for a null argument, and Intrinsics.areEqual
            // is a null-safe equals between the two providers.
            return (other instanceof QuickGoFromPeltaRiaDetail) && Intrinsics.areEqual(this.parameterProvider, ((QuickGoFromPeltaRiaDetail) other).parameterProvider);
        }
    }

    public static final class ShowAddressDetailList implements MapScreenAction {
        private final Address peltaRiaAddress;

        public ShowAddressDetailList(Address address) {
            // Null is refused at construction, so hashCode below calls peltaRiaAddress.hashCode()
            // directly.
            Intrinsics.checkNotNullParameter(address, "peltaRiaAddress");
            this.peltaRiaAddress = address;
        }

        public final Address getPeltaRiaAddress() {
            return this.peltaRiaAddress;
        }

        public int hashCode() {
            return this.peltaRiaAddress.hashCode();
        }

        public String toString() {
            return "ShowAddressDetailList(peltaRiaAddress=" + this.peltaRiaAddress + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowAddressDetailList) && Intrinsics.areEqual(this.peltaRiaAddress, ((ShowAddressDetailList) other).peltaRiaAddress);
        }
    }

    /**
     * Only poiList and categoryType are checked for null, so initialViewPoi and rootVisitDetail
     * may be null and every method below allows for that.
     */
    public static final class ShowCategorySearchResult implements MapScreenAction {
        private final SpotType categoryType;
        private final Poi initialViewPoi;
        private final List<Poi> poiList;
        private final RootVisitDetail rootVisitDetail;

        public ShowCategorySearchResult(List<Poi> list, Poi initialViewPoi, SpotType spotType, RootVisitDetail rootVisitDetail) {
            Intrinsics.checkNotNullParameter(list, "poiList");
            Intrinsics.checkNotNullParameter(spotType, "categoryType");
            // The list reference is stored as received and not copied here, so if its owner
            // changes the list later, equals, hashCode and toString report the changed contents.
            this.poiList = list;
            this.initialViewPoi = initialViewPoi;
            this.categoryType = spotType;
            this.rootVisitDetail = rootVisitDetail;
        }

        public final SpotType getCategoryType() {
            return this.categoryType;
        }

        public final Poi getInitialViewPoi() {
            return this.initialViewPoi;
        }

        public final List<Poi> getPoiList() {
            return this.poiList;
        }

        public final RootVisitDetail getRootVisitDetail() {
            return this.rootVisitDetail;
        }

        public int hashCode() {
            int hashCode = this.poiList.hashCode() * 31;
            Poi initialViewPoi = this.initialViewPoi;
            // Fields are folded in declaration order with multiplier 31, and a null initialViewPoi
            // counts as 0. For example, poiList hash 1, initialViewPoi null, categoryType hash 2
            // and rootVisitDetail null give ((1*31+0)*31+2)*31+0 = 29853. Large values wrap in int
            // arithmetic.
            int iHashCode = (((hashCode + (initialViewPoi == null ? 0 : initialViewPoi.hashCode())) * 31) + this.categoryType.hashCode()) * 31;
            RootVisitDetail rootVisitDetail = this.rootVisitDetail;
            // A null rootVisitDetail contributes 0, so an action with a null detail still hashes
            // without error.
            return iHashCode + (rootVisitDetail != null ? rootVisitDetail.hashCode() : 0);
        }

        public String toString() {
            return "ShowCategorySearchResult(poiList=" + this.poiList + ", initialViewPoi=" + this.initialViewPoi + ", categoryType=" + this.categoryType + ", rootVisitDetail=" + this.rootVisitDetail + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowCategorySearchResult)) {
                return false;
            }
            ShowCategorySearchResult showCategorySearchResult = (ShowCategorySearchResult) other;
            // All four fields must match. categoryType is compared with ==, by reference, while
            // the other three go through the null-safe areEqual, so two null initialViewPoi values
            // count as equal.
            return Intrinsics.areEqual(this.poiList, showCategorySearchResult.poiList) && Intrinsics.areEqual(this.initialViewPoi, showCategorySearchResult.initialViewPoi) && this.categoryType == showCategorySearchResult.categoryType && Intrinsics.areEqual(this.rootVisitDetail, showCategorySearchResult.rootVisitDetail);
        }
    }

    /**
     * Wraps one required GeoCoordinate. Whether two coordinates count as the same action depends
     * only on GeoCoordinate's own equals.
     */
    public static final class ShowLocationAddress implements MapScreenAction {
        private final GeoCoordinate coordinate;

        public ShowLocationAddress(GeoCoordinate geoCoordinate) {
            Intrinsics.checkNotNullParameter(geoCoordinate, "coordinate");
            this.coordinate = geoCoordinate;
        }

        public final GeoCoordinate getCoordinate() {
            return this.coordinate;
        }

        public int hashCode() {
            return this.coordinate.hashCode();
        }

        public String toString() {
            return "ShowLocationAddress(coordinate=" + this.coordinate + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowLocationAddress) && Intrinsics.areEqual(this.coordinate, ((ShowLocationAddress) other).coordinate);
        }
    }

    /**
     * First of four single-item actions with the same shape: Address here, then Poi, Station and
     * Visit. Each refuses a null item and defines equality by that item alone. Because the four
     * classes differ, equals never matches across them, even when the items are equal.
     */
    public static final class ShowMapSpotAddressDetail implements MapScreenAction {
        private final Address item;

        public ShowMapSpotAddressDetail(Address address) {
            Intrinsics.checkNotNullParameter(address, "item");
            this.item = address;
        }

        public final Address getItem() {
            return this.item;
        }

        public int hashCode() {
            return this.item.hashCode();
        }

        public String toString() {
            return "ShowMapSpotAddressDetail(item=" + this.item + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowMapSpotAddressDetail) && Intrinsics.areEqual(this.item, ((ShowMapSpotAddressDetail) other).item);
        }
    }

    public static final class ShowMapSpotPoiDetail implements MapScreenAction {
        private final Poi item;

        public ShowMapSpotPoiDetail(Poi poi) {
            // A null Poi fails here, so later getItem callers always receive a non-null value.
            Intrinsics.checkNotNullParameter(poi, "item");
            this.item = poi;
        }

        public final Poi getItem() {
            return this.item;
        }

        public int hashCode() {
            return this.item.hashCode();
        }

        public String toString() {
            return "ShowMapSpotPoiDetail(item=" + this.item + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowMapSpotPoiDetail) && Intrinsics.areEqual(this.item, ((ShowMapSpotPoiDetail) other).item);
        }
    }

    public static final class ShowMapSpotStationDetail implements MapScreenAction {
        private final Station item;

        public ShowMapSpotStationDetail(Station station) {
            // Same contract as the address and poi variants, applied to a Station.
            Intrinsics.checkNotNullParameter(station, "item");
            this.item = station;
        }

        public final Station getItem() {
            return this.item;
        }

        public int hashCode() {
            return this.item.hashCode();
        }

        public String toString() {
            return "ShowMapSpotStationDetail(item=" + this.item + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowMapSpotStationDetail) && Intrinsics.areEqual(this.item, ((ShowMapSpotStationDetail) other).item);
        }
    }

    public static final class ShowMapSpotVisitDetail implements MapScreenAction {
        private final Visit item;

        public ShowMapSpotVisitDetail(Visit visit) {
            // Same contract again, applied to a Visit.
            Intrinsics.checkNotNullParameter(visit, "item");
            this.item = visit;
        }

        public final Visit getItem() {
            return this.item;
        }

        public int hashCode() {
            return this.item.hashCode();
        }

        public String toString() {
            return "ShowMapSpotVisitDetail(item=" + this.item + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowMapSpotVisitDetail) && Intrinsics.areEqual(this.item, ((ShowMapSpotVisitDetail) other).item);
        }
    }

    /**
     * Holds a single flag. hashCode maps true to 1 and false to 0, so only two hash values are
     * possible.
     */
    public static final class ShowSearchHistoryMore implements MapScreenAction {
        private final boolean shouldSearchAround;

        public ShowSearchHistoryMore(boolean shouldSearchAround) {
            this.shouldSearchAround = shouldSearchAround;
        }

        public final boolean isShouldSearchAround() {
            return this.shouldSearchAround;
        }

        public int hashCode() {
            return this.shouldSearchAround ? 1 : 0;
        }

        public String toString() {
            return "ShowSearchHistoryMore(shouldSearchAround=" + this.shouldSearchAround + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Two instances are equal exactly when their flags match, so new
            // ShowSearchHistoryMore(true) equals any other instance built with true.
            return (other instanceof ShowSearchHistoryMore) && this.shouldSearchAround == ((ShowSearchHistoryMore) other).shouldSearchAround;
        }
    }

    /**
     * Stores the index as given, with no bounds applied in this class, so a negative value is kept
     * as is.
     */
    public static final class ShowSelectSearchResult implements MapScreenAction {
        private final int index;

        public ShowSelectSearchResult(int index) {
            this.index = index;
        }

        public final int getIndex() {
            return this.index;
        }

        public int hashCode() {
            // Integer.hashCode returns the int itself, so index 5 hashes to 5 and index -1 hashes
            // to -1.
            return Integer.hashCode(this.index);
        }

        public String toString() {
            return "ShowSelectSearchResult(index=" + this.index + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowSelectSearchResult) && this.index == ((ShowSelectSearchResult) other).index;
        }
    }

    /**
     * Same pair of required fields as the first two of ShowCategorySearchResult, without the
     * optional ones.
     */
    public static final class ShowZalviRenPoiList implements MapScreenAction {
        private final SpotType categoryType;
        private final List<Poi> poiList;

        public ShowZalviRenPoiList(List<Poi> list, SpotType spotType) {
            Intrinsics.checkNotNullParameter(list, "poiList");
            Intrinsics.checkNotNullParameter(spotType, "categoryType");
            this.poiList = list;
            this.categoryType = spotType;
        }

        public final SpotType getCategoryType() {
            return this.categoryType;
        }

        public final List<Poi> getPoiList() {
            return this.poiList;
        }

        public int hashCode() {
            // For example, poiList hash 1 and categoryType hash 2 give 1*31+2 = 33.
            return (this.poiList.hashCode() * 31) + this.categoryType.hashCode();
        }

        public String toString() {
            return "ShowZalviRenPoiList(poiList=" + this.poiList + ", categoryType=" + this.categoryType + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowZalviRenPoiList)) {
                return false;
            }
            ShowZalviRenPoiList showZalviRenPoiList = (ShowZalviRenPoiList) other;
            // categoryType is compared by reference with ==, matching ShowCategorySearchResult.
            return Intrinsics.areEqual(this.poiList, showZalviRenPoiList.poiList) && this.categoryType == showZalviRenPoiList.categoryType;
        }
    }

    /**
     * Equality follows the list's equals, which under the List contract compares elements in
     * order, so the same visits in a different order make unequal actions.
     */
    public static final class ShowZalviRenVisitList implements MapScreenAction {
        private final List<Visit> visitList;

        public ShowZalviRenVisitList(List<Visit> list) {
            Intrinsics.checkNotNullParameter(list, "visitList");
            // The list is kept by reference without copying, as in the other list-carrying
            // actions.
            this.visitList = list;
        }

        public final List<Visit> getVisitList() {
            return this.visitList;
        }

        public int hashCode() {
            return this.visitList.hashCode();
        }

        public String toString() {
            return "ShowZalviRenVisitList(visitList=" + this.visitList + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowZalviRenVisitList) && Intrinsics.areEqual(this.visitList, ((ShowZalviRenVisitList) other).visitList);
        }
    }

    /**
     * Pairs a required query string with a flag. Only null is rejected, so any other string is
     * accepted unchanged.
     */
    public static final class ShowPeltaRiaResult implements MapScreenAction {
        private final String fenmeTiaQuery;
        private final boolean isSearchAround;

        public ShowPeltaRiaResult(String fenmeTiaQuery, boolean isSearchAround) {
            Intrinsics.checkNotNullParameter(fenmeTiaQuery, "fenmeTiaQuery");
            this.fenmeTiaQuery = fenmeTiaQuery;
            this.isSearchAround = isSearchAround;
        }

        public final String getFenmeTiaQuery() {
            return this.fenmeTiaQuery;
        }

        public int hashCode() {
            // The query hash is scaled by 31 and the flag adds 1 or 0. For example, query "a"
            // (hash 97) gives 97*31 = 3007, plus 1 when isSearchAround is true, for 3008.
            return (this.fenmeTiaQuery.hashCode() * 31) + (this.isSearchAround ? 1 : 0);
        }

        public final boolean isSearchAround() {
            return this.isSearchAround;
        }

        public String toString() {
            return "ShowPeltaRiaResult(fenmeTiaQuery=" + this.fenmeTiaQuery + ", isSearchAround=" + this.isSearchAround + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowPeltaRiaResult)) {
                return false;
            }
            ShowPeltaRiaResult showPeltaRiaResult = (ShowPeltaRiaResult) other;
            // Strings match by content through areEqual, so differently built but equal queries
            // compare equal.
            return Intrinsics.areEqual(this.fenmeTiaQuery, showPeltaRiaResult.fenmeTiaQuery) && this.isSearchAround == showPeltaRiaResult.isSearchAround;
        }
    }

    /**
     * The single field is optional, since the constructor does no null check, so a ShowPeltaRiaTop
     * may carry no detail at all.
     */
    public static final class ShowPeltaRiaTop implements MapScreenAction {
        private final RootVisitDetail rootVisitDetail;

        public ShowPeltaRiaTop(RootVisitDetail rootVisitDetail) {
            this.rootVisitDetail = rootVisitDetail;
        }

        public final RootVisitDetail getRootVisitDetail() {
            return this.rootVisitDetail;
        }

        public int hashCode() {
            RootVisitDetail rootVisitDetail = this.rootVisitDetail;
            // A null detail hashes to 0, and any two instances holding null are equal through
            // areEqual.
            if (rootVisitDetail == null) {
                return 0;
            }
            return rootVisitDetail.hashCode();
        }

        public String toString() {
            return "ShowPeltaRiaTop(rootVisitDetail=" + this.rootVisitDetail + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowPeltaRiaTop) && Intrinsics.areEqual(this.rootVisitDetail, ((ShowPeltaRiaTop) other).rootVisitDetail);
        }
    }

    /**
     * visitList is required, while rootVisitDetail may be null because only the list is checked.
     */
    public static final class ShowCalriVelResult implements MapScreenAction {
        private final RootVisitDetail rootVisitDetail;
        private final List<Visit> visitList;

        public ShowCalriVelResult(List<Visit> list, RootVisitDetail rootVisitDetail) {
            Intrinsics.checkNotNullParameter(list, "visitList");
            this.visitList = list;
            this.rootVisitDetail = rootVisitDetail;
        }

        public final RootVisitDetail getRootVisitDetail() {
            return this.rootVisitDetail;
        }

        public final List<Visit> getVisitList() {
            return this.visitList;
        }

        public int hashCode() {
            // The visit list hash is scaled by 31 and the detail's hash is added, with null as 0.
            // For example, list hash 3 and a null detail give 3*31+0 = 93.
            int iHashCode = this.visitList.hashCode() * 31;
            RootVisitDetail rootVisitDetail = this.rootVisitDetail;
            return iHashCode + (rootVisitDetail == null ? 0 : rootVisitDetail.hashCode());
        }

        public String toString() {
            return "ShowCalriVelResult(visitList=" + this.visitList + ", rootVisitDetail=" + this.rootVisitDetail + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowCalriVelResult)) {
                return false;
            }
            ShowCalriVelResult showCalriVelResult = (ShowCalriVelResult) other;
            // Both fields must match, with a null detail equal only to another null detail.
            return Intrinsics.areEqual(this.visitList, showCalriVelResult.visitList) && Intrinsics.areEqual(this.rootVisitDetail, showCalriVelResult.rootVisitDetail);
        }
    }

    /**
     * Holds the phone number string exactly as passed. No format check is made here, beyond
     * refusing null.
     */
    public static final class ToCall implements MapScreenAction {
        private final String phoneNumber;

        public ToCall(String phoneNumber) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            this.phoneNumber = phoneNumber;
        }

        public final String getPhoneNumber() {
            return this.phoneNumber;
        }

        public int hashCode() {
            return this.phoneNumber.hashCode();
        }

        public String toString() {
            return "ToCall(phoneNumber=" + this.phoneNumber + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Comparison is by exact string content, so the same number written with different
            // spacing or symbols yields unequal actions.
            return (other instanceof ToCall) && Intrinsics.areEqual(this.phoneNumber, ((ToCall) other).phoneNumber);
        }
    }
}
