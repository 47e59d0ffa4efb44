/*
 * Converts a CategoryValueResponse into a SpotCategory, copying its code and name and resolving
 * its type string through SpotType.Companion.fromCode.
 */
package selmerix;

import app.poi.SpotCategory;
import app.poi.SpotType;
import kotlin.jvm.internal.Intrinsics;

public abstract class CategoryValueMappingKt {
    public static final SpotCategory toCategoryValue(CategoryValueResponse $this$map) {
        Intrinsics.checkNotNullParameter($this$map, "<this>");
        return new SpotCategory($this$map.getCategoryCode(), $this$map.getCategoryName(), SpotType.Companion.fromCode($this$map.getCategoryType()));
    }
}
