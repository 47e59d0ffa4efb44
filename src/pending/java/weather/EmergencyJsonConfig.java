package weather;

import cq.f0_2;

import jr.d_2;

import app.callbacks.l_2;

import pq.r_2;
import pq.s_2;

/**
 * Has no fields, so the single INSTANCE is shared. m throws ClassCastException for any argument
 * that is not d_2.
 */
final class EmergencyJsonConfig extends s_2 implements l_2 {
    public static final EmergencyJsonConfig INSTANCE = new EmergencyJsonConfig();

    EmergencyJsonConfig() {
        super(1);
    }

    public final void configure(d_2 jsonBuilder) {
        r_2.g(jsonBuilder, "$this$Json");
        jsonBuilder.e(true);
    }

    @Override
    public Object m(Object o) {
        configure((d_2) o);
        return f0_2.a;
    }
}
