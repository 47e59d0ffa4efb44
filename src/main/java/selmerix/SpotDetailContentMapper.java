/*
 * Copies a spot detail response's name and value, in that order, into a domain SpotDetailContent;
 * a null response fails the check.
 */
package selmerix;

import kotlin.jvm.internal.Intrinsics;
import app.spot.SpotDetailContent;

public abstract class SpotDetailContentMapper {

    public static final SpotDetailContent toSpotDetailContent(SpotDetailContentResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        return new SpotDetailContent(response.getName(), response.getValue());
    }
}
