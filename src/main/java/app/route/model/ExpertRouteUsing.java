/*
 * Lists three levels of expert-route use, from off to strong. Companion.getDefault returns
 * NOT_USE.
 */
package app.route.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ExpertRouteUsing {
    NOT_USE,
    USE_NORMAL,
    USE_STRONG;
    
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final ExpertRouteUsing getDefault() {
            return ExpertRouteUsing.NOT_USE;
        }
    }
}
