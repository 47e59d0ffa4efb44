/*
 * Builds a route spot from a visit. It keeps nine inputs: the name, along-road flag, id, visit and
 * parking coordinates, toll condition, address code and two flags. The constructor derives four
 * more values from them. The reported coordinate is the parking coordinate when that is valid and
 * the visit coordinate otherwise. create validates the id and address code through VisitId and
 * AddressCode, while fromVisit reads them straight from a Visit. equals, hashCode and toString use
 * only the nine inputs.
 */
package app.route.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.visit3.AddressAccuracy;
import app.visit3.AddressCode;
import app.visit3.Parking;
import app.visit3.Visit;
import app.visit3.VisitId;
import domain.toll.TollType;
import geo.GeoCoordinate;
import navigation.route.RouteSearchType;

/**
 * [VisitRouteSpot] ビジットの経由地経由データクラスです。
 *
 * @param name 生値系住所
 * @param isSpotAlongSideEnabled チェックボックス情報
 * @param visitId ビジット ID
 * @param visitCoordinate ビジットの座標
 * @param parkingCoordinate 駐車場の座標
 * @param tollRoadType 有料・無料検索条件
 * @param visitAddressCode ビジット住所コード
 * @param isBusCompany 運送会社フラグ
 * @param isDummyVia ダミー経由フラグ
 */
public final class VisitRouteSpot implements RouteSpot {
    public static final Companion Companion = new Companion(null);
    /**
     * Effective routing position: parkingCoordinate when valid, else visitCoordinate. It is set
     * once in the constructor.
     */
    private final GeoCoordinate coordinate;
    private final String name;
    private final boolean isSpotAlongSideEnabled;
    private final long visitId;
    /**
     * The visit's own position, kept even when coordinate uses the parking coordinate.
     */
    private final GeoCoordinate visitCoordinate;
    private final GeoCoordinate parkingCoordinate;
    private final TollType tollRoadType;
    /**
     * Nullable: create rejects null, but fromVisit passes Visit.getAddressCode through unchecked
     * and the constructor accepts it.
     */
    private final String visitAddressCode;
    private final boolean isBusCompany;
    private final boolean isDummyVia;
    /**
     * Holds AddressCode.of of the raw code only in name-address mode, and null otherwise.
     */
    private final String parsedAddressCode;
    /**
     * Holds NONE, SPOT_NAME or NORMAL, chosen from isBusCompany and isDummyVia in the constructor.
     */
    private final RouteSearchType routeNameType;
    /**
     * True only when there is no valid parking coordinate, the address code is present, and
     * AddressCode.isAccurateEnough accepts it at level B.
     */
    private final boolean isNameAddress;


