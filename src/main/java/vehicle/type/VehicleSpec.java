/*
 * Common read-only view of vehicle dimensions, weight, capacity and a dangerous-item flag, shared
 * by CarSpec and BikeSpec.
 */
package vehicle.type;

public interface VehicleSpec {
    int getLength();

    int getWidth();

    int getHeight();

    int getWeight();

    int getMaxLoadingCapacity();

    boolean hasDangerousItem();
}
