/*
 * Turns a custom-field code scan result and its display settings into a parcelable UI model, then
 * renders that model as multi-line text. Companion.fromScanResult keeps only the recognized items
 * whose merging item number the setting marks visible. It maps each kept item to a
 * CustomFieldDescriptionUiModel and copies the three codes, replacing null with an empty string.
 * buildDisplayText emits a labeled line for each visible code, followed by one line per
 * description. writeToParcel and Creator.createFromParcel must write and read the fields in the
 * same order, nested descriptions included.
 */
package app.codescan4;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.customfieldscan.CustomFieldCodeScanDisplaySetting;
import app.customfieldscan.CustomFieldCodeScanResult;
import app.customfieldscan.CustomFieldRecognizedItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.sequences.SequencesKt;

public final class CodeScanCustomFieldResultUiModel implements Parcelable {
    public static final Companion COMPANION = new Companion(null);
    public static final Parcelable.Creator<CodeScanCustomFieldResultUiModel> CREATOR = new Creator();
    private final String barcodeValue;
    /**
     * Holds CustomFieldDescriptionUiModel elements; buildDisplayText and writeToParcel cast each
     * element to that type.
     */
    private final List customFieldDescriptionList;
    private final String customerCode;
    /**
     * The three visibility flags only decide which code lines buildDisplayText emits; hidden codes
     * are still stored, parceled and compared in equals.
     */
    private final boolean isCustomerCodeVisible;
    private final boolean isMatterCodeVisible;
    private final boolean isVisitCodeVisible;
    private final String matterCode;
    private final String visitCode;

    /**
     * Every string and the list must be non-null; fromScanResult maps missing codes to empty
     * strings to meet this, and a null string read from a parcel is rejected here.
     */
    public CodeScanCustomFieldResultUiModel(String barcodeValue, String matterCode, boolean isMatterCodeVisible, String visitCode, boolean isVisitCodeVisible, String customerCode, boolean isCustomerCodeVisible, List customFieldDescriptionList) {
        Intrinsics.checkNotNullParameter(barcodeValue, "barcodeValue");
        Intrinsics.checkNotNullParameter(matterCode, "matterCode");
        Intrinsics.checkNotNullParameter(visitCode, "visitCode");
        Intrinsics.checkNotNullParameter(customerCode, "customerCode");
        Intrinsics.checkNotNullParameter(customFieldDescriptionList, "customFieldDescriptionList");
        this.barcodeValue = barcodeValue;
        this.matterCode = matterCode;
        this.isMatterCodeVisible = isMatterCodeVisible;
        this.visitCode = visitCode;
        this.isVisitCodeVisible = isVisitCodeVisible;
        this.customerCode = customerCode;
        this.isCustomerCodeVisible = isCustomerCodeVisible;
        this.customFieldDescriptionList = customFieldDescriptionList;
    }

