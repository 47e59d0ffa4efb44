/*
 * Shared callback that does nothing except reject a null marker; it is the default click handler
 * for VisitMarkerData and returns Unit.INSTANCE from invoke.
 */
package app.map.marker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VisitMarkerDataNoOpMarkerClick extends Lambda implements Function1 {

    VisitMarkerDataNoOpMarkerClick() {
        super(1);
    }

    public final void accept(MapMarkerData it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object object) {
        this.accept((MapMarkerData) object);
        return Unit.INSTANCE;
    }

    public static final VisitMarkerDataNoOpMarkerClick INSTANCE = new VisitMarkerDataNoOpMarkerClick();
}
