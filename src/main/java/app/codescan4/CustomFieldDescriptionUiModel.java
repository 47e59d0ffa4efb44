/*
 * Holds one custom field's group name, field name and value for display, and precomputes the text
 * line shown for it. The constructor derives groupPath and displayText from the three inputs, so
 * only those three are compared, hashed and parceled, and a parcel round-trip rebuilds the derived
 * strings. Companion.fromScannedItem builds one from a recognized scan item.
 * CodeScanCustomFieldResultUiModel joins the displayText values of a list of these into its own
 * display text.
 */
package app.codescan4;

import android.os.Parcel;
import android.os.Parcelable;

import app.customfieldscan.CustomFieldRecognizedItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomFieldDescriptionUiModel implements Parcelable {
    public static final Companion COMPANION = new Companion(null);
    public static final Parcelable.Creator<CustomFieldDescriptionUiModel> CREATOR = new Creator();
    private final String customFieldName;
    private final String displayText;
    private final String groupName;
    private final String groupPath;
    private final String value;

    /**
     * All three arguments must be non-null.
     */
    public CustomFieldDescriptionUiModel(String groupName, String customFieldName, String value) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(customFieldName, "customFieldName");
        Intrinsics.checkNotNullParameter(value, "value");
        this.groupName = groupName;
        this.customFieldName = customFieldName;
        this.value = value;
        // Example: group A, field B and value 1 give the path A / B and the display text A / B：1,
        // with a full-width colon before the value.
        this.groupPath = groupName + " / " + customFieldName;
        this.displayText = this.groupPath + "：" + value;
    }

    public final String getDisplayText() {
        return this.displayText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomFieldDescriptionUiModel)) {
            return false;
        }
        CustomFieldDescriptionUiModel customFieldDescriptionUiModel = (CustomFieldDescriptionUiModel) obj;
        // The derived strings are left out because they follow from the three compared fields.
        if (!Intrinsics.areEqual(this.groupName, customFieldDescriptionUiModel.groupName) || !Intrinsics.areEqual(this.customFieldName, customFieldDescriptionUiModel.customFieldName) || !Intrinsics.areEqual(this.value, customFieldDescriptionUiModel.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 hash over the same three fields as equals.
        return (((this.groupName.hashCode() * 31) + this.customFieldName.hashCode()) * 31) + this.value.hashCode();
    }

    @Override
    public String toString() {
        String groupName = this.groupName;
        return "CustomFieldDescriptionUiModel(groupName=" + groupName + ", customFieldName=" + this.customFieldName + ", value=" + this.value + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The three strings are written in the order createFromParcel passes them to the
        // constructor.
        parcel.writeString(this.groupName);
        parcel.writeString(this.customFieldName);
        parcel.writeString(this.value);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final CustomFieldDescriptionUiModel fromScannedItem(CustomFieldRecognizedItem customFieldRecognizedItem) {
            Intrinsics.checkNotNullParameter(customFieldRecognizedItem, "scannedItem");
            // The value shown is the merge item's value text, not a raw value.
            return new CustomFieldDescriptionUiModel(customFieldRecognizedItem.getGroupName(), customFieldRecognizedItem.getCustomFieldName(), customFieldRecognizedItem.getMergeItem().getValueText());
        }
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final CustomFieldDescriptionUiModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads follow the write order of group
            // name, field name, then value; a null string makes the constructor's checks throw.
            return new CustomFieldDescriptionUiModel(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final CustomFieldDescriptionUiModel[] newArray(int i) {
            return new CustomFieldDescriptionUiModel[i];
        }
    }
}
