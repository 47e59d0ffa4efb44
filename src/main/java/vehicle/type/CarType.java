/*
 * Immutable vehicle type that ties an id and a code to a VehicleSpec, a RegulationType, a
 * WeightClass, a SwitchState and a WidePriority, plus a flag marking the default type. The
 * constructor rejects null for every reference argument, so the getters never return null.
 * CarTypeMasters looks types up by carTypeCode and falls back to the one whose shouldUseByDefault
 * is set.
 */
package vehicle.type;

import kotlin.jvm.internal.Intrinsics;

public final class CarType {
    private final int carTypeId;
    private final String carTypeCode;
    private final VehicleSpec spec;
    private final RegulationType regulationType;
    private final WeightClass tollSegment;
    private final boolean shouldUseByDefault;
    private final SwitchState unwarrantedRoad;
    private final WidePriority widePriority;

    public CarType(
            int id,
            String carTypeCode,
            VehicleSpec spec,
            RegulationType regulationType,
            WeightClass tollSegment,
            boolean shouldUseByDefault,
            SwitchState unwarrantedRoad,
            WidePriority widePriority) {
        Intrinsics.checkNotNullParameter(carTypeCode, "carTypeCode");
        Intrinsics.checkNotNullParameter(spec, "spec");
        Intrinsics.checkNotNullParameter(regulationType, "regulationType");
        Intrinsics.checkNotNullParameter(tollSegment, "tollSegment");
        Intrinsics.checkNotNullParameter(unwarrantedRoad, "unwarrantedRoad");
        Intrinsics.checkNotNullParameter(widePriority, "widePriority");
        // The constructor parameter id is stored as carTypeId; toString prints it as id.
        this.carTypeId = id;
        this.carTypeCode = carTypeCode;
        this.spec = spec;
        this.regulationType = regulationType;
        this.tollSegment = tollSegment;
        this.shouldUseByDefault = shouldUseByDefault;
        this.unwarrantedRoad = unwarrantedRoad;
        this.widePriority = widePriority;
    }

    public final int getCarTypeId() {
        return this.carTypeId;
    }

    public final RegulationType getRegulationType() {
        return this.regulationType;
    }

    public final String getCarTypeCode() {
        return this.carTypeCode;
    }

    public final VehicleSpec getSpec() {
        return this.spec;
    }

    public final WeightClass getTollSegment() {
        return this.tollSegment;
    }

    public final boolean shouldUseByDefault() {
        return this.shouldUseByDefault;
    }

    public final SwitchState getUnwarrantedRoad() {
        return this.unwarrantedRoad;
    }

    public final WidePriority getWidePriority() {
        return this.widePriority;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CarType)) {
            return false;
        }
        CarType carType = (CarType) obj;
        // Enum fields are compared with ==, which is enough because each enum constant is a single
        // instance; the spec is compared through its own equals.
        return this.carTypeId == carType.carTypeId && Intrinsics.areEqual(this.carTypeCode, carType.carTypeCode) && Intrinsics.areEqual(this.spec, carType.spec) && this.regulationType == carType.regulationType && this.tollSegment == carType.tollSegment && this.shouldUseByDefault == carType.shouldUseByDefault && this.unwarrantedRoad == carType.unwarrantedRoad && this.widePriority == carType.widePriority;
    }

    public final int hashCode() {
        // A 31-based fold in field order, starting from Integer.hashCode of the id, which is the
        // id itself; the flag adds 1 when true. Enum hashes are identity-based, so this value can
        // change between runs even though equal objects still hash alike within one run.
        int result = ((((Integer.hashCode(this.carTypeId) * 31 + this.carTypeCode.hashCode()) * 31 + this.spec.hashCode()) * 31 + this.regulationType.hashCode()) * 31 + this.tollSegment.hashCode()) * 31;
        return ((result + (this.shouldUseByDefault ? 1 : 0)) * 31 + this.unwarrantedRoad.hashCode()) * 31 + this.widePriority.hashCode();
    }

    public final String toString() {
        return "CarType(id=" + this.carTypeId + ", carTypeCode=" + this.carTypeCode + ", spec=" + this.spec + ", regulationType=" + this.regulationType + ", tollSegment=" + this.tollSegment + ", shouldUseByDefault=" + this.shouldUseByDefault + ", unwarrantedRoad=" + this.unwarrantedRoad + ", widePriority=" + this.widePriority + ")";
    }
}
