/*
 * Shared do-nothing drag callback behind MapMarkerData's default, taking a marker plus the x and y
 * drag positions.
 */
package app.map.marker;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpMarkerDrag extends Lambda implements Function3 {

	public static final NoOpMarkerDrag INSTANCE = new NoOpMarkerDrag();

	NoOpMarkerDrag() {
		super(3);
	}

	public final void invoke(MapMarkerData mData,
							 float x,
							 float y) {
		Intrinsics.checkNotNullParameter(mData, "<anonymous parameter 0>");
	}

	@Override
	public Object invoke(Object o, Object o1, Object o2) {
		// Both positions are unboxed through Number, so any boxed numeric type works; a null
		// position throws before the marker check runs.
		invoke((MapMarkerData) o, ((Number) o1).floatValue(), ((Number) o2).floatValue());
		return Unit.INSTANCE;
	}
}
