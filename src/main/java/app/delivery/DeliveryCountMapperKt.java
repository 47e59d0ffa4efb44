/*
 * Turns one decoded delivery-count item into a ScheduleDataWithStatusMap. The count is copied as
 * is. The string-keyed status map keeps only entries with numeric keys; those keys become ints and
 * their values go through DeliveryStatus.companion.fromValue. A missing status map yields an empty
 * map rather than null.
 */
package app.delivery;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import delivery2.DeliveryStatus;

import app.flow2.NumberChecks;
import app.schedule.model.ScheduleDataWithStatusMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeliveryCountMapperKt {
    public static final ScheduleDataWithStatusMap toDeliveryCounts(DeliveryCountResponseItem deliveryCountResponseItem) {
        Map statusMap;

        Intrinsics.checkNotNullParameter(deliveryCountResponseItem, "<this>");

        Map<String, String> deliveryStatus = deliveryCountResponseItem.getDeliveryStatus();

        if (deliveryStatus != null) {
            Map<String, String> linkedHashMap = new LinkedHashMap<>();

            // Only entries whose key is numeric can be turned into an int key below.
            for (Map.Entry<String, String> entry : deliveryStatus.entrySet()) {
                if (NumberChecks.isNumeric(entry.getKey()))
                    linkedHashMap.put(entry.getKey(), entry.getValue());
            }

            Collection collectionArrayList = new ArrayList(linkedHashMap.size());

            for (Map.Entry entry : linkedHashMap.entrySet()) {
                // Keys that differ as text but parse to the same int, such as "01" and "1",
                // collapse in MapsKt.toMap, where the later pair in the LinkedHashMap's iteration
                // order wins.
                collectionArrayList.add(TuplesKt.to(Integer.parseInt((String)entry.getKey()), DeliveryStatus.companion.fromValue((String) entry.getValue())));
            }

            statusMap = MapsKt.toMap(collectionArrayList);

            if (statusMap == null) statusMap = MapsKt.emptyMap();
        } else statusMap = MapsKt.emptyMap();

        // The status map passed here is never null, since both branches above end with a map; the
        // count comes straight from the item.
        return new ScheduleDataWithStatusMap(deliveryCountResponseItem.getDeliveryCount(), statusMap);
    }
}
