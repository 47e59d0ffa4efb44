/*
 * Shared do-nothing drag-start callback behind MapMarkerData's default; it checks the marker for
 * null and then returns Unit.
 */
package app.map.marker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpMarkerDragStart extends Lambda implements Function1 {

    public static final NoOpMarkerDragStart INSTANCE = new NoOpMarkerDragStart();

    NoOpMarkerDragStart() {
        super(1);
    }

    public final void invoke(MapMarkerData it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object o) {
        // The cast to MapMarkerData runs first, so a wrong type fails before the null check.
        invoke((MapMarkerData) o);
        return Unit.INSTANCE;
    }
}
