/*
 * Pairs a group name with a list of custom fields and rejects null for either at construction. Two
 * groups are equal only when both the name and the list are equal, and the hash code mixes the
 * same two fields.
 */
package app.customfield;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CustomFieldGroup {
    /**
     * The list is stored by reference, not copied, so later changes made through the caller's list
     * show here and change this group's hash code.
     */
    private final List customFieldList;
    private final String groupName;

    public CustomFieldGroup(String groupName, List customFieldList) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(customFieldList, "customFieldList");
        this.groupName = groupName;
        this.customFieldList = customFieldList;
    }

    public final List getCustomFieldList() {
        return this.customFieldList;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomFieldGroup)) {
            return false;
        }
        CustomFieldGroup customFieldGroup = (CustomFieldGroup) other;
        if (!Intrinsics.areEqual(this.groupName, customFieldGroup.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customFieldList, customFieldGroup.customFieldList)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The result is the name hash times 31 plus the list hash; for example, a name hash of 2
        // and a list hash of 1 give 2 * 31 + 1 = 63.
        return (this.groupName.hashCode() * 31) + this.customFieldList.hashCode();
    }

    public String toString() {
        return "CustomFieldGroup(groupName=" + this.groupName + ", customFieldList=" + this.customFieldList + ")";
    }
}
