/*
 * Holds a list of CarType entries and resolves a type code to a CarType. When the code is null,
 * empty or unknown, it falls back to the entry marked shouldUseByDefault. Both searches scan the
 * list in order and take the first match, so duplicate codes or several default entries resolve to
 * the earliest one. If no entry is marked as default, a fallback lookup throws
 * IllegalStateException. The list is kept by reference, not copied.
 */
package vehicle.type;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarTypeMasters {
    /**
     * Raw list whose elements are cast to CarType during lookup, so an element of any other type
     * fails with ClassCastException.
     */
    private final List carTypeList;

    public CarTypeMasters(List carTypeList) {
        Intrinsics.checkNotNullParameter(carTypeList, "carTypeList");
        this.carTypeList = carTypeList;
    }

    private final CarType findCarType(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        Iterator iterator = this.carTypeList.iterator();
        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
            if (Intrinsics.areEqual(((CarType) found).getCarTypeCode(), value)) {
                break;
            }
        }
        return (CarType) found;
    }

    private final CarType findDefaultCarType() {
        Iterator iterator = this.carTypeList.iterator();
        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
            if (((CarType) found).shouldUseByDefault()) {
                break;
            }
        }
        CarType carType = (CarType) found;
        if (carType != null) {
            return carType;
        }
        throw new IllegalStateException("No Default CarTypeValue");
    }

    public final CarType getCarType(String carTypeCode) {
        CarType carType = findCarType(carTypeCode);
        // Example: getCarType("") skips the code search and returns the default entry, while a
        // code that matches an entry returns that entry even if it is not the default.
        return carType == null ? findDefaultCarType() : carType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CarTypeMasters) && Intrinsics.areEqual(this.carTypeList, ((CarTypeMasters) obj).carTypeList);
    }

    public final int hashCode() {
        return this.carTypeList.hashCode();
    }

    public final String toString() {
        return "CarTypeMasters(carTypeList=" + this.carTypeList + ")";
    }
}
