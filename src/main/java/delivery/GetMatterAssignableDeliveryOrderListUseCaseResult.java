/*
 * Result holder pairing a non-null list of registered delivery orders with the next order number,
 * compared and hashed as a value.
 */
package delivery;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GetMatterAssignableDeliveryOrderListUseCaseResult {
    private final List registeredDeliveryOrderList;
    /**
     * Kept as a plain int with no range check.
     */
    private final int nextRegisterOrder;

    public GetMatterAssignableDeliveryOrderListUseCaseResult(List registeredDeliveryOrderList, int nextRegisterOrder) {
        // A null list fails here; the list is kept by reference, not copied.
        Intrinsics.checkNotNullParameter(registeredDeliveryOrderList, "registeredDeliveryOrderList");
        this.registeredDeliveryOrderList = registeredDeliveryOrderList;
        this.nextRegisterOrder = nextRegisterOrder;
    }

    public final int getNextRegisterOrder() {
        return nextRegisterOrder;
    }

    public final List getRegisteredDeliveryOrderList() {
        return registeredDeliveryOrderList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof GetMatterAssignableDeliveryOrderListUseCaseResult))
            return false;
        GetMatterAssignableDeliveryOrderListUseCaseResult other2 = (GetMatterAssignableDeliveryOrderListUseCaseResult) other;
        // List equality is element by element and order-sensitive under the List contract.
        if (!Intrinsics.areEqual(registeredDeliveryOrderList, other2.registeredDeliveryOrderList))
            return false;
        if (nextRegisterOrder != other2.nextRegisterOrder)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // An empty list hashes to 1 under the List contract, so an empty list with
        // nextRegisterOrder 3 gives 1*31+3 = 34.
        return (registeredDeliveryOrderList.hashCode() * 31) + Integer.hashCode(nextRegisterOrder);
    }

    @Override
    public String toString() {
        return "GetMatterAssignableDeliveryOrderListUseCaseResult(registeredDeliveryOrderList=" + registeredDeliveryOrderList + ", nextRegisterOrder=" + nextRegisterOrder + ")";
    }
}
