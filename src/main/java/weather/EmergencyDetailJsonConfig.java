package weather;

import kotlin.Unit;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state, so one instance serves every request. m rejects any argument that is not JsonBuilder
 * with ClassCastException.
 */
final class EmergencyDetailJsonConfig extends Lambda implements Function1 {
    public static final EmergencyDetailJsonConfig INSTANCE = new EmergencyDetailJsonConfig();

    EmergencyDetailJsonConfig() {
        super(1);
    }

    public final void configure(JsonBuilder jsonBuilder) {
        Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
        jsonBuilder.setIgnoreUnknownKeys(true);
    }

    @Override
    public Object invoke(Object o) {
        configure((JsonBuilder) o);
        return Unit.INSTANCE;
    }
}
