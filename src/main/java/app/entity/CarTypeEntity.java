/*
 * Stored car type row, mostly held as text, that toModel converts into a CarType. Numeric text is
 * parsed with a fallback of 0, coded fields are resolved through the companions of RegulationType,
 * WeightClass, SwitchState and WidePriority, and the regulation type chooses between a bike spec
 * that also carries a displacement and a car spec. name, groupId and the tractor and trailer
 * fields take part only in equals, hashCode and toString.
 */
package app.entity;

import app.flow2.NumberChecks;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import vehicle.type.BikeSpec;
import vehicle.type.CarSpec;
import vehicle.type.CarType;
import vehicle.type.Displacement;
import vehicle.type.RegulationType;
import vehicle.type.SwitchState;
import vehicle.type.VehicleSpec;
import vehicle.type.WeightClass;
import vehicle.type.WidePriority;
import kotlin.text.StringsKt;

public final class CarTypeEntity {
    /**
     * Companion has no members besides its two constructors.
     */
    public static final Companion Companion = new Companion(null);
    private final int id;
    private final String code;
    private final String name;
    /**
     * Dimensions, weight and load capacity are text; toModel turns any of them that
     * NumberChecks.isNumeric rejects into 0.
     */
    private final String height;
    private final String width;
    private final String weight;
    /**
     * regulationType, segmentToll and widePriority are nullable codes, each resolved by the
     * fromCode of its matching companion.
     */
    private final Integer regulationType;
    private final Integer segmentToll;
    /**
     * Read with Boolean.parseBoolean, so only the text true in any letter case gives true, and "1"
     * gives false.
     */
    private final String defaultFlg;
    private final String length;
    private final String maxLoadingCapacity;
    private final String unwarrantedRoad;
    private final Integer widePriority;
    private final String groupId;
    /**
     * Means present only when it is exactly "1"; null or any other text gives false.
     */
    private final String hasDangerousItem;
    private final String tractorId;
    private final String tractorName;
    private final String trailerId;
    private final String trailerName;
    /**
     * Read only for bike regulation types; for others toModel ignores it.
     */
    private final String displacement;

