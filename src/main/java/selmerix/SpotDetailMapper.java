/*
 * Converts a SpotDetailResponse into the app's SpotDetail. The four string fields are copied
 * unchanged, and each element of info becomes a detail-content entry through
 * SpotDetailContentMapper, kept in list order.
 */
package selmerix;

import app.spot.SpotDetail;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SpotDetailMapper {
    public static final SpotDetail toModel(SpotDetailResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");

        String address = response.getAddress();
        String addressCode = response.getAddressCode();
        String detailProvName = response.getDetailProvName();
        String detailSpotId = response.getDetailSpotId();
        Iterable iterable = response.getInfo();
        // The initial capacity is the size of info when it is a Collection, otherwise 10. An empty
        // info yields an empty list.
        ArrayList arrayList =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            SpotDetailContentResponse item = (SpotDetailContentResponse)it.next();
            arrayList.add(SpotDetailContentMapper.toSpotDetailContent(item));
        }
        return new SpotDetail(address, addressCode, detailProvName, detailSpotId,
                arrayList);
    }
}