    /**
     * [Companion] VisitRouteSpot を生成するためのクラスです。
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * 生成
         * @param name 生値系住所
         * @param isSpotAlongSideEnabled チェックボックス情報
         * @param visitId ビジット ID
         * @param visitCoordinate ビジットの座標
         * @param parkingCoordinate パーキングの座標
         * @param tollRoadType 有料・無料検索条件
         * @param visitAddressCode ビジットの住所コード
         * @param isBusCompany 運送会社フラグ
         * @param isDummyVia ダミー経由フラグ
         * @return VisitRouteSpot 生成された VisitRouteSpot
         */
        public final VisitRouteSpot create(
            String name, boolean isSpotAlongSideEnabled, 
            long visitId, GeoCoordinate visitCoordinate, 
            GeoCoordinate parkingCoordinate, TollType tollRoadType, 
            String visitAddressCode, boolean isBusCompany, 
            boolean isDummyVia) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(visitCoordinate, "visitCoordinate");
            Intrinsics.checkNotNullParameter(parkingCoordinate, "parkingCoordinate");
            Intrinsics.checkNotNullParameter(tollRoadType, "tollRoadType");
            Intrinsics.checkNotNullParameter(visitAddressCode, "visitAddressCode");
            // Before construction, the id goes through VisitId.of and the address code
            // through AddressCode.checkCode. The trailing null fills the DefaultConstructorMarker
            // slot.
            return new VisitRouteSpot(name, isSpotAlongSideEnabled, 
                VisitId.of(visitId), visitCoordinate, parkingCoordinate, 
                tollRoadType, AddressCode.checkCode(visitAddressCode), 
                isBusCompany, isDummyVia, null);
        }

        /**
         * [fromVisit] Visit からVisitRouteSpot を生成します。
         * @param visit ビジット情報
         * @param isBusCompany 運送会社フラグ
         * @return 生成された VisitRouteSpot
         */
        public final VisitRouteSpot fromVisit(Visit visit, boolean isBusCompany) {
            Intrinsics.checkNotNullParameter(visit, "visit");
            // Name, id, coordinate and address code come from the Visit, while the along-road flag
            // and toll type come from its route search condition. The id and code skip the
            // VisitId.of and AddressCode.checkCode steps that create applies.
            String visitName = visit.getName();
            boolean isSpotAlongSideEnabled = visit.getRouteSearchCondition().isAlongSideEnabled();
            long visitId = visit.getId();
            GeoCoordinate visitCoordinate = visit.getCoordinate();
            Parking parking = visit.getParking();
            GeoCoordinate parkingCoordinate;
            // 駐車場またはその座標が無ければ空の座標を使う
            if (parking == null || (parkingCoordinate = parking.getCoordinate()) == null) {
                parkingCoordinate = GeoCoordinate.Companion.empty();
            }
            TollType tollRoadType = visit.getRouteSearchCondition().getTollRoadType();
            String visitAddressCode = visit.getAddressCode();
            // The dummy-via flag comes from the visit's definitive type; only isBusCompany is
            // supplied by the caller.
            boolean isDummyVia = visit.getDefinitiveType().isDummyVia();
            return new VisitRouteSpot(visitName, isSpotAlongSideEnabled, 
                visitId, visitCoordinate, parkingCoordinate, 
                tollRoadType, visitAddressCode, isBusCompany, 
                isDummyVia, null);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static entry point; the checks and the id and code conversion live in Companion.create.
     */
    public static final VisitRouteSpot create(
        String name, boolean isSpotAlongSideEnabled, 
        long visitId, GeoCoordinate visitCoordinate, 
        GeoCoordinate parkingCoordinate, TollType tollRoadType, 
        String visitAddressCode, boolean isBusCompany, boolean isDummyVia) {
        return Companion.create(name, isSpotAlongSideEnabled, visitId, 
            visitCoordinate, parkingCoordinate, tollRoadType, visitAddressCode, 
            isBusCompany, isDummyVia);
    }

    @Override
    public GeoCoordinate getCoordinate() {
        // Returns the derived position, which is not necessarily the visit's own coordinate;
        // getVisitCoordinate gives that.
        return coordinate;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSpotAlongSideEnabled() {
        return isSpotAlongSideEnabled;
    }

    @Override
    public VisitRouteSpot toVisitRouteSpot() {
        // Already a visit spot, so it returns itself.
        return this;
    }

    public final GeoCoordinate getParkingCoordinate() {
        return parkingCoordinate;
    }

    public final String getParsedAddressCode() {
        // Null unless the constructor chose name-address mode.
        return parsedAddressCode;
    }

    public final TollType getTollRoadType() {
        return tollRoadType;
    }

    public final GeoCoordinate getVisitCoordinate() {
        return visitCoordinate;
    }

    public final long getVisitId() {
        return visitId;
    }

    public final boolean isDummyVia() {
        return isDummyVia;
    }

    public final RouteSearchType getRouteNameType() {
        // For example, a spot without the bus company flag always gets NORMAL, whatever isDummyVia
        // holds.
        return routeNameType;
    }

    public final boolean hasParkingCoordinate() {
        // Validity is decided by GeoCoordinate.isValid, the same test that chose coordinate in the
        // constructor.
        return parkingCoordinate.isValid();
    }

    /**
     * create, fromVisit and the marker overload all end here, so every instance computes its
     * derived fields the same way. visitAddressCode is the only reference argument left unchecked.
     */
    private VisitRouteSpot(
        String name, boolean isSpotAlongSideEnabled, long visitId, 
        GeoCoordinate visitCoordinate, GeoCoordinate parkingCoordinate, 
        TollType tollRoadType, String visitAddressCode, 
        boolean isBusCompany, boolean isDummyVia) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(visitCoordinate, "visitCoordinate");
        Intrinsics.checkNotNullParameter(parkingCoordinate, "parkingCoordinate");
        Intrinsics.checkNotNullParameter(tollRoadType, "tollRoadType");
        this.name = name;
        this.isSpotAlongSideEnabled = isSpotAlongSideEnabled;
        this.visitId = visitId;
        this.visitCoordinate = visitCoordinate;
        this.parkingCoordinate = parkingCoordinate;
        this.tollRoadType = tollRoadType;
        this.visitAddressCode = visitAddressCode;
        this.isBusCompany = isBusCompany;
        this.isDummyVia = isDummyVia;
        // For example, a valid parking coordinate P and a visit coordinate V give coordinate P,
        // while an invalid P gives V.
        this.coordinate = parkingCoordinate.isValid() ? 
            parkingCoordinate : visitCoordinate;

        // hasParkingCoordinate reads this.parkingCoordinate, so that field must be set before this
        // line. Name-address mode needs three things: no valid parking coordinate, a non-null
        // address code, and a code that AddressCode.isAccurateEnough accepts against B.
        this.isNameAddress = !hasParkingCoordinate() && 
            visitAddressCode != null && 
            AddressCode.isAccurateEnough(visitAddressCode, AddressAccuracy.B);

        String parsedAddressCode;
        // AddressCode.of is called for any non-null code, and its result is kept only in
        // name-address mode.
        if (visitAddressCode != null) {
            String code = AddressCode.of(visitAddressCode);
            parsedAddressCode = isNameAddress ? code : null;
        } else {
            parsedAddressCode = null;
        }
        this.parsedAddressCode = parsedAddressCode;

        // A bus company spot with dummy via gives NONE, a bus company spot without dummy via gives
        // SPOT_NAME, and any other spot gives NORMAL.
        this.routeNameType = isBusCompany 
                ? (isDummyVia ? RouteSearchType.NONE : RouteSearchType.SPOT_NAME) 
                : RouteSearchType.NORMAL;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VisitRouteSpot)) {
            return false;
        }
        // Address codes are compared null-safely: two nulls count as equal, exactly one null as
        // unequal, and otherwise AddressCode.isSameCode decides.
        boolean thisNullableVisitAddressCodeBoolean;
        if (visitAddressCode == null) {
            boolean otherNullableVisitAddressCodeBoolean = ((VisitRouteSpot) other).visitAddressCode == null;
            thisNullableVisitAddressCodeBoolean = otherNullableVisitAddressCodeBoolean;
        } else if (((VisitRouteSpot) other).visitAddressCode != null) {
            boolean otherHashEquals = AddressCode.isSameCode(visitAddressCode, ((VisitRouteSpot) other).visitAddressCode);
            thisNullableVisitAddressCodeBoolean = otherHashEquals;
        } else {
            thisNullableVisitAddressCodeBoolean = false;
        }
        // coordinate, parsedAddressCode, routeNameType and isNameAddress are left out; each is
        // computed in the constructor from fields compared here.
        return Intrinsics.areEqual(name, ((VisitRouteSpot) other).name) && 
            isSpotAlongSideEnabled == ((VisitRouteSpot) other).isSpotAlongSideEnabled && 
            VisitId.valuesEqual(visitId, ((VisitRouteSpot) other).visitId) && 
            Intrinsics.areEqual(visitCoordinate, ((VisitRouteSpot) other).visitCoordinate) && 
            Intrinsics.areEqual(parkingCoordinate, ((VisitRouteSpot) other).parkingCoordinate) && 
            tollRoadType == ((VisitRouteSpot) other).tollRoadType && 
            thisNullableVisitAddressCodeBoolean && 
            isBusCompany == ((VisitRouteSpot) other).isBusCompany && 
            isDummyVia == ((VisitRouteSpot) other).isDummyVia;
    }

    @Override
    public int hashCode() {
        // Same 31-chain as the other spots, but the multiply follows each addition and the last
        // step adds isDummyVia with no further multiply. As a result, the name hash ends up scaled
        // by 31 to the eighth power and isDummyVia adds its raw 0 or 1.
        int hash = name.hashCode();
        int hashIsSpotAlongSideEnabledBooleanPrimitiveType = isSpotAlongSideEnabled ? 1 : 0;
        hash = (hash * 31);
        hash = (hash + hashIsSpotAlongSideEnabledBooleanPrimitiveType) * 31;
        int hashVisitId = VisitId.hashCodeOf(visitId);
        hash = (hash + hashVisitId) * 31;
        hash = (hash + visitCoordinate.hashCode()) * 31;
        hash = (hash + parkingCoordinate.hashCode()) * 31;
        hash = (hash + tollRoadType.hashCode()) * 31;
        // A null address code hashes as 0, in line with the rule in equals that two nulls are
        // equal.
        int hashVisitAddressCodeNullable = visitAddressCode != null ? 
            AddressCode.hashCodeOf(visitAddressCode) : 0;
        hash = (hash + hashVisitAddressCodeNullable) * 31;
        int hashIsBusCompanyBooleanPrimitiveType = isBusCompany ? 1 : 0;
        hash = (hash + hashIsBusCompanyBooleanPrimitiveType) * 31;
        int hashIsDummyViaBooleanPrimitiveType = isDummyVia ? 1 : 0;
        return (hash + hashIsDummyViaBooleanPrimitiveType);
    }

    @Override
    public String toString() {
        String resultName = name;
        boolean resultIsSpotAlongSideEnabled = isSpotAlongSideEnabled;
        String visitIdString = VisitId.toStringOf(visitId);
        GeoCoordinate resultVisitCoordinate = visitCoordinate;
        GeoCoordinate resultParkingCoordinate = parkingCoordinate;
        TollType resultTollRoadType = tollRoadType;
        // A missing code prints as the literal text null, and any other code goes through
        // AddressCode.describe.
        String resultVisitAddressCode = visitAddressCode != null 
            ? AddressCode.describe(visitAddressCode) 
            : "null";
        boolean resultIsBusCompany = isBusCompany;
        boolean resultIsDummyVia = isDummyVia;
        StringBuilder sb = new StringBuilder();
        sb.append("VisitRouteSpot(name=");
        sb.append(resultName);
        sb.append(", isSpotAlongSideEnabled=");
        sb.append(resultIsSpotAlongSideEnabled);
        sb.append(", visitId=");
        sb.append(visitIdString);
        sb.append(", visitCoordinate=");
        sb.append(resultVisitCoordinate);
        sb.append(", parkingCoordinate=");
        sb.append(resultParkingCoordinate);
        sb.append(", tollRoadType=");
        sb.append(resultTollRoadType);
        sb.append(", visitAddressCode=");
        sb.append(resultVisitAddressCode);
        sb.append(", isBusCompany=");
        sb.append(resultIsBusCompany);
        sb.append(", isDummyVia=");
        sb.append(resultIsDummyVia);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Public marker overload called by create and fromVisit; it only forwards to the private
     * constructor.
     */
    public /* synthetic */ VisitRouteSpot(
        String name, boolean isSpotAlongSideEnabled, 
        long visitId, GeoCoordinate visitCoordinate, 
        GeoCoordinate parkingCoordinate, TollType tollRoadType, 
        String visitAddressCode, boolean isBusCompany, 
        boolean isDummyVia, DefaultConstructorMarker defaultConstructorMarker) {
        this(name, isSpotAlongSideEnabled, visitId, visitCoordinate, 
            parkingCoordinate, tollRoadType, visitAddressCode, 
            isBusCompany, isDummyVia);
    }

    /**
     * Returns the same value as getVisitId.
     */
    public final long getId() {
        return visitId;
    }

    /**
     * Gives the same answer as hasParkingCoordinate.
     */
    public final boolean isParkingSpot() {
        return hasParkingCoordinate();
    }
}
