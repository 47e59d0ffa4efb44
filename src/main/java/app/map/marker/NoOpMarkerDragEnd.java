/*
 * Shared do-nothing drag-end callback behind MapMarkerData's default; it only verifies the marker
 * is non-null.
 */
package app.map.marker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpMarkerDragEnd extends Lambda implements Function1 {

	public static final NoOpMarkerDragEnd INSTANCE = new NoOpMarkerDragEnd();

	NoOpMarkerDragEnd() {
		super(1);
	}

	public final void invoke(MapMarkerData it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}

	@Override
	public Object invoke(Object o) {
		// Unit is returned to satisfy the function contract.
		invoke((MapMarkerData) o);
		return Unit.INSTANCE;
	}
}
