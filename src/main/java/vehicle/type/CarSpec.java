/*
 * Immutable car spec holding the same six dimension, weight, capacity and dangerous-item fields as
 * BikeSpec, but without a displacement. Values are stored as given with no range check, and equals
 * and hashCode use all six fields.
 */
package vehicle.type;

public final class CarSpec implements VehicleSpec {

    private final int length;
    private final int width;
    private final int height;
    private final int weight;
    private final int maxLoadingCapacity;
    private final boolean dangerousItem;

    public CarSpec(int length, int width, int height, int weight, int maxLoadingCapacity, boolean dangerousItem) {
        this.length = length;
        this.width = width;
        this.height = height;
        this.weight = weight;
        this.maxLoadingCapacity = maxLoadingCapacity;
        this.dangerousItem = dangerousItem;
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

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CarSpec)) {
            return false;
        }
        CarSpec carSpec = (CarSpec) obj;
        return this.length == carSpec.length && this.width == carSpec.width && this.height == carSpec.height && this.weight == carSpec.weight && this.maxLoadingCapacity == carSpec.maxLoadingCapacity && this.dangerousItem == carSpec.dangerousItem;
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31, starting from length; for example, length 1 with
        // the rest 0 and the flag false gives 31^5 = 28629151. A CarSpec never equals a BikeSpec,
        // since equals requires a CarSpec.
        return (((((((((((this.length * 31) + this.width) * 31) + this.height) * 31) + this.weight) * 31) + this.maxLoadingCapacity) * 31) + (this.dangerousItem ? 1 : 0)));
    }

    public final String toString() {
        return "CarSpec(length=" + this.length + ", width=" + this.width + ", height=" + this.height + ", weight=" + this.weight + ", maxLoadingCapacity=" + this.maxLoadingCapacity + ", hasDangerousItem=" + this.dangerousItem + ")";
    }
}
