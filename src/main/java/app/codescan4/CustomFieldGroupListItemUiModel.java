/*
 * Models one expandable group row: the group name, its fields as CustomFieldListItemUiModel rows,
 * and whether the row is expanded. Companion.fromCustomFieldGroup builds one from a
 * CustomFieldGroup. copy and copyDefault make changed copies, such as one with a different
 * expanded flag. equals counts the expanded flag while hasSameContent does not, and
 * CustomFieldListUtils.areSameContent relies on hasSameContent to compare whole lists whichever
 * rows are open.
 */
package app.codescan4;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.customfield.CustomFieldGroup;
import app.customfield.FieldValue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomFieldGroupListItemUiModel {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Holds CustomFieldListItemUiModel elements when built through the companion; the constructor
     * stores the list by reference without copying it.
     */
    private final List customFieldList;
    private final boolean expanded;
    private final String groupName;

    public CustomFieldGroupListItemUiModel(String groupName, List customFieldList, boolean expanded) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(customFieldList, "customFieldList");
        this.groupName = groupName;
        this.customFieldList = customFieldList;
        this.expanded = expanded;
    }

    // Bits of mask select which arguments fall back to the model's current values.
    public static CustomFieldGroupListItemUiModel copyDefault(CustomFieldGroupListItemUiModel model, String groupName, List customFieldList, boolean expanded, int mask, Object marker) {
        // Example: mask 3 with a null name, a null list and expanded true keeps the model's name
        // and list but sets expanded to true; the null name is replaced before copy checks it.
        if ((mask & 1) != 0) {
            groupName = model.groupName;
        }
        if ((mask & 2) != 0) {
            customFieldList = model.customFieldList;
        }
        if ((mask & 4) != 0) {
            expanded = model.expanded;
        }
        return model.copy(groupName, customFieldList, expanded);
    }

    /**
     * Both the name and the list must be non-null; each call returns a new instance that shares
     * the given list.
     */
    public final CustomFieldGroupListItemUiModel copy(String groupName, List customFieldList, boolean expanded) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(customFieldList, "customFieldList");
        return new CustomFieldGroupListItemUiModel(groupName, customFieldList, expanded);
    }

    public final List getCustomFieldList() {
        return this.customFieldList;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomFieldGroupListItemUiModel)) {
            return false;
        }
        CustomFieldGroupListItemUiModel customFieldGroupListItemUiModel = (CustomFieldGroupListItemUiModel) obj;
        // Unlike hasSameContent, a change in the expanded flag alone makes two rows unequal.
        if (!Intrinsics.areEqual(this.groupName, customFieldGroupListItemUiModel.groupName) || !Intrinsics.areEqual(this.customFieldList, customFieldGroupListItemUiModel.customFieldList) || this.expanded != customFieldGroupListItemUiModel.expanded) {
            return false;
        }
        return true;
    }

    // Compares everything except the expanded state.
    public final boolean hasSameContent(CustomFieldGroupListItemUiModel customFieldGroupListItemUiModel) {
        Intrinsics.checkNotNullParameter(customFieldGroupListItemUiModel, "other");
        return Intrinsics.areEqual(this.groupName, customFieldGroupListItemUiModel.groupName) && Intrinsics.areEqual(this.customFieldList, customFieldGroupListItemUiModel.customFieldList);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, with the flag adding 1 when true.
        int hashCode = ((this.groupName.hashCode() * 31) + this.customFieldList.hashCode()) * 31;
        boolean expanded = this.expanded;
        if (expanded) {
            expanded = true;
        }
        return hashCode + (expanded ? 1 : 0);
    }

    @Override
    public String toString() {
        String groupName = this.groupName;
        List list = this.customFieldList;
        return "CustomFieldGroupListItemUiModel(groupName=" + groupName + ", customFieldList=" + list + ", expanded=" + this.expanded + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public static CustomFieldGroupListItemUiModel fromCustomFieldGroupDefault(Companion companion, CustomFieldGroup customFieldGroup, boolean expanded, int mask, Object marker) {
            // Bit 2 of mask marks an omitted expanded argument, which defaults to false so the row
            // starts collapsed. Example: mask 2 with expanded true still yields a collapsed row.
            if ((mask & 2) != 0) {
                expanded = false;
            }
            return companion.fromCustomFieldGroup(customFieldGroup, expanded);
        }

        public final CustomFieldGroupListItemUiModel fromCustomFieldGroup(CustomFieldGroup customFieldGroup, boolean expanded) {
            Intrinsics.checkNotNullParameter(customFieldGroup, "customFieldGroup");
            // Each field value maps to one row, in the group's order; collectionSizeOrDefault
            // presizes to the source's size, or to 10 when the source is not a Collection.
            Iterable<FieldValue> customFieldList = customFieldGroup.getCustomFieldList();
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(customFieldList, 10));
            for (FieldValue fieldValue : customFieldList) {
                arrayList.add(CustomFieldListItemUiModel.COMPANION.fromCustomField(fieldValue));
            }
            return new CustomFieldGroupListItemUiModel(customFieldGroup.getGroupName(), (List) arrayList, expanded);
        }
    }
}