    public CarTypeEntity(int id, String code, String name, String height, String width, String weight, Integer regulationType, Integer segmentToll, String defaultFlg, String length, String maxLoadingCapacity, String unwarrantedRoad, Integer widePriority, String groupId, String hasDangerousItem, String tractorId, String tractorName, String trailerId, String trailerName, String displacement) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.height = height;
        this.width = width;
        this.weight = weight;
        this.regulationType = regulationType;
        this.segmentToll = segmentToll;
        this.defaultFlg = defaultFlg;
        this.length = length;
        this.maxLoadingCapacity = maxLoadingCapacity;
        this.unwarrantedRoad = unwarrantedRoad;
        this.widePriority = widePriority;
        this.groupId = groupId;
        this.hasDangerousItem = hasDangerousItem;
        this.tractorId = tractorId;
        this.tractorName = tractorName;
        this.trailerId = trailerId;
        this.trailerName = trailerName;
        this.displacement = displacement;
    }

    /**
     * Builds the CarType in a fixed order: code, dangerous-item flag, the five numbers, regulation
     * type, spec, then the remaining coded fields. A null code becomes the empty string, so the
     * model never holds a null code.
     */
    public CarType toModel() {
        String code = this.code;
        if (code == null) {
            code = "";
        }

        boolean hasDangerousItem = Intrinsics.areEqual(this.hasDangerousItem, "1");
        // Example: length "1200" gives 1200, while text rejected by isNumeric gives 0 instead of
        // an exception.
        int length = NumberChecks.isNumeric(this.length) ? Integer.parseInt(this.length) : 0;
        int width = NumberChecks.isNumeric(this.width) ? Integer.parseInt(this.width) : 0;
        int height = NumberChecks.isNumeric(this.height) ? Integer.parseInt(this.height) : 0;
        int weight = NumberChecks.isNumeric(this.weight) ? Integer.parseInt(this.weight) : 0;
        int maxLoad = NumberChecks.isNumeric(this.maxLoadingCapacity) ? Integer.parseInt(this.maxLoadingCapacity) : 0;

        // When fromCode yields null, STANDARD is used instead, so isBike below is never called on
        // null.
        RegulationType regulationType = RegulationType.Companion.fromCode(this.regulationType);

        if (regulationType == null){
            regulationType = RegulationType.STANDARD;
        }
        VehicleSpec spec;
        // The regulation type alone decides the spec kind; a bike spec gets displacement in
        // addition to the shared dimensions.
        if (regulationType.isBike()) {
            // 排気量が数値でない、または0の場合は未定義とする
            Displacement displacement = Displacement.Undefined.INSTANCE;
            if (this.displacement != null) {
                // Example: "125" gives Displacement.of(125); "abc" gives null from toIntOrNull and
                // "0" is excluded, so both keep Undefined, as does a null field.
                Number number = StringsKt.toIntOrNull(this.displacement);
                if (number != null && number.intValue() != 0) {
                    displacement = Displacement.of(number.intValue());
                }
            }
            spec = new BikeSpec(displacement, length, width, height, weight, maxLoad, hasDangerousItem);
        } else {
            // A car spec takes the same six values but no displacement, so the displacement text
            // has no effect for non-bike types.
            spec = new CarSpec(length, width, height, weight, maxLoad, hasDangerousItem);
        }

        // Unlike regulationType, these three lookups get no fallback here; their results go
        // straight into CarType.
        WeightClass segmentToll2 = WeightClass.Companion.fromCode(segmentToll);
        String s;
        // A null flag gives false; otherwise parseBoolean gives true only for "true" ignoring
        // case, so "1" or "yes" give false.
        boolean defalutFlg = (s = this.defaultFlg) != null ? Boolean.parseBoolean(s) : false;
        SwitchState unwarrantedRoad = SwitchState.Companion.fromValue(this.unwarrantedRoad);
        WidePriority widePriority2 = WidePriority.Companion.fromCode(this.widePriority);

        // id is passed through unchanged; the name, group, tractor and trailer fields do not reach
        // the model.
        return new CarType(id, code, spec, regulationType, segmentToll2, defalutFlg, unwarrantedRoad, widePriority2);
    }

    /**
     * Checks identity first, then compares all twenty fields, counting two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CarTypeEntity)) return false;
        CarTypeEntity that = (CarTypeEntity) other;
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.code, that.code)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.height, that.height)) return false;
        if (!Intrinsics.areEqual(this.width, that.width)) return false;
        if (!Intrinsics.areEqual(this.weight, that.weight)) return false;
        if (!Intrinsics.areEqual(this.regulationType, that.regulationType)) return false;
        if (!Intrinsics.areEqual(this.segmentToll, that.segmentToll)) return false;
        if (!Intrinsics.areEqual(this.defaultFlg, that.defaultFlg)) return false;
        if (!Intrinsics.areEqual(this.length, that.length)) return false;
        if (!Intrinsics.areEqual(this.maxLoadingCapacity, that.maxLoadingCapacity)) return false;
        if (!Intrinsics.areEqual(this.unwarrantedRoad, that.unwarrantedRoad)) return false;
        if (!Intrinsics.areEqual(this.widePriority, that.widePriority)) return false;
        if (!Intrinsics.areEqual(this.groupId, that.groupId)) return false;
        if (!Intrinsics.areEqual(this.hasDangerousItem, that.hasDangerousItem)) return false;
        if (!Intrinsics.areEqual(this.tractorId, that.tractorId)) return false;
        if (!Intrinsics.areEqual(this.tractorName, that.tractorName)) return false;
        if (!Intrinsics.areEqual(this.trailerId, that.trailerId)) return false;
        if (!Intrinsics.areEqual(this.trailerName, that.trailerName)) return false;
        if (!Intrinsics.areEqual(this.displacement, that.displacement)) return false;
        return true;
    }

    /**
     * Mixes the same twenty fields in declaration order with multiplier 31, a null adding 0, so
     * equal rows always hash alike.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        result = 31 * result + (this.code == null ? 0 : this.code.hashCode());
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.height == null ? 0 : this.height.hashCode());
        result = 31 * result + (this.width == null ? 0 : this.width.hashCode());
        result = 31 * result + (this.weight == null ? 0 : this.weight.hashCode());
        result = 31 * result + (this.regulationType == null ? 0 : this.regulationType.hashCode());
        result = 31 * result + (this.segmentToll == null ? 0 : this.segmentToll.hashCode());
        result = 31 * result + (this.defaultFlg == null ? 0 : this.defaultFlg.hashCode());
        result = 31 * result + (this.length == null ? 0 : this.length.hashCode());
        result = 31 * result + (this.maxLoadingCapacity == null ? 0 : this.maxLoadingCapacity.hashCode());
        result = 31 * result + (this.unwarrantedRoad == null ? 0 : this.unwarrantedRoad.hashCode());
        result = 31 * result + (this.widePriority == null ? 0 : this.widePriority.hashCode());
        result = 31 * result + (this.groupId == null ? 0 : this.groupId.hashCode());
        result = 31 * result + (this.hasDangerousItem == null ? 0 : this.hasDangerousItem.hashCode());
        result = 31 * result + (this.tractorId == null ? 0 : this.tractorId.hashCode());
        result = 31 * result + (this.tractorName == null ? 0 : this.tractorName.hashCode());
        result = 31 * result + (this.trailerId == null ? 0 : this.trailerId.hashCode());
        result = 31 * result + (this.trailerName == null ? 0 : this.trailerName.hashCode());
        result = 31 * result + (this.displacement == null ? 0 : this.displacement.hashCode());
        return result;
    }

    /**
     * Prints every field, with nulls shown as the text null.
     */
    @Override
    public String toString() {
        return "CarTypeEntity(id=" + this.id + ", code=" + this.code + ", name=" + this.name + ", height=" + this.height + ", width=" + this.width + ", weight=" + this.weight + ", regulationType=" + this.regulationType + ", segmentToll=" + this.segmentToll + ", defaultFlg=" + this.defaultFlg + ", length=" + this.length + ", maxLoadingCapacity=" + this.maxLoadingCapacity + ", unwarrantedRoad=" + this.unwarrantedRoad + ", widePriority=" + this.widePriority + ", groupId=" + this.groupId + ", hasDangerousItem=" + this.hasDangerousItem + ", tractorId=" + this.tractorId + ", tractorName=" + this.tractorName + ", trailerId=" + this.trailerId + ", trailerName=" + this.trailerName + ", displacement=" + this.displacement + ')';
    }

    /**
     * The public constructor takes a marker it never reads and delegates to the private one;
     * nothing else is declared.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
