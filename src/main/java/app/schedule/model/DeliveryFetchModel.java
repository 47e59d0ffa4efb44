/*
 * Bundles one Delivery with the list of matters fetched for it into an immutable value whose
 * equality, hash and text form all derive from both fields. Both arguments are null-checked at
 * construction, so neither getter ever returns null.
 */
package app.schedule.model;

import delivery2.Delivery;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryFetchModel {
    private final Delivery delivery;
    private final List matterList;

    public DeliveryFetchModel(Delivery delivery, List matterList) {
        // Each check fails fast with an exception naming the parameter, so a null never reaches
        // the fields.
        Intrinsics.checkNotNullParameter(delivery, "delivery");
        Intrinsics.checkNotNullParameter(matterList, "matterList");
        this.delivery = delivery;
        // The list reference is stored as given with no copy, so later changes made by the caller
        // show through the getter and alter equals and hashCode.
        this.matterList = matterList;
    }

    public final Delivery getDelivery() {
        return this.delivery;
    }

    public final List getMatterList() {
        return this.matterList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeliveryFetchModel)) {
            return false;
        }
        DeliveryFetchModel other = (DeliveryFetchModel) o;
        if (!Intrinsics.areEqual(this.delivery, other.delivery)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matterList, other.matterList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a delivery with hash 2 and an empty list (List hash 1) gives 2*31+1 = 63; int
        // overflow wraps silently.
        return this.delivery.hashCode() * 31 + this.matterList.hashCode();
    }

    @Override
    public String toString() {
        return "DeliveryFetchModel(delivery=" + this.delivery + ", matterList=" + this.matterList + ")";
    }
}
