package selmerix;

import app.visit2.Visit;
import app.map.orientation.Degree;
import domain.toll.TollType;
import geo.GeoCoordinate;
import kotlin.jvm.internal.Intrinsics;

public abstract class PeltaRiaVisitMapper {
    public static final Visit toDomain(PeltaRiaVisitResponse peltaRiaVisitResponse) {
        // The receiver is named "<this>", so a null argument fails here before any field is read.
        Intrinsics.checkNotNullParameter(peltaRiaVisitResponse, "<this>");
        GeoCoordinate geoCoordinates = new GeoCoordinate(Degree.Companion.fromMilliSecOrUnspecified(peltaRiaVisitResponse.getLat()), Degree.Companion.fromMilliSecOrUnspecified(peltaRiaVisitResponse.getLon()), null);
        GeoCoordinate parkingCoordinate = new GeoCoordinate(Degree.Companion.fromMilliSecOrUnspecified(peltaRiaVisitResponse.getParkingLat()), Degree.Companion.fromMilliSecOrUnspecified(peltaRiaVisitResponse.getParkingLon()), null);
        // "1" maps to FREE and "2" to TOLL. Any other code, including an empty string, falls back
        // to TollType.Companion.defaultType().
        TollType tollType = Intrinsics.areEqual(peltaRiaVisitResponse.getTollroadType(), "1") ? TollType.FREE : Intrinsics.areEqual(peltaRiaVisitResponse.getTollroadType(), "2") ? TollType.TOLL : TollType.Companion.defaultType();
        // visitName and address pass through unchanged because the serializer decodes them as
        // non-null. dispSideFlg is true only for exactly "1", so "0", "" or "true" all give false.
        return new Visit(peltaRiaVisitResponse.getVisitId(), peltaRiaVisitResponse.getVisitCode() == null ? "" : peltaRiaVisitResponse.getVisitCode(), peltaRiaVisitResponse.getVisitName(), peltaRiaVisitResponse.getVisitNameKana() == null ? "" : peltaRiaVisitResponse.getVisitNameKana(), CustomerMappingKt.toCustomer(peltaRiaVisitResponse.getCustomer()), peltaRiaVisitResponse.getAddress(), peltaRiaVisitResponse.getZipCode() == null ? "" : peltaRiaVisitResponse.getZipCode(), peltaRiaVisitResponse.getTel() == null ? "" : peltaRiaVisitResponse.getTel(), geoCoordinates, peltaRiaVisitResponse.getVisitAddressCode() == null ? "" : peltaRiaVisitResponse.getVisitAddressCode(), peltaRiaVisitResponse.getSpecialInstruction() == null ? "" : peltaRiaVisitResponse.getSpecialInstruction(), peltaRiaVisitResponse.getParkingName() == null ? "" : peltaRiaVisitResponse.getParkingName(), peltaRiaVisitResponse.getParkingNameKana() == null ? "" : peltaRiaVisitResponse.getParkingNameKana(), parkingCoordinate, Intrinsics.areEqual(peltaRiaVisitResponse.getDispSideFlg(), "1"), tollType, peltaRiaVisitResponse.getVisitUpdateDatetime());
    }
}