    public final String getBarcodeValue() {
        return this.barcodeValue;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two models are equal only when all eight fields match; the list is compared with its own
        // equals, so element order counts.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodeScanCustomFieldResultUiModel)) {
            return false;
        }
        CodeScanCustomFieldResultUiModel codeScanCustomFieldResultUiModel = (CodeScanCustomFieldResultUiModel) obj;
        if (!Intrinsics.areEqual(this.barcodeValue, codeScanCustomFieldResultUiModel.barcodeValue) || !Intrinsics.areEqual(this.matterCode, codeScanCustomFieldResultUiModel.matterCode) || this.isMatterCodeVisible != codeScanCustomFieldResultUiModel.isMatterCodeVisible || !Intrinsics.areEqual(this.visitCode, codeScanCustomFieldResultUiModel.visitCode) || this.isVisitCodeVisible != codeScanCustomFieldResultUiModel.isVisitCodeVisible || !Intrinsics.areEqual(this.customerCode, codeScanCustomFieldResultUiModel.customerCode) || this.isCustomerCodeVisible != codeScanCustomFieldResultUiModel.isCustomerCodeVisible || !Intrinsics.areEqual(this.customFieldDescriptionList, codeScanCustomFieldResultUiModel.customFieldDescriptionList)) {
            return false;
        }
        return true;
    }

    // Visible codes and custom field lines, one per line.
    public final String buildDisplayText() {
        String customerCodeLine = null;
        String matterCodeLine;
        // A hidden code yields null, which filterNotNull drops below, so no empty line appears for
        // it.
        if (this.isMatterCodeVisible) {
            matterCodeLine = "案件コード：" + this.matterCode;
        } else {
            matterCodeLine = null;
        }
        String visitCodeLine;
        if (this.isVisitCodeVisible) {
            visitCodeLine = "訪問先コード：" + this.visitCode;
        } else {
            visitCodeLine = null;
        }
        if (this.isCustomerCodeVisible) {
            customerCodeLine = "顧客コード：" + this.customerCode;
        }
        // Each element is cast to CustomFieldDescriptionUiModel here, so a list holding any other
        // type fails with ClassCastException.
        Iterable<CustomFieldDescriptionUiModel> iterable = this.customFieldDescriptionList;
        // collectionSizeOrDefault presizes the result to the list's size.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (CustomFieldDescriptionUiModel description : iterable) {
            arrayList.add(description.getDisplayText());
        }
        // Code lines come first in matter, visit, customer order, then descriptions in list order,
        // joined by newlines with no prefix or suffix; the limit of -1 turns off truncation, so
        // the ellipsis is never added. Example: matter visible as M1, visit hidden, customer
        // visible as C9 and one description A / B：1 give three lines: the matter label with M1,
        // the customer label with C9, then A / B：1. All flags off and an empty list give an empty
        // string.
        return SequencesKt.joinToString(SequencesKt.filterNotNull(SequencesKt.plus(SequencesKt.sequenceOf(new String[]{matterCodeLine, visitCodeLine, customerCodeLine}), (Iterable) arrayList)), "\n", "", "", -1, "...", null);
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields as equals with the multiply-by-31 scheme, each flag
        // adding 1 when true and 0 when false, so equal models hash alike.
        int hashCode = ((this.barcodeValue.hashCode() * 31) + this.matterCode.hashCode()) * 31;
        boolean visible = this.isMatterCodeVisible;
        if (visible) {
            visible = true;
        }
        hashCode = (((hashCode + (visible ? 1 : 0)) * 31) + this.visitCode.hashCode()) * 31;
        visible = this.isVisitCodeVisible;
        if (visible) {
            visible = true;
        }
        hashCode = ((hashCode + (visible ? 1 : 0)) * 31) + this.customerCode.hashCode();
        visible = this.isCustomerCodeVisible;
        if (visible) {
            visible = true;
        }
        return (((hashCode * 31) + (visible ? 1 : 0)) * 31) + this.customFieldDescriptionList.hashCode();
    }

    @Override
    public String toString() {
        String barcodeValue = this.barcodeValue;
        String matterCode = this.matterCode;
        boolean isMatterCodeVisible = this.isMatterCodeVisible;
        String visitCode = this.visitCode;
        boolean isVisitCodeVisible = this.isVisitCodeVisible;
        String customerCode = this.customerCode;
        boolean isCustomerCodeVisible = this.isCustomerCodeVisible;
        List list = this.customFieldDescriptionList;
        return "CodeScanCustomFieldResultUiModel(barcodeValue=" + barcodeValue + ", matterCode=" + matterCode + ", isMatterCodeVisible=" + isMatterCodeVisible + ", visitCode=" + visitCode + ", isVisitCodeVisible=" + isVisitCodeVisible + ", customerCode=" + customerCode + ", isCustomerCodeVisible=" + isCustomerCodeVisible + ", customFieldDescriptionList=" + list + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Kotlin null check reports the parcel under the name out.
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Field order here must match createFromParcel exactly: barcode, then each code followed
        // by its flag as 1 or 0, then the list size and each description in turn.
        parcel.writeString(this.barcodeValue);
        parcel.writeString(this.matterCode);
        parcel.writeInt(this.isMatterCodeVisible ? 1 : 0);
        parcel.writeString(this.visitCode);
        parcel.writeInt(this.isVisitCodeVisible ? 1 : 0);
        parcel.writeString(this.customerCode);
        parcel.writeInt(this.isCustomerCodeVisible ? 1 : 0);
        List<CustomFieldDescriptionUiModel> list = this.customFieldDescriptionList;
        // The size goes first so the reader knows how many nested descriptions follow; each
        // description writes its own three strings.
        parcel.writeInt(list.size());
        for (CustomFieldDescriptionUiModel description : list) {
            description.writeToParcel(parcel, i);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Both arguments must be non-null.
         */
        public final CodeScanCustomFieldResultUiModel fromScanResult(CustomFieldCodeScanResult customFieldCodeScanResult, CustomFieldCodeScanDisplaySetting customFieldCodeScanDisplaySetting) {
            String matterCode;
            String visitCode;
            String customerCode;
            Intrinsics.checkNotNullParameter(customFieldCodeScanResult, "scanResult");
            Intrinsics.checkNotNullParameter(customFieldCodeScanDisplaySetting, "displaySetting");
            Iterable<CustomFieldRecognizedItem> itemList = customFieldCodeScanResult.getItemList();
            Collection arrayList = new ArrayList();
            // Filtering keeps the scan's item order and keeps an item only when the setting
            // reports its merging item number as visible. Example: items numbered 1, 2 and 3 with
            // only 1 and 3 visible yield two descriptions, for 1 and then 3.
            for (Object next : itemList) {
                if (customFieldCodeScanDisplaySetting.isFieldVisible(((CustomFieldRecognizedItem) next).getMergingItemNumber())) {
                    arrayList.add(next);
                }
            }
            Iterable<CustomFieldRecognizedItem> iterable = (List) arrayList;
            Collection descriptionList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (CustomFieldRecognizedItem scannedItem : iterable) {
                descriptionList.add(CustomFieldDescriptionUiModel.COMPANION.fromScannedItem(scannedItem));
            }
            // Codes come from the scan and flags from the setting, so a hidden code still carries
            // its scanned value.
            String barcodeValue = customFieldCodeScanResult.getBarcode().getCode();
            matterCode = customFieldCodeScanResult.getMatterCode();
            boolean isMatterCodeVisible = customFieldCodeScanDisplaySetting.isMatterCodeVisible();
            visitCode = customFieldCodeScanResult.getVisitCode();
            boolean isVisitCodeVisible = customFieldCodeScanDisplaySetting.isVisitCodeVisible();
            customerCode = customFieldCodeScanResult.getCustomerCode();
            // Missing codes become empty strings so the constructor's non-null checks pass.
            return new CodeScanCustomFieldResultUiModel(barcodeValue, matterCode == null ? "" : matterCode, isMatterCodeVisible, visitCode == null ? "" : visitCode, isVisitCodeVisible, customerCode == null ? "" : customerCode, customFieldCodeScanDisplaySetting.isCustomerCodeVisible(), (List) descriptionList);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final CodeScanCustomFieldResultUiModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in exactly the order writeToParcel wrote.
            String barcodeValue = parcel.readString();
            String matterCode = parcel.readString();
            // Any nonzero int counts as true, matching the 1 written for a set flag.
            boolean isMatterCodeVisible = parcel.readInt() != 0;
            String visitCode = parcel.readString();
            boolean isVisitCodeVisible = parcel.readInt() != 0;
            String customerCode = parcel.readString();
            boolean isCustomerCodeVisible = parcel.readInt() != 0;
            int size = parcel.readInt();
            // A negative size from a corrupt parcel makes the ArrayList constructor throw.
            ArrayList list = new ArrayList(size);
            // Each description consumes its own three strings from the parcel, so the loop must
            // run exactly size times to keep later reads aligned.
            for (int i = 0; i != size; i++) {
                list.add(CustomFieldDescriptionUiModel.CREATOR.createFromParcel(parcel));
            }
            return new CodeScanCustomFieldResultUiModel(barcodeValue, matterCode, isMatterCodeVisible, visitCode, isVisitCodeVisible, customerCode, isCustomerCodeVisible, list);
        }

        @Override
        public final CodeScanCustomFieldResultUiModel[] newArray(int i) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator requires.
            return new CodeScanCustomFieldResultUiModel[i];
        }
    }
}
