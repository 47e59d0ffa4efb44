/*
 * Converts the app's settings, vehicle and location models into the map rendering library's types.
 * Enum mappings are switches that throw NoWhenBranchMatchedException on an unhandled constant.
 * Bike displacement becomes a set of engine classes that in turn drives the bike regulation
 * setting. The remaining functions copy fields into library objects, converting padding to pixels
 * with a Context. Every function rejects a null receiver first.
 */
package map.settings.convert;

import android.content.Context;

import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationBikeSetting;
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoVehicleParam;

import app.display.MapTheme;
import app.display.TimeOffset;
import app.geo.CameraPositionOptions;
import app.geo.LocationBuilder;
import app.geo.Padding;
import app.traffic.model.MapTypes;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

import geo.SelfLocation;

import location.NTGeoLocationMappersKt;

import map.traffic.MapRegionOptions;

import vehicle.type.BikeSpec;
import vehicle.type.CarType;
import vehicle.type.Displacement;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public abstract class MapSettingsConvertersKt {

    /**
     * Maps each of the 18 offsets to the library constant for the same shift, e.g. AFTER_2_HOURS
     * to TWO_HOUR_AFTER; a constant added to TimeOffset without a case here throws.
     */
    public static final MapTypes.TimeOffset toMapTimeShift(TimeOffset timeOffset) {
        Intrinsics.checkNotNullParameter(timeOffset, "<this>");
        switch (timeOffset) {
            case BEFORE_1_HOUR:
                return MapTypes.TimeOffset.ONE_HOUR_BEFORE;
            case BEFORE_50_MINUTES:
                return MapTypes.TimeOffset.FIFTY_MINUTES_BEFORE;
            case BEFORE_40_MINUTES:
                return MapTypes.TimeOffset.FORTY_MINUTES_BEFORE;
            case BEFORE_30_MINUTES:
                return MapTypes.TimeOffset.THIRTY_MINUTES_BEFORE;
            case BEFORE_20_MINUTES:
                return MapTypes.TimeOffset.TWENTY_MINUTES_BEFORE;
            case BEFORE_10_MINUTES:
                return MapTypes.TimeOffset.TEN_MINUTES_BEFORE;
            case CURRENT_TIME:
                return MapTypes.TimeOffset.CURRENT_TIME;
            case AFTER_10_MINUTES:
                return MapTypes.TimeOffset.TEN_MINUTES_AFTER;
            case AFTER_20_MINUTES:
                return MapTypes.TimeOffset.TWENTY_MINUTES_AFTER;
            case AFTER_30_MINUTES:
                return MapTypes.TimeOffset.THIRTY_MINUTES_AFTER;
            case AFTER_40_MINUTES:
                return MapTypes.TimeOffset.FORTY_MINUTES_AFTER;
            case AFTER_50_MINUTES:
                return MapTypes.TimeOffset.FIFTY_MINUTES_AFTER;
            case AFTER_1_HOUR:
                return MapTypes.TimeOffset.ONE_HOUR_AFTER;
            case AFTER_2_HOURS:
                return MapTypes.TimeOffset.TWO_HOUR_AFTER;
            case AFTER_3_HOURS:
                return MapTypes.TimeOffset.THREE_HOUR_AFTER;
            case AFTER_4_HOURS:
                return MapTypes.TimeOffset.FOUR_HOUR_AFTER;
            case AFTER_5_HOURS:
                return MapTypes.TimeOffset.FIVE_HOUR_AFTER;
            case AFTER_6_HOURS:
                return MapTypes.TimeOffset.SIX_HOUR_AFTER;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * AUTO becomes AUTOMATIC, while DAY and NIGHT keep their names; a new MapTheme constant would
     * reach the throwing default.
     */
    public static final MapTypes.DisplayTheme toMapDisplayTheme(MapTheme mapTheme) {
        Intrinsics.checkNotNullParameter(mapTheme, "<this>");
        switch (mapTheme) {
            case AUTO:
                return MapTypes.DisplayTheme.AUTOMATIC;
            case DAY:
                return MapTypes.DisplayTheme.DAY;
            case NIGHT:
                return MapTypes.DisplayTheme.NIGHT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final Set toBikeEngineSizeSet(Displacement displacement) {
        Intrinsics.checkNotNullParameter(displacement, "<this>");
        // Undefined displacement yields every engine class, so all of them are selected.
        if (displacement instanceof Displacement.Undefined) {
            return ArraysKt.toSet(MapTypes.EngineClass.values());
        }
        if (displacement instanceof Displacement.Defined) {
            Displacement.Defined defined = (Displacement.Defined) displacement;
            // Upper bounds are exclusive: 49 maps to LESS_50CC, 50 and 124 to LESS_125CC, 125 to
            // LESS_250CC, 399 to LESS_400CC, and 400 upward to ABOVE_400CC.
            if (defined.getValue() < 50) {
                return SetsKt.setOf(MapTypes.EngineClass.LESS_50CC);
            }
            if (defined.getValue() < 125) {
                return SetsKt.setOf(MapTypes.EngineClass.LESS_125CC);
            }
            if (defined.getValue() < 250) {
                return SetsKt.setOf(MapTypes.EngineClass.LESS_250CC);
            }
            if (defined.getValue() < 400) {
                return SetsKt.setOf(MapTypes.EngineClass.LESS_400CC);
            }
            if (400 <= defined.getValue()) {
                return SetsKt.setOf(MapTypes.EngineClass.ABOVE_400CC);
            }
            // Reached only when every comparison above fails; toBikeRegulationSetting passes this
            // null on.
            return null;
        }
        // Any Displacement that is neither Undefined nor Defined throws.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Returns null when the engine-class set is null; otherwise it wraps the set with the second
     * constructor argument fixed to false.
     */
    public static final NTDefinedRegulationBikeSetting toBikeRegulationSetting(BikeSpec bikeSpec) {
        Set bikeEngineSizeSet;
        Intrinsics.checkNotNullParameter(bikeSpec, "<this>");
        Displacement displacement = bikeSpec.getDisplacement();
        if ((bikeEngineSizeSet = toBikeEngineSizeSet(displacement)) == null) {
            return null;
        }
        return new NTDefinedRegulationBikeSetting(bikeEngineSizeSet, false);
    }

    /**
     * Every follow mode except NONE counts as enabled.
     */
    public static final boolean isRegulationEnabled(MapTypes.FollowMode followMode) {
        Intrinsics.checkNotNullParameter(followMode, "<this>");
        return followMode != MapTypes.FollowMode.NONE;
    }

    /**
     * Each side's padding is converted to pixels with the given Context and passed to Padding in
     * left, top, right, bottom order; nothing else is set on the builder.
     */
    public static final CameraPositionOptions toMapPadding(MapRegionOptions mapRegionOptions, Context context) {
        Intrinsics.checkNotNullParameter(mapRegionOptions, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        float leftPadding = mapRegionOptions.getLeftPadding().toPixels(context);
        float topPadding = mapRegionOptions.getTopPadding().toPixels(context);
        float rightPadding = mapRegionOptions.getRightPadding().toPixels(context);
        float bottomPadding = mapRegionOptions.getBottomPadding().toPixels(context);
        CameraPositionOptions build = CameraPositionOptions.builder().padding(new Padding(leftPadding, topPadding, rightPadding, bottomPadding)).build();
        // Throws if build() returns null; the message text records the source expression.
        Intrinsics.checkNotNullExpressionValue(build, "builder().padding(NTPadd\u2026, bottomPadding)).build()");
        return build;
    }

    /**
     * The library constructor is positional, so regulation code, toll code, length, width, height,
     * weight, maximum loading capacity and the dangerous-item flag must stay in this order.
     */
    public static final NTSoldaVoVehicleParam toSoldaVoVehicleParam(CarType carType) {
        Intrinsics.checkNotNullParameter(carType, "<this>");
        return new NTSoldaVoVehicleParam(carType.getRegulationType().getCode(), carType.getTollSegment().getCode(), carType.getSpec().getLength(), carType.getSpec().getWidth(), carType.getSpec().getHeight(), carType.getSpec().getWeight(), carType.getSpec().getMaxLoadingCapacity(), carType.getSpec().hasDangerousItem());
    }

    /**
     * Coordinate and direction are always set; accuracy is set only when the model has one,
     * leaving the builder's own default otherwise.
     */
    public static final LocationBuilder toLocationSnapshot(SelfLocation selfLocation) {
        Intrinsics.checkNotNullParameter(selfLocation, "<this>");
        LocationBuilder.LocationRequestBuilder builder = LocationBuilder.builder();
        builder.location(NTGeoLocationMappersKt.toNTGeoLocation(selfLocation.getCoordinate()));
        builder.direction(selfLocation.getDirection());
        Number accuracy = selfLocation.getAccuracy();
        if (accuracy != null) {
            // Accuracy may be any Number and is narrowed to float here.
            builder.accuracy(accuracy.floatValue());
        }
        LocationBuilder build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "builder().also { builder\u2026.accuracy(it) }\n}.build()");
        return build;
    }
}
