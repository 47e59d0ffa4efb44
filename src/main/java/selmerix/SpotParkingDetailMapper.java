/*
 * Maps a SpotParkingDetailResponse to ParkingDetail and replaces each of the five nullable fields
 * with an empty string when it is null, so this mapper never passes null into the model.
 */
package selmerix;

import app.model.ParkingDetail;
import kotlin.jvm.internal.Intrinsics;

public abstract class SpotParkingDetailMapper {
    public static final ParkingDetail toModel(SpotParkingDetailResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        String fullStatus = response.getFullStatus();
        String fullStatusText = fullStatus == null ? "" : fullStatus;
        String capacity = response.getCapacity();
        String capacityText = capacity == null ? "" : capacity;
        String hours = response.getHours();
        String hoursText = hours == null ? "" : hours;
        String price = response.getPrice();
        String priceText = price == null ? "" : price;
        String sizeLimit = response.getSizeLimit();

        // sizeLimit gets the same fallback inline. The argument order is fullStatus, capacity,
        // hours, price, sizeLimit.
        ParkingDetail parkingDetail = new ParkingDetail(fullStatusText, capacityText, hoursText, priceText, sizeLimit == null ? "" : sizeLimit);
        return parkingDetail;
    }
}
