/*
 * Wraps one non-null address as a spot detail provider and builds a new AddressItemValue from it
 * on each getSpotDetailValue call. Equality and hashing depend only on the wrapped address, so two
 * providers over equal addresses are interchangeable as map keys or set members.
 */
package app.obvinor;

import app.address.Address;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.AddressItemValue;
import kotlin.jvm.internal.Intrinsics;

final class AddressSpotDetailProvider implements SpotDetailProvider {

    private final Address address;

    public AddressSpotDetailProvider(Address address) {
        Intrinsics.checkNotNullParameter(address, "address");
        this.address = address;
    }

    @Override
    public AbsSpotDetailValue getSpotDetailValue() {
        // No value is cached, so each call returns a distinct object built from the same address.
        return new AddressItemValue(address);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddressSpotDetailProvider)) {
            return false;
        }
        AddressSpotDetailProvider other = (AddressSpotDetailProvider) o;
        if (!Intrinsics.areEqual(address, other.address)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return "ParameterizedAddressProvider(address=" + address + ")";
    }

}
