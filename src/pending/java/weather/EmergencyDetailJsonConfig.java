package weather;

import cq.f0_2;

import jr.d_2;

import app.callbacks.l_2;

import pq.r_2;
import pq.s_2;

/**
 * Holds no state, so one instance serves every request. m rejects any argument that is not d_2
 * with ClassCastException.
 */
final class EmergencyDetailJsonConfig extends s_2 implements l_2 {
    public static final EmergencyDetailJsonConfig INSTANCE = new EmergencyDetailJsonConfig();

    EmergencyDetailJsonConfig() {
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
