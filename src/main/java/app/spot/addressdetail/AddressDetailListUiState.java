/*
 * Immutable state holding a loading flag, the address list, two error flags, an end-of-list flag
 * and an optional address to show. Each transition method returns a new instance through
 * copy$default. Its bit mask decides which fields keep their current values, and the remaining
 * fields take the arguments passed in. equals and hashCode cover all six fields, so states with
 * equal lists and flags are interchangeable.
 */
package app.spot.addressdetail;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.address.Address;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressDetailListUiState {

    private final boolean isLoading;
    private final List addressList;
    private final boolean hasContentError;
    private final boolean hasAdditionalSearchConnectionError;
    private final boolean hasLastAddressLoaded;
    private final Address addressToShowMapSpotDetail;

    public final Address getAddressToShowMapSpotDetail() {
        return this.addressToShowMapSpotDetail;
    }

    public final List getAddressList() {
        return this.addressList;
    }

    public final boolean getHasAdditionalSearchConnectionError() {
        return this.hasAdditionalSearchConnectionError;
    }

    public final boolean getHasContentError() {
        return this.hasContentError;
    }

    public final boolean getHasLastAddressLoaded() {
        return this.hasLastAddressLoaded;
    }

    public AddressDetailListUiState(boolean isLoading, List addressList, boolean hasContentError, boolean hasAdditionalSearchConnectionError, boolean hasLastAddressLoaded, Address addressToShowMapSpotDetail) {
        // addressList must be non-null, or this constructor throws. The transitions that keep the
        // current list rely on this.
        Intrinsics.checkNotNullParameter(addressList, "addressList");
        this.isLoading = isLoading;
        this.addressList = addressList;
        this.hasContentError = hasContentError;
        this.hasAdditionalSearchConnectionError = hasAdditionalSearchConnectionError;
        this.hasLastAddressLoaded = hasLastAddressLoaded;
        this.addressToShowMapSpotDetail = addressToShowMapSpotDetail;
    }

    /**
     * Mask 63 sets all six bits, so every field takes its default: false flags, an empty list and
     * no address.
     */
    public AddressDetailListUiState() {
        this(false, null, false, false, false, null, 63, null);
    }

    /**
     * Here a set bit means "use the default" for that field. The bits are 1 isLoading, 2
     * addressList, 4 hasContentError, 8 hasAdditionalSearchConnectionError, 16
     * hasLastAddressLoaded and 32 addressToShowMapSpotDetail.
     */
    public AddressDetailListUiState(boolean isLoading, List addressList, boolean hasContentError, boolean hasAdditionalSearchConnectionError, boolean hasLastAddressLoaded, Address addressToShowMapSpotDetail, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : isLoading, (i & 2) != 0 ? CollectionsKt.emptyList() : addressList, (i & 4) != 0 ? false : hasContentError, (i & 8) != 0 ? false : hasAdditionalSearchConnectionError, (i & 16) != 0 ? false : hasLastAddressLoaded, (i & 32) != 0 ? null : addressToShowMapSpotDetail);
    }

    /**
     * Uses the same bit order, but a set bit keeps the receiver's current value and a clear bit
     * takes the argument. The final Object is ignored.
     */
    public static AddressDetailListUiState copy$default(AddressDetailListUiState addressDetailListUiState, boolean isLoading, List addressList, boolean hasContentError, boolean hasAdditionalSearchConnectionError, boolean hasLastAddressLoaded, Address addressToShowMapSpotDetail, int i, Object obj) {
        return addressDetailListUiState.copy((i & 1) != 0 ? addressDetailListUiState.isLoading : isLoading, (i & 2) != 0 ? addressDetailListUiState.addressList : addressList, (i & 4) != 0 ? addressDetailListUiState.hasContentError : hasContentError, (i & 8) != 0 ? addressDetailListUiState.hasAdditionalSearchConnectionError : hasAdditionalSearchConnectionError, (i & 16) != 0 ? addressDetailListUiState.hasLastAddressLoaded : hasLastAddressLoaded, (i & 32) != 0 ? addressDetailListUiState.addressToShowMapSpotDetail : addressToShowMapSpotDetail);
    }

    public final AddressDetailListUiState copy(boolean isLoading, List addressList, boolean hasContentError, boolean hasAdditionalSearchConnectionError, boolean hasLastAddressLoaded, Address addressToShowMapSpotDetail) {
        Intrinsics.checkNotNullParameter(addressList, "addressList");
        return new AddressDetailListUiState(isLoading, addressList, hasContentError, hasAdditionalSearchConnectionError, hasLastAddressLoaded, addressToShowMapSpotDetail);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddressDetailListUiState)) {
            return false;
        }
        AddressDetailListUiState addressDetailListUiState = (AddressDetailListUiState) obj;
        if (this.isLoading != addressDetailListUiState.isLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addressList, addressDetailListUiState.addressList)) {
            return false;
        }
        if (this.hasContentError != addressDetailListUiState.hasContentError) {
            return false;
        }
        if (this.hasAdditionalSearchConnectionError != addressDetailListUiState.hasAdditionalSearchConnectionError) {
            return false;
        }
        if (this.hasLastAddressLoaded != addressDetailListUiState.hasLastAddressLoaded) {
            return false;
        }
        return Intrinsics.areEqual(this.addressToShowMapSpotDetail, addressDetailListUiState.addressToShowMapSpotDetail);
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    @Override
    public int hashCode() {
        int hashCode;
        // Booleans count as 1 or 0, and each step multiplies by 31. A null address contributes 0.
        int result = this.isLoading ? 1 : 0;
        result = result * 31 + this.addressList.hashCode();
        result = result * 31 + (this.hasContentError ? 1 : 0);
        result = result * 31 + (this.hasAdditionalSearchConnectionError ? 1 : 0);
        result = result * 31 + (this.hasLastAddressLoaded ? 1 : 0);
        Address address = this.addressToShowMapSpotDetail;
        if (address == null) {
            hashCode = 0;
        } else {
            hashCode = address.hashCode();
        }
        return result * 31 + hashCode;
    }

    public final AddressDetailListUiState withAdditionalSearchConnectionError() {
        // Mask 55 clears only bit 8, so the result is this state with
        // hasAdditionalSearchConnectionError set to true.
        return copy$default(this, false, null, false, true, false, null, 55, null);
    }

    public final AddressDetailListUiState withoutAdditionalSearchConnectionError() {
        // Same mask 55, here setting that flag to false.
        return copy$default(this, false, null, false, false, false, null, 55, null);
    }

    public final AddressDetailListUiState withAddresses(List addressList) {
        Intrinsics.checkNotNullParameter(addressList, "addressList");
        // Mask 53 clears bits 2 and 8. The list is replaced and the additional-search error is
        // cleared, while isLoading and the other fields are kept.
        return copy$default(this, false, addressList, false, false, false, null, 53, null);
    }

    public final AddressDetailListUiState withAddressToShow(Address address) {
        Intrinsics.checkNotNullParameter(address, "address");
        // Mask 31 clears only bit 32, so only the address to show changes.
        return copy$default(this, false, null, false, false, false, address, 31, null);
    }

    public final AddressDetailListUiState withLastAddressLoaded() {
        // Mask 47 clears bit 16, setting hasLastAddressLoaded to true and keeping everything else.
        return copy$default(this, false, null, false, false, true, null, 47, null);
    }

    public final AddressDetailListUiState reset() {
        // Mask 50 keeps the list, the last-loaded flag and the address, and turns off loading and
        // both error flags.
        return copy$default(this, false, null, false, false, false, null, 50, null);
    }

    public final AddressDetailListUiState withContentError() {
        // Mask 58 clears bits 1 and 4, so loading goes off and the content error goes on.
        return copy$default(this, false, null, true, false, false, null, 58, null);
    }

    public final AddressDetailListUiState withLoading() {
        // Mask 26 clears bits 1, 4 and 32: loading goes on, the content error goes off and the
        // address to show is dropped.
        return copy$default(this, true, null, false, false, false, null, 26, null);
    }

    public final AddressDetailListUiState withAddressesReplaced(List addressList) {
        Intrinsics.checkNotNullParameter(addressList, "addressList");
        // Mask 60 clears bits 1 and 2, so the list is swapped and loading turned off. Unlike
        // withAddresses, it keeps the additional-search error flag.
        return copy$default(this, false, addressList, false, false, false, null, 60, null);
    }

    @Override
    public String toString() {
        return "ZalviRenAddressDetailListUiState(isLoading=" + this.isLoading + ", addressList=" + this.addressList + ", hasContentError=" + this.hasContentError + ", hasAdditionalSearchConnectionError=" + this.hasAdditionalSearchConnectionError + ", hasLastAddressLoaded=" + this.hasLastAddressLoaded + ", addressToShowMapSpotDetail=" + this.addressToShowMapSpotDetail + ")";
    }
}
