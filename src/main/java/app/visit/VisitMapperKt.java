package app.visit;

import app.fileupload2.FileUploadId;
import app.flow2.DateTimeConverter;
import app.map.orientation.Degree;
import app.visit3.AddressCode;
import app.visit3.Customer;
import app.visit3.DefinitiveType;
import app.visit3.Parking;
import app.visit3.StatusUpdateIndividualThreshold;
import app.visit3.Visit;
import app.visit3.VisitRouteSearchCondition;
import kotlin.collections.CollectionsKt;
import fileupload.FileUploadResponse;
import geo.GeoCoordinate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declared abstract and holding only a static method, so it acts as a namespace for the mapper
 * rather than a type to instantiate.
 */
public abstract class VisitMapperKt {
    /**
     * The receiver must be non-null, or the check throws at once. Each nested value is built first
     * and then handed to the Visit constructor in one call.
     */
    public static final Visit toDomainVisit(VisitResponse visitResponse) {
        Intrinsics.checkNotNullParameter(visitResponse, "<this>");
        Degree.Companion companion = Degree.Companion;
        GeoCoordinate coordinate = new GeoCoordinate(companion.fromMilliSecOrUnspecified(visitResponse.getLat()), companion.fromMilliSecOrUnspecified(visitResponse.getLon()), null);
        // Only the exact string "1" turns side display on; "0" or any other value yields false.
        boolean dispSide = Intrinsics.areEqual(visitResponse.getDispSideFlg(), "1");
        VisitRouteSearchCondition routeSearchCondition = new VisitRouteSearchCondition(visitResponse.getTollRoadTypeEnum(), dispSide);
        String judgeDistance = visitResponse.getJudgeDistance();
        String judgeStoptime = visitResponse.getJudgeStoptime();
        // A null threshold string stays null. A present one must be a decimal integer: "150" gives
        // 150, but a blank or non-numeric value makes Integer.parseInt throw NumberFormatException
        // and aborts the whole mapping.
        StatusUpdateIndividualThreshold threshold = new StatusUpdateIndividualThreshold(judgeDistance != null ? Integer.valueOf(Integer.parseInt(judgeDistance)) : null,
                judgeStoptime != null ? Integer.valueOf(Integer.parseInt(judgeStoptime)) : null);
        // A negative parking coordinate means the visit has no parking
        Parking parking;
        // Zero counts as present: parkingLat 0 with parkingLon 0 still builds a Parking, whereas
        // -1 on either axis alone is enough to yield null.
        if (visitResponse.getParkingLat() >= 0 && visitResponse.getParkingLon() >= 0) {
            GeoCoordinate parkingCoordinate = new GeoCoordinate(companion.fromMilliSecOrUnspecified(visitResponse.getParkingLat()), companion.fromMilliSecOrUnspecified(visitResponse.getParkingLon()), null);
            String parkingAccuracy = visitResponse.getParkingAccuracy();
            // A null accuracy is replaced by an empty string, so Parking always gets a non-null
            // value; name and kana are passed as received.
            parking = new Parking(visitResponse.getParkingName(), visitResponse.getParkingNameKana(), parkingCoordinate, parkingAccuracy == null ? "" : parkingAccuracy);
        } else {
            parking = null;
        }
        long visitId = visitResponse.getVisitId();
        String visitCode = visitResponse.getVisitCode();
        String visitName = visitResponse.getVisitName();
        String visitNameKana = visitResponse.getVisitNameKana();
        Customer customer = CustomerMapper.toCustomer(visitResponse.getCustomer());
        String address = visitResponse.getAddress();
        String visitAddressCode = visitResponse.getVisitAddressCode();
        // AddressCode.of runs only on a non-null code, so a missing code reaches Visit as null.
        String addressCode = visitAddressCode != null ? AddressCode.of(visitAddressCode) : null;
        String zipCode = visitResponse.getZipCode();
        String tel = visitResponse.getTel();
        String visitAccuracy = visitResponse.getVisitAccuracy();
        String specialInstruction = visitResponse.getSpecialInstruction();
        LocalDateTime fromEpochMillis = DateTimeConverter.fromEpochMillis(visitResponse.getVisitUpdateDatetime());
        Iterable files = visitResponse.getFileList();
        ArrayList fileIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
        for (Object file : files) {
            fileIds.add(FileUploadId.box(((FileUploadResponse) file).getFileId()));
        }
        DefinitiveType definitiveType = DefinitiveType.Companion.fromCode(visitResponse.getDefinitiveFlg());
        // The arguments must follow Visit's constructor order exactly, since many adjacent ones
        // are Strings and a swap would still compile. The trailing argument is passed as null.
        return new Visit(visitId, visitCode, visitName, visitNameKana, customer, address, addressCode, coordinate, zipCode, tel, visitAccuracy, specialInstruction, routeSearchCondition, fromEpochMillis, fileIds, definitiveType, threshold, parking, null);
    }
}
