package weather;

import kotlin.Unit;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Has no fields, so one INSTANCE is shared. m casts its argument to JsonBuilder, and any other type throws
 * ClassCastException.
 */
final class TyphoonJsonConfig extends Lambda implements Function1 {
    public static final TyphoonJsonConfig INSTANCE = new TyphoonJsonConfig();

    TyphoonJsonConfig() {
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
