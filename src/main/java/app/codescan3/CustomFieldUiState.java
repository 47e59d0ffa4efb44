/*
 * Immutable UI state for editing the custom fields of a matter or delivery. The constructor
 * derives the title resource from the destination, builds a map from each field definition to its
 * initial value, and sets hasChanges when any current value differs from that map.
 * withCustomFields turns raw field groups into group list items and merges pending field changes
 * into displayed values; the other methods are copy$default calls whose mask keeps every field
 * except the ones replaced. Mask bits run 1 destination, 2 loading, 4 groups, 8 values, 0x10
 * update success, 0x20 fetch error, 0x40 update error, 0x80 merge items.
 */
package app.codescan3;

import biz.sysazo.fleet.R;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;

import app.customfield.FieldValue;
import app.customfield.CustomFieldGroup;
import app.customfield.FieldChange;
import app.customfield.Destination;
import app.customfield.Labeled;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

import app.codescan4.CustomFieldGroupListItemUiModel;
import app.codescan4.CustomFieldListItemUiModel;

public final class CustomFieldUiState {
    /**
     * Must be a Matter or Delivery; any other value, including null, makes the constructor throw
     * NoWhenBranchMatchedException.
     */
    private final Destination categoryKey;
    private final boolean isLoading;
    private final List customFieldGroupList;
    /**
     * Current displayed value for each field definition; compared against initialValueMap to
     * derive hasChanges.
     */
    private final Map customFieldValueMap;
    private final boolean isUpdateSucceeded;
    private final TextResource fetchErrorMessage;
    private final TextResource updateErrorMessage;
    /**
     * Pending field changes, grouped by key and merged into values only when withCustomFields
     * runs.
     */
    private final List mergeItemList;
    private final int titleResId;
    /**
     * Initial values flattened from every group's fields; if two fields share a definition, the
     * later initial value wins.
     */
    private final Map initialValueMap;
    /**
     * Derived like titleResId and initialValueMap, so equals and hashCode can leave all three out
     * and rely on the fields they come from.
     */
    private final boolean hasChanges;

    public CustomFieldUiState(Destination categoryKey, boolean isLoading, List customFieldGroupList,
            Map customFieldValueMap, boolean isUpdateSucceeded, TextResource fetchErrorMessage,
            TextResource updateErrorMessage, List mergeItemList) {
        this.categoryKey = categoryKey;
        this.isLoading = isLoading;
        this.customFieldGroupList = customFieldGroupList;
        this.customFieldValueMap = customFieldValueMap;
        this.isUpdateSucceeded = isUpdateSucceeded;
        this.fetchErrorMessage = fetchErrorMessage;
        this.updateErrorMessage = updateErrorMessage;
        this.mergeItemList = mergeItemList;
        int titleResId;
        if (categoryKey instanceof Destination.Matter) {
            titleResId = R.string.actionbar_matter_additional_info_title;
        } else {
            if (!(categoryKey instanceof Destination.Delivery)) {
                throw new NoWhenBranchMatchedException();
            }
            titleResId = R.string.actionbar_delivery_detail_title;
        }
        this.titleResId = titleResId;
        // Initial value of every field in every group, keyed by its definition
        ArrayList fieldList = new ArrayList<>();
        for (CustomFieldGroupListItemUiModel group : (Iterable<CustomFieldGroupListItemUiModel>) customFieldGroupList) {
            CollectionsKt.addAll(fieldList, (Iterable) group.getCustomFieldList());
        }
        // Sizes the map from the field count, never below 16; a list that is not a collection is
        // assumed to hold 10.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(fieldList, 10)), 16);
        Map initialValues = new LinkedHashMap<>(capacity);
        for (CustomFieldListItemUiModel field : (ArrayList<CustomFieldListItemUiModel>) fieldList) {
            Pair pair = TuplesKt.to(field.getDefinition(), field.getInitialValue());
            initialValues.put(pair.getFirst(), pair.getSecond());
        }
        initialValueMap = initialValues;
        // Changed as soon as one current value differs from its initial value
        boolean changed = false;
        if (!customFieldValueMap.isEmpty()) {
            Iterator iterator = customFieldValueMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // A key missing from the initial map compares against null, so a field added only
                // to the current map counts as a change when its value is non-null. Example:
                // initial {A: "x"} and current {A: "y"} stops at A with changed true; an empty
                // current map leaves it false.
                if (!Intrinsics.areEqual(entry.getValue(), initialValueMap.get(entry.getKey()))) {
                    changed = true;
                    break;
                }
            }
        }
        hasChanges = changed;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public CustomFieldUiState(Destination categoryKey, boolean isLoading, List customFieldGroupList,
            Map customFieldValueMap, boolean isUpdateSucceeded, TextResource fetchErrorMessage,
            TextResource updateErrorMessage, List mergeItemList, int mask, DefaultConstructorMarker marker) {
        // Bit 1 has no default here, so the destination is always the argument; for example mask
        // 0x06 gives isLoading true and an empty group list.
        this(categoryKey, (mask & 2) != 0 ? true : isLoading,
                (mask & 4) != 0 ? CollectionsKt.emptyList() : customFieldGroupList,
                (mask & 8) != 0 ? MapsKt.emptyMap() : customFieldValueMap,
                (mask & 0x10) != 0 ? false : isUpdateSucceeded, (mask & 0x20) != 0 ? null : fetchErrorMessage,
                (mask & 0x40) == 0 ? updateErrorMessage : null,
                (mask & 0x80) != 0 ? CollectionsKt.emptyList() : mergeItemList);
    }

