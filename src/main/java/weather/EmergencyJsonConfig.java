package weather;

import kotlin.Unit;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Has no fields, so the single INSTANCE is shared. m throws ClassCastException for any argument
 * that is not JsonBuilder.
 */
final class EmergencyJsonConfig extends Lambda implements Function1 {
    public static final EmergencyJsonConfig INSTANCE = new EmergencyJsonConfig();

    EmergencyJsonConfig() {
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
