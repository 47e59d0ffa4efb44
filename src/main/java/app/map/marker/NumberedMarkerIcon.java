/*
 * Marker icon that builds its drawable's resource name from an icon number at lookup time.
 * Instances come from Factory.forIconNumber, which creates one only for numbers 1 through 200 and
 * otherwise returns MarkerPin.PLAIN_PIN. Every instance is anchored at BOTTOM.
 */
package app.map.marker;

import android.content.Context;
import app.traffic.model.MapTypes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class NumberedMarkerIcon implements MarkerIcon {

	public static final Factory FACTORY = new Factory(null);

	private final MapTypes.Anchor anchor;

	private final int iconNumber;

	/**
	 * Public entry point; the marker argument is ignored and only the number is forwarded.
	 */
	public NumberedMarkerIcon(final int iconNumber, final DefaultConstructorMarker marker) {
		this(iconNumber);
	}

	private NumberedMarkerIcon(final int iconNumber) {
		this.iconNumber = iconNumber;
		anchor = MapTypes.Anchor.BOTTOM;
	}

	public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

		private Factory() {
		}

        // Numbers outside 1..200 fall back to the plain pin
        public final MarkerIcon forIconNumber(int iconNumber) {
			// IntRange is inclusive at both ends, so 1 and 200 both get numbered icons, while 0
			// and 201 get the plain pin.
			return (new IntRange(1, 200)).contains(iconNumber)
                    ? (MarkerIcon) (new NumberedMarkerIcon(iconNumber, null))
                    : (MarkerIcon) MarkerPin.PLAIN_PIN;
		}
	}

	@Override
    public MapTypes.Anchor getAnchor() {
		return anchor;
	}

	@Override
    public int getIconResId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Lookup by name: icon 12 resolves the drawable annotation_popup_linkto_icon_visit_12 in
        // the app's package, and getIdentifier returns 0 when no such drawable exists.
        return context.getResources()
                .getIdentifier(
                        "annotation_popup_linkto_icon_visit_" + iconNumber,
                        "drawable",
                        context.getPackageName());
	}
}
