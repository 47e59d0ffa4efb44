/*
 * Immutable screen state for an address detail view: an optional address plus loading,
 * search-error, map-scrolled and close flags. Each with* method builds the next state through
 * copyDefault, whose mask says which fields are kept from the current state. The isNoAddress*
 * getters derive what to show while the address is absent, and in them map scrolling takes
 * precedence over loading and search error. All five fields are compared, hashed and printed
 * together.
 */
package app.mapposition;

import app.address.Address;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapPositionAddressDetailUiState {
    private final Address address;
    private final boolean isLoading;
    private final boolean isSearchResultError;
    private final boolean isMapScrolled;
    private final boolean shouldClose;

    public MapPositionAddressDetailUiState(Address address, boolean isLoading, boolean isSearchResultError, boolean isMapScrolled, boolean shouldClose) {
        this.address = address;
        this.isLoading = isLoading;
        this.isSearchResultError = isSearchResultError;
        this.isMapScrolled = isMapScrolled;
        this.shouldClose = shouldClose;
    }

    /**
     * Here a set mask bit means the default (null or false) is used instead of the argument: bit 1
     * is address, 2 isLoading, 4 isSearchResultError, 8 isMapScrolled and 16 shouldClose. For
     * example, mask 6 with both flags passed as true gives false for loading and for error.
     */
    public MapPositionAddressDetailUiState(Address address, boolean isLoading, boolean isSearchResultError, boolean isMapScrolled, boolean shouldClose, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : address, (mask & 2) != 0 ? false : isLoading, (mask & 4) != 0 ? false : isSearchResultError, (mask & 8) != 0 ? false : isMapScrolled, (mask & 16) != 0 ? false : shouldClose);
    }

    public final Address getAddress() {
        return this.address;
    }

    public final boolean isNoAddressLoading() {
        // Example: with address null, isMapScrolled true and isLoading true this returns false,
        // while isNoAddressMapScrolled returns true.
        return this.address == null && !this.isMapScrolled && this.isLoading;
    }

    public final boolean isNoAddressSearchError() {
        return this.address == null && !this.isMapScrolled && this.isSearchResultError;
    }

    public final boolean isNoAddressMapScrolled() {
        return this.address == null && this.isMapScrolled;
    }

    public final boolean getShouldClose() {
        return this.shouldClose;
    }

    public final MapPositionAddressDetailUiState withLoading() {
        // Mask 24 is 8+16, so isMapScrolled and shouldClose are kept from this state, the address
        // becomes null, loading becomes true and error false. If the map was already scrolled,
        // isNoAddressLoading stays false.
        return copyDefault(this, null, true, false, false, false, 24, null);
    }

    public final MapPositionAddressDetailUiState withSearchResultError() {
        // Also mask 24: clears the address and loading, sets the error, and keeps the scrolled and
        // close flags.
        return copyDefault(this, null, false, true, false, false, 24, null);
    }

    public final MapPositionAddressDetailUiState withMapScrolled(boolean isMapScrolled) {
        // Mask 23 is 1+2+4+16, so only isMapScrolled is replaced; address, loading, error and
        // shouldClose carry over.
        return copyDefault(this, null, false, false, isMapScrolled, false, 23, null);
    }

    public final MapPositionAddressDetailUiState withShouldClose() {
        // Mask 15 is 1+2+4+8, so every field is kept except shouldClose, which becomes true.
        return copyDefault(this, null, false, false, false, true, 15, null);
    }

    public final MapPositionAddressDetailUiState withAddress(Address address) {
        Intrinsics.checkNotNullParameter(address, "address");
        // Mask 24 again: sets the address, clears loading and error, and keeps the scrolled and
        // close flags.
        return copyDefault(this, address, false, false, false, false, 24, null);
    }

    public final boolean getMapScrolled() {
        return this.isMapScrolled;
    }

    public final MapPositionAddressDetailUiState copy(Address address, boolean isLoading, boolean isSearchResultError, boolean isMapScrolled, boolean shouldClose) {
        return new MapPositionAddressDetailUiState(address, isLoading, isSearchResultError, isMapScrolled, shouldClose);
    }

    public static MapPositionAddressDetailUiState copyDefault(MapPositionAddressDetailUiState mapPositionAddressDetailUiState, Address address, boolean isLoading, boolean isSearchResultError, boolean isMapScrolled, boolean shouldClose, int mask, Object obj) {
        // This is the opposite of the masked constructor: a set bit takes the field from the given
        // state, and a clear bit takes the argument. The trailing Object is ignored.
        if ((mask & 1) != 0) {
            address = mapPositionAddressDetailUiState.address;
        }
        if ((mask & 2) != 0) {
            isLoading = mapPositionAddressDetailUiState.isLoading;
        }
        if ((mask & 4) != 0) {
            isSearchResultError = mapPositionAddressDetailUiState.isSearchResultError;
        }
        if ((mask & 8) != 0) {
            isMapScrolled = mapPositionAddressDetailUiState.isMapScrolled;
        }
        if ((mask & 16) != 0) {
            shouldClose = mapPositionAddressDetailUiState.shouldClose;
        }
        return mapPositionAddressDetailUiState.copy(address, isLoading, isSearchResultError, isMapScrolled, shouldClose);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPositionAddressDetailUiState)) {
            return false;
        }
        MapPositionAddressDetailUiState mapPositionAddressDetailUiState = (MapPositionAddressDetailUiState) obj;
        if (!Intrinsics.areEqual(this.address, mapPositionAddressDetailUiState.address) || this.isLoading != mapPositionAddressDetailUiState.isLoading || this.isSearchResultError != mapPositionAddressDetailUiState.isSearchResultError || this.isMapScrolled != mapPositionAddressDetailUiState.isMapScrolled || this.shouldClose != mapPositionAddressDetailUiState.shouldClose) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Address address = this.address;
        int result = ((address == null ? 0 : address.hashCode()) * 31) + (this.isLoading ? 1 : 0);
        result = (result * 31) + (this.isSearchResultError ? 1 : 0);
        result = (result * 31) + (this.isMapScrolled ? 1 : 0);
        return (result * 31) + (this.shouldClose ? 1 : 0);
    }

    public String toString() {
        return "MapPositionAddressDetailUiState(address=" + this.address + ", isLoading=" + this.isLoading + ", isSearchResultError=" + this.isSearchResultError + ", isMapScrolled=" + this.isMapScrolled + ", shouldClose=" + this.shouldClose + ")";
    }
}
