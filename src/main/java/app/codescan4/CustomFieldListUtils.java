/*
 * Compares two lists of group rows element by element through hasSameContent, ignoring each row's
 * expanded state.
 */
package app.codescan4;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class CustomFieldListUtils {
    // Pairwise content comparison that ignores each group's expanded state.
    public static final boolean areSameContent(List list, List other) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        // Checked first because zip stops at the shorter list; without this check a list would
        // match any longer list that starts with the same rows.
        if (list.size() != other.size()) {
            return false;
        }
        Iterable<Pair> pairs = CollectionsKt.zip(list, other);
        // Two empty lists count as the same; every element must be a
        // CustomFieldGroupListItemUiModel.
        if (!(pairs instanceof Collection) || !((Collection) pairs).isEmpty()) {
            for (Pair pair : pairs) {
                if (!((CustomFieldGroupListItemUiModel) pair.getFirst()).hasSameContent((CustomFieldGroupListItemUiModel) pair.getSecond())) {
                    return false;
                }
            }
        }
        return true;
    }
}
