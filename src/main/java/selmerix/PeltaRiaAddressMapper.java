/*
 * Converts a decoded address response into the app's Address model. The integer lat and lon go
 * through Degree.Companion.fromMilliSecOrUnspecified into a GeoCoordinate, and a null address code
 * becomes an empty string because it is the only nullable field of the response.
 */
package selmerix;

import app.address.Address;
import app.map.orientation.Degree;
import geo.GeoCoordinate;
import kotlin.jvm.internal.Intrinsics;

public abstract class PeltaRiaAddressMapper {
    public static final Address toAddress(PeltaRiaAddressResponse peltaRiaAddressResponse) {
        Intrinsics.checkNotNullParameter(peltaRiaAddressResponse, "<this>");
        GeoCoordinate coordinate = new GeoCoordinate(Degree.Companion.fromMilliSecOrUnspecified(peltaRiaAddressResponse.getLat()), Degree.Companion.fromMilliSecOrUnspecified(peltaRiaAddressResponse.getLon()), null);
        String address = peltaRiaAddressResponse.getAddress();
        String addressKana = peltaRiaAddressResponse.getAddressKana();
        String addressCode = peltaRiaAddressResponse.getAddressCode();
        if (addressCode == null) {
            addressCode = "";
        }
        return new Address(address, addressKana, addressCode, coordinate);
    }
}
