/*
 * Immutable bike spec: an engine Displacement plus the dimensions, weight, load capacity and
 * dangerous-item flag exposed by VehicleSpec. The constructor rejects a null displacement, but it
 * stores the ints without any range or sign check. Equality compares all seven fields, with
 * displacement compared through its own equals: two Defined values with the same number match, and
 * Undefined matches only its single instance.
 */
package vehicle.type;

import kotlin.jvm.internal.Intrinsics;

public final class BikeSpec implements VehicleSpec {

    private final Displacement displacement;
    private final int length;
    private final int width;
    private final int height;
    private final int weight;
    private final int maxLoadingCapacity;
    private final boolean dangerousItem;

    public BikeSpec(Displacement displacement, int length, int width, int height, int weight, int maxLoadingCapacity, boolean dangerousItem) {
        Intrinsics.checkNotNullParameter(displacement, "displacement");
        this.displacement = displacement;
        this.length = length;
        this.width = width;
        this.height = height;
        this.weight = weight;
        this.maxLoadingCapacity = maxLoadingCapacity;
        this.dangerousItem = dangerousItem;
    }

    public final Displacement getDisplacement() {
        return this.displacement;
    }

    public int getLength() {
        return this.length;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWeight() {
        return this.weight;
    }

    public int getMaxLoadingCapacity() {
        return this.maxLoadingCapacity;
    }

    public boolean hasDangerousItem() {
        return this.dangerousItem;
    }

    public final int hashCode() {
        // Starts from the displacement hash and folds in each int and then the flag with
        // multiplier 31, in field order; overflow wraps silently. For example, Defined(1) with
        // every int 0 and the flag false gives 1*31^6 = 887503681.
        int hashCode = this.displacement.hashCode();
        return ((((((((((((this.length + (hashCode * 31)) * 31) + this.width) * 31) + this.height) * 31) + this.weight) * 31) + this.maxLoadingCapacity) * 31) + (this.dangerousItem ? 1 : 0)));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BikeSpec)) {
            return false;
        }
        BikeSpec bikeSpec = (BikeSpec) obj;
        return Intrinsics.areEqual(this.displacement, bikeSpec.displacement) && this.length == bikeSpec.length && this.width == bikeSpec.width && this.height == bikeSpec.height && this.weight == bikeSpec.weight && this.maxLoadingCapacity == bikeSpec.maxLoadingCapacity && this.dangerousItem == bikeSpec.dangerousItem;
    }

    public final String toString() {
        return "BikeSpec(displacement=" + this.displacement + ", length=" + this.length + ", width=" + this.width + ", height=" + this.height + ", weight=" + this.weight + ", maxLoadingCapacity=" + this.maxLoadingCapacity + ", hasDangerousItem=" + this.dangerousItem + ")";
    }
}
