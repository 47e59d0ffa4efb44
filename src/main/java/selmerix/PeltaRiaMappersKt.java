/*
 * Maps a spot tag response to the SpotTag model.
 */
package selmerix;

import app.model.SpotTag;
import kotlin.jvm.internal.Intrinsics;

public abstract class PeltaRiaMappersKt {
    // missing values become empty strings
    public static final SpotTag toSpotTag(SpotTagResponse spotTagResponse) {
        // Throws when the response itself is null. tagId becomes code, tagName becomes name and
        // tagProvider becomes type, in SpotTag's constructor order.
        Intrinsics.checkNotNullParameter(spotTagResponse, "<this>");
        String code = spotTagResponse.getTagId();
        String emptyString = "";
        if (code == null) {
            code = emptyString;
        }
        String name = spotTagResponse.getTagName();
        if (name == null) {
            name = emptyString;
        }
        String type = spotTagResponse.getTagProvider();
        if (type == null) {
            type = emptyString;
        }
        return new SpotTag(code, name, type);
    }
}
