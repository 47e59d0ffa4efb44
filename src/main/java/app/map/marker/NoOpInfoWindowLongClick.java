/*
 * Shared do-nothing info-window long-click callback used by PopupMarkerData's default; it only
 * checks that the marker is non-null.
 */
package app.map.marker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpInfoWindowLongClick extends Lambda implements Function1 {

	public static final NoOpInfoWindowLongClick INSTANCE = new NoOpInfoWindowLongClick();

	NoOpInfoWindowLongClick() {
		super(1);
	}

	public final void invoke(MapMarkerData it) {
		Intrinsics.checkNotNullParameter(it, "it");
	}

	@Override
	public Object invoke(Object o) {
		// Casting first means a wrong argument type fails before the null check runs.
		invoke((MapMarkerData) o);
		return Unit.INSTANCE;
	}
}
