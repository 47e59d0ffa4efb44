/*
 * Maps a SpotGsDetailResponse to GsDetail field by field. hours becomes an empty string when null,
 * while serviceType, which the response also allows to be null, is passed through unchanged.
 */
package selmerix;

import app.model.GsDetail;
import kotlin.jvm.internal.Intrinsics;

public abstract class SpotGsDetailMapper {
    public static final GsDetail toModel(SpotGsDetailResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");

        String brand = response.getBrand();
        String serviceType = response.getServiceType();
        String hours = response.getHours();
        if (hours == null) {
            hours = "";
        }
        String priceR = response.getPriceR();
        String priceH = response.getPriceH();
        String priceD = response.getPriceD();

        GsDetail gsDetail = new GsDetail(brand, serviceType, hours, priceR, priceH, priceD);
        return gsDetail;
    }
}
