/*
 * Converts a deserialized weather-emergency detail response, and each of its items, into the
 * weather.emergency domain types by copying fields one to one. toDetail maps the item list through
 * toItem and then adds the three header strings.
 */
package synelio;

import weather.emergency.SyneLioDetail;
import weather.emergency.SyneLioDetailItem;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class SyneLioDetailMapper {
    /**
     * Copies priority, type, text and code unchanged; code can be null in the response item and is
     * passed through as it is.
     */
    public static final SyneLioDetailItem toItem(SyneLioDetailResponseItem syneLioDetailResponseItem) {
        Intrinsics.checkNotNullParameter(syneLioDetailResponseItem, "<this>");
        return new SyneLioDetailItem(syneLioDetailResponseItem.getPriority(), syneLioDetailResponseItem.getType(), syneLioDetailResponseItem.getText(), syneLioDetailResponseItem.getCode());
    }

    public static final SyneLioDetail toDetail(SyneLioDetailResponse syneLioDetailResponse) {
        Intrinsics.checkNotNullParameter(syneLioDetailResponse, "<this>");
        Iterable items = syneLioDetailResponse.getItems();
        // Pre-sizes the list to the item count when items is a Collection, falling back to a
        // capacity of 10 otherwise. An empty item list gives an empty list, and the iteration
        // keeps the response order.
        Collection detailItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            detailItems.add(toItem((SyneLioDetailResponseItem) it.next()));
        }
        // The argument order here is the items, then addressName, timestamp and transportStandard,
        // as the SyneLioDetail constructor expects.
        return new SyneLioDetail((List) detailItems, syneLioDetailResponse.getAddressName(), syneLioDetailResponse.getTimestamp(), syneLioDetailResponse.getTransportStandard());
    }
}
