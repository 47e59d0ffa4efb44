/*
 * Converts a list of decoded preferred-window responses into one PreferTimezone by mapping each
 * element through toModel, keeping list order.
 */
package app.delivery;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.preference.PreferTimezone;

public abstract class MatterPreferTimezoneResponseMapperKt {
    
    /**
     * Takes the list as its receiver, hence the "<this>" name in the null check; any toModel parse
     * failure propagates and aborts the whole conversion.
     */
    public static final PreferTimezone toModels(List<MatterPreferTimezoneResponse> preferTimezones) {
        Intrinsics.checkNotNullParameter(preferTimezones, "<this>");
        // For a List, collectionSizeOrDefault returns its size, so the result is presized exactly.
        ArrayList receiverDestinationCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(preferTimezones, 10));
        for (MatterPreferTimezoneResponse item : preferTimezones) {
            receiverDestinationCollection.add(item.toModel());
        }
        return new PreferTimezone(receiverDestinationCollection);
    }
}
