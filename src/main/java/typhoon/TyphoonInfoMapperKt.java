/*
 * Converts the decoded typhoon response into the TyphoonInfo model. It copies the update time as
 * it is and maps each response item, in list order, to a TyphoonInfoItem with the same flag, key
 * and value.
 */
package typhoon;

import kotlin.collections.CollectionsKt;

import typhoon2.TyphoonInfo;
import typhoon2.TyphoonInfoItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class TyphoonInfoMapperKt {
    public static final TyphoonInfo toTyphoonInfo(TyphoonInfoResponse typhoonInfoResponse) {
        Intrinsics.checkNotNullParameter(typhoonInfoResponse, "<this>");
        String updateDatetime = typhoonInfoResponse.getUpdateDatetime();
        List<TyphoonInfoResponseItem> items = typhoonInfoResponse.getItems();
        // Presized to the item count because items is a collection. An empty list yields a
        // TyphoonInfo with an empty item list.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (TyphoonInfoResponseItem typhoonInfoResponseItem : items) {
            arrayList.add(toTyphoonInfoItem(typhoonInfoResponseItem));
        }
        return new TyphoonInfo(updateDatetime, arrayList);
    }

    public static final TyphoonInfoItem toTyphoonInfoItem(TyphoonInfoResponseItem typhoonInfoResponseItem) {
        Intrinsics.checkNotNullParameter(typhoonInfoResponseItem, "<this>");
        return new TyphoonInfoItem(typhoonInfoResponseItem.getAbridgementFlg(), typhoonInfoResponseItem.getKey(), typhoonInfoResponseItem.getValue());
    }
}
