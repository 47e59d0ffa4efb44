/*
 * Immutable value made of seven ints and one flag. The copy constructor and the value-based equals
 * and hashCode let two instances with the same fields stand for each other, including as keys in
 * hashed collections.
 */
package com.sysazo.components.map3.render.manager.soldavo;

/**
 * The vehicle the regulations are shown for: its regulation type, toll segment, size, weight,
 * load and whether it carries dangerous goods. Equal params ask for the same data.
 */
public class NTSoldaVoVehicleParam {

    private final int regulationType;
    private final int tollSegment;
    private final int length;
    private final int width;
    private final int height;
    private final int weight;
    private final int maxLoadingCapacity;
    private final boolean dangerousItem;

    public NTSoldaVoVehicleParam(int regulationType, int tollSegment, int length, int width, int height,
                                 int weight, int maxLoadingCapacity, boolean dangerousItem) {
        this.regulationType = regulationType;
        this.tollSegment = tollSegment;
        this.length = length;
        this.width = width;
        this.height = height;
        this.weight = weight;
        this.maxLoadingCapacity = maxLoadingCapacity;
        this.dangerousItem = dangerousItem;
    }

    /**
     * Copies every field through the main constructor; all fields are primitives, so the copy
     * shares nothing with other.
     */
    public NTSoldaVoVehicleParam(NTSoldaVoVehicleParam other) {
        this(other.regulationType, other.tollSegment, other.length, other.width, other.height,
                other.weight, other.maxLoadingCapacity, other.dangerousItem);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTSoldaVoVehicleParam)) {
            return false;
        }
        NTSoldaVoVehicleParam other = (NTSoldaVoVehicleParam) o;
        // All eight fields must match, so two params that differ only in dangerousItem are
        // unequal.
        return regulationType == other.regulationType && tollSegment == other.tollSegment
                && length == other.length && width == other.width && height == other.height
                && weight == other.weight && maxLoadingCapacity == other.maxLoadingCapacity
                && dangerousItem == other.dangerousItem;
    }

    @Override
    public int hashCode() {
        // Folds each field in declaration order with the usual 31 multiplier, so equal params
        // always give equal hashes, and int overflow simply wraps. For example, regulationType 1
        // with every other field 0 and false gives 31^7 = 27512614111, which wraps to 1742810335.
        int result = regulationType;
        result = 31 * result + tollSegment;
        result = 31 * result + length;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + weight;
        result = 31 * result + maxLoadingCapacity;
        // The flag counts as 1 when set and 0 when not, matching the field's use in equals.
        result = 31 * result + (dangerousItem ? 1 : 0);
        return result;
    }
}
