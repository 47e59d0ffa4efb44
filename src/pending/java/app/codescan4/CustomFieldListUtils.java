package app.codescan4;

import collections.CollectionUtils;

import core.ValuePair;

import java.util.Collection;
import java.util.List;

import runtime.Checks;

public abstract class CustomFieldListUtils {
    // Pairwise content comparison that ignores each group's expanded state.
    public static final boolean areSameContent(List list, List other) {
        Checks.checkParameterNotNull(list, "<this>");
        Checks.checkParameterNotNull(other, "other");
        // Lists of different sizes are never the same, whatever their contents.
        if (list.size() != other.size()) {
            return false;
        }
        Iterable<ValuePair> pairs = CollectionUtils.zip(list, other);
        // Two empty lists skip the loop and count as the same.
        if (!(pairs instanceof Collection) || !((Collection) pairs).isEmpty()) {
            for (ValuePair pair : pairs) {
                // Elements must be CustomFieldGroupListItemUiModel, or the cast throws.
                if (!((CustomFieldGroupListItemUiModel) pair.getFirst()).hasSameContent((CustomFieldGroupListItemUiModel) pair.getSecond())) {
                    return false;
                }
            }
        }
        return true;
    }
}
