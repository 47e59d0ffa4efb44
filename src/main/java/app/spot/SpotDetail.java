/*
 * Holds one spot's details as an immutable value: address, address code, provider name, spot ID
 * and a list of info entries. Equality, hash and text form cover all five fields, but only the
 * provider name and the info list have getters.
 */
package app.spot;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SpotDetail {
    @NonNull
    private final String address;

    @NonNull
    private final String addressCode;

    @NonNull
    private final String detailProviderName;

    @NonNull
    private final String detailSpotId;

    @NonNull
    private final List info;

    /**
     * Every argument is null-checked. The info list is stored as the same reference, so later
     * changes the caller makes to it show through getInfo and alter equality and hash.
     */
    public SpotDetail(@NonNull String address, @NonNull String addressCode, @NonNull String detailProviderName, @NonNull String detailSpotId, @NonNull List info) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(addressCode, "addressCode");
        Intrinsics.checkNotNullParameter(detailProviderName, "detailProviderName");
        Intrinsics.checkNotNullParameter(detailSpotId, "detailSpotId");
        Intrinsics.checkNotNullParameter(info, "info");
        this.address = address;
        this.addressCode = addressCode;
        this.detailProviderName = detailProviderName;
        this.detailSpotId = detailSpotId;
        this.info = info;
    }

    @NonNull
    public String toString() {
        return "SpotDetail(address=" + this.address + ", addressCode=" + this.addressCode + ", detailProviderName=" + this.detailProviderName + ", detailSpotId=" + this.detailSpotId + ", info=" + this.info + ")";
    }

    public int hashCode() {
        // Folds the five field hashes left to right, multiplying the running total by 31 before
        // adding each one, in the same field order as equals.
        return (((((((this.address.hashCode() * 31) + this.addressCode.hashCode()) * 31) + this.detailProviderName.hashCode()) * 31) + this.detailSpotId.hashCode()) * 31) + this.info.hashCode();
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpotDetail)) {
            return false;
        }
        SpotDetail spotDetail = (SpotDetail) obj;
        // Fields are compared in declaration order and the first mismatch ends the check; the info
        // lists are compared with their own equals.
        return Intrinsics.areEqual(this.address, spotDetail.address) && Intrinsics.areEqual(this.addressCode, spotDetail.addressCode) && Intrinsics.areEqual(this.detailProviderName, spotDetail.detailProviderName) && Intrinsics.areEqual(this.detailSpotId, spotDetail.detailSpotId) && Intrinsics.areEqual(this.info, spotDetail.info);
    }

    @NonNull
    public final String getDetailProviderName() {
        return this.detailProviderName;
    }

    @NonNull
    public final List getInfo() {
        return this.info;
    }
}