    // Each bit set in mask keeps the source's value instead of the matching argument
    public static CustomFieldUiState copy$default(CustomFieldUiState source, Destination categoryKey, boolean isLoading,
            List customFieldGroupList, Map customFieldValueMap, boolean isUpdateSucceeded,
            TextResource fetchErrorMessage, TextResource updateErrorMessage, List mergeItemList, int mask,
            Object marker) {
        // Example: mask 247 (0xF7) has every bit but 8 set, so only the value map comes from the
        // argument.
        return source.copy((mask & 1) != 0 ? source.categoryKey : categoryKey,
                (mask & 2) != 0 ? source.isLoading : isLoading,
                (mask & 4) != 0 ? source.customFieldGroupList : customFieldGroupList,
                (mask & 8) != 0 ? source.customFieldValueMap : customFieldValueMap,
                (mask & 0x10) != 0 ? source.isUpdateSucceeded : isUpdateSucceeded,
                (mask & 0x20) != 0 ? source.fetchErrorMessage : fetchErrorMessage,
                (mask & 0x40) != 0 ? source.updateErrorMessage : updateErrorMessage,
                (mask & 0x80) != 0 ? source.mergeItemList : mergeItemList);
    }

    /**
     * Builds the displayed value for each field of the given groups, applying any pending change
     * items that share the field's definition key.
     */
    private Map mergeCustomFieldValues(List customFieldList) {
        // Merge items grouped by the key of the field they belong to
        Map mergeItemsByKey = new LinkedHashMap<>();
        // Grouping keeps the order of mergeItemList within each key, so mergeWith receives the
        // changes in their original order.
        for (Object item : mergeItemList) {
            String key = ((FieldChange) item).getKey();
            Object itemsForKey = mergeItemsByKey.get(key);
            if (itemsForKey == null) {
                itemsForKey = new ArrayList<>();
                mergeItemsByKey.put(key, itemsForKey);
            }
            ((List) itemsForKey).add(item);
        }
        ArrayList fieldList = new ArrayList<>();
        for (CustomFieldGroup group : (Iterable<CustomFieldGroup>) customFieldList) {
            CollectionsKt.addAll(fieldList, (Iterable) group.getCustomFieldList());
        }
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(fieldList, 10)), 16);
        Map valueMap = new LinkedHashMap<>(capacity);
        for (FieldValue field : (ArrayList<FieldValue>) fieldList) {
            List mergeItems = (List) mergeItemsByKey.get(field.getDefinition().getKey());
            FieldValue merged;
            // A field with no change items, or whose mergeWith returns null, shows its own display
            // text.
            if (mergeItems == null || (merged = field.mergeWith(mergeItems)) == null) {
                merged = field;
            }
            // The key is the unmerged field's definition, so it lines up with customFieldValueMap
            // entries set through withCustomFieldValue.
            Pair pair = TuplesKt.to(field.getDefinition(), merged.getDisplayText());
            valueMap.put(pair.getFirst(), pair.getSecond());
        }
        return valueMap;
    }

    public static CustomFieldUiState withUpdateError$default(CustomFieldUiState state, String message, int mask,
            Object marker) {
        // Bit 1 drops the message, so the update error falls back to the connect error text.
        return state.withUpdateError((mask & 1) != 0 ? null : message);
    }

    public final CustomFieldUiState copy(Destination categoryKey, boolean isLoading, List customFieldGroupList,
            Map customFieldValueMap, boolean isUpdateSucceeded, TextResource fetchErrorMessage,
            TextResource updateErrorMessage, List mergeItemList) {
        return new CustomFieldUiState(categoryKey, isLoading, customFieldGroupList, customFieldValueMap,
                isUpdateSucceeded, fetchErrorMessage, updateErrorMessage, mergeItemList);
    }

    public final List getCustomFieldGroupList() {
        return customFieldGroupList;
    }

    public final Map getCustomFieldValueMap() {
        return customFieldValueMap;
    }

    public final TextResource getFetchErrorMessage() {
        return fetchErrorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomFieldUiState)) {
            return false;
        }
        CustomFieldUiState other = (CustomFieldUiState) o;
        if (!Intrinsics.areEqual(categoryKey, other.categoryKey)) {
            return false;
        }
        if (isLoading != other.isLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(customFieldGroupList, other.customFieldGroupList)) {
            return false;
        }
        if (!Intrinsics.areEqual(customFieldValueMap, other.customFieldValueMap)) {
            return false;
        }
        if (isUpdateSucceeded != other.isUpdateSucceeded) {
            return false;
        }
        if (!Intrinsics.areEqual(fetchErrorMessage, other.fetchErrorMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(updateErrorMessage, other.updateErrorMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(mergeItemList, other.mergeItemList)) {
            return false;
        }
        return true;
    }

    public final boolean getHasChanges() {
        return hasChanges;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final TextResource getUpdateErrorMessage() {
        return updateErrorMessage;
    }

    @Override
    public int hashCode() {
        int result = categoryKey.hashCode() * 31;
        int loading = isLoading ? 1 : 0;
        int result1 = (((result + loading) * 31 + customFieldGroupList.hashCode()) * 31 + customFieldValueMap.hashCode()) * 31;
        int succeeded = isUpdateSucceeded ? 1 : 0;
        int result2 = (result1 + succeeded) * 31;
        TextResource fetchError = fetchErrorMessage;
        int result3 = (result2 + (fetchError == null ? 0 : fetchError.hashCode())) * 31;
        TextResource updateError = updateErrorMessage;
        // Every field is hashed without a null check except the two error messages, so the
        // destination, lists and maps must be non-null.
        return (result3 + (updateError != null ? updateError.hashCode() : 0)) * 31 + mergeItemList.hashCode();
    }

    public final boolean isLoading() {
        return isLoading;
    }

    public final boolean isUpdateSucceeded() {
        return isUpdateSucceeded;
    }

    public final CustomFieldUiState withCustomFieldValue(Labeled def, String newValue) {
        // Edits a copy of the value map, so this state's map is left unchanged; the new state
        // recomputes hasChanges from it.
        Map valueMap = MapsKt.toMutableMap(customFieldValueMap);
        valueMap.put(def, newValue);
        Unit unit = Unit.INSTANCE;
        // Mask 247 replaces only the value map.
        return copy$default(this, null, false, null, valueMap, false, null, null, null, 247, null);
    }

    public final CustomFieldUiState clearFetchError() {
        // Mask 223 (0xDF) clears only the fetch error.
        return copy$default(this, null, false, null, null, false, null, null, null, 223, null);
    }

    public final CustomFieldUiState withCustomFields(List customFieldList) {
        // An empty result ends loading, empties groups and values, and sets a destination-specific
        // fetch error, using mask 209 (0xD1); the update flag, update error and merge items are
        // kept.
        if (customFieldList.isEmpty()) {
            Destination destination = categoryKey;
            TextResource emptyMessage;
            if (destination instanceof Destination.Matter) {
                emptyMessage = TextResource.Companion.fromResource(R.string.dialog_empty_matter_custom_field_error_message);
            } else {
                if (!(destination instanceof Destination.Delivery)) {
                    throw new NoWhenBranchMatchedException();
                }
                emptyMessage = TextResource.Companion.fromResource(R.string.dialog_empty_delivery_detail_error_message);
            }
            return copy$default(this, null, false, CollectionsKt.emptyList(), MapsKt.emptyMap(), false, emptyMessage,
                    null, null, 209, null);
        }
        List groupList;
        if (customFieldList.size() == 1) {
            // A single group is shown expanded
            groupList = CollectionsKt.listOf(CustomFieldGroupListItemUiModel.COMPANION.fromCustomFieldGroup(
                    (CustomFieldGroup) CollectionsKt.single(customFieldList), true));
        } else {
            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customFieldList, 10));
            for (CustomFieldGroup group : (Iterable<CustomFieldGroup>) customFieldList) {
                items.add(CustomFieldGroupListItemUiModel.Companion.fromCustomFieldGroupDefault(
                        CustomFieldGroupListItemUiModel.COMPANION, group, false, 2, null));
            }
            groupList = items;
        }
        // Mask 241 (0xF1) ends loading and replaces groups and values but keeps any existing fetch
        // error, which clearFetchError removes.
        return copy$default(this, null, false, groupList, mergeCustomFieldValues(customFieldList), false, null, null,
                null, 241, null);
    }

    public final CustomFieldUiState withFetchError(String message) {
        // Mask 205 (0xCD) ends loading, clears the success flag and sets the fetch error. A null
        // or empty message falls back to the connect error text.
        return copy$default(this, null, false, null, null, false,
                message == null || message.length() == 0
                        ? TextResource.Companion.fromResource(R.string.dialog_connect_error_msg)
                        : TextResource.Companion.fromText(message),
                null, null, 205, null);
    }

    public final CustomFieldUiState withUpdateError(String message) {
        // Mask 173 (0xAD) ends loading, clears the success flag and sets the update error, leaving
        // the fetch error as it was.
        return copy$default(this, null, false, null, null, false, null,
                message == null || message.length() == 0
                        ? TextResource.Companion.fromResource(R.string.dialog_connect_error_msg)
                        : TextResource.Companion.fromText(message),
                null, 173, null);
    }

    public final CustomFieldUiState withLoading() {
        // Mask 237 (0xED) replaces only the loading and success flags: withLoading sets loading
        // and clears success, withUpdateSucceeded does the reverse.
        return copy$default(this, null, true, null, null, false, null, null, null, 237, null);
    }

    public final CustomFieldUiState withUpdateSucceeded() {
        return copy$default(this, null, false, null, null, true, null, null, null, 237, null);
    }

    public final CustomFieldUiState clearUpdateError() {
        // Mask 191 (0xBF) clears only the update error.
        return copy$default(this, null, false, null, null, false, null, null, null, 191, null);
    }

    @Override
    public String toString() {
        Destination destination = categoryKey;
        boolean loading = isLoading;
        List groupList = customFieldGroupList;
        Map valueMap = customFieldValueMap;
        boolean succeeded = isUpdateSucceeded;
        TextResource fetchError = fetchErrorMessage;
        TextResource updateError = updateErrorMessage;
        List mergeItems = mergeItemList;
        return "CustomFieldUiState(categoryKey=" + destination + ", isLoading=" + loading + ", customFieldGroupList="
                + groupList + ", customFieldValueMap=" + valueMap + ", isUpdateSucceeded=" + succeeded
                + ", fetchErrorMessage=" + fetchError + ", updateErrorMessage=" + updateError + ", mergeItemList="
                + mergeItems + ")";
    }
}
