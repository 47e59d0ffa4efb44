/*
 * Map marker view built from one MapMarkerData. The constructor copies the model's coordinate,
 * priority level, icon resource, title and optional anchor into the base Marker, then registers a
 * listener that turns marker clicks and drags into calls on the model's callbacks. For a
 * PopupMarkerData it also installs a CalloutView with the popup text and maps its drag start and
 * drag end to the info-window long-click and click callbacks. The model is kept for the view's
 * lifetime and is the argument passed to every callback.
 */
package app.map.marker;

import android.content.Context;
import app.overlay3.Marker;
import app.traffic.model.MapTypes;
import app.ui.callout.CalloutView;
import kotlin.jvm.internal.Intrinsics;
import location.NTGeoLocationMappersKt;

public final class MapMarkerView extends Marker {

    private final MapMarkerData mapMarkerData;

	public MapMarkerView(final Context context,
						 final MapMarkerData mapMarkerData) {
		super(context);

		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(mapMarkerData, "mapMarkerData");

		this.mapMarkerData = mapMarkerData;

		// The coordinate is converted to the map library's location type before it is set.
		super.setMarkerLocation(NTGeoLocationMappersKt.toNTGeoLocation(mapMarkerData.getCoordinate()));

		// The priority level becomes the z-order, so markers stack by priority.
		super.setZOrder(mapMarkerData.getPriority().getLevel());

		// The icon resource is resolved against this context; a NumberedMarkerIcon looks it up by
		// name, which yields 0 when no drawable matches.
		super.setNormalIconRes(mapMarkerData.getCategory().getIconResId(context));
		super.setLabel(mapMarkerData.getTitle());

		// Popup markers show a callout with their text and forward callout gestures
		if (mapMarkerData instanceof PopupMarkerData) {
			CalloutView calloutView = new CalloutView(context, null, 0, 6, null);
			calloutView.setText(((PopupMarkerData) mapMarkerData).getText());

			super.setTouchView(calloutView);

			// Drag start on the callout is handled as an info-window long click and drag end as a
			// click; both receive the model of the marker that fired.
			super.setDragListener(new MarkerDragListener() {

				@Override
				public void onDragStart(Marker marker) {
					MapMarkerView markerView = (marker instanceof MapMarkerView) ? (MapMarkerView) marker : null;
					if (markerView != null) {
						(((PopupMarkerData) mapMarkerData).getOnInfoWindowLongClick())
								.invoke(markerView.getMapMarkerData());
					}
				}

				@Override
				public void onDragEnd(Marker marker) {
					MapMarkerView markerView = (marker instanceof MapMarkerView) ? (MapMarkerView) marker : null;
					if (markerView != null) {
						(((PopupMarkerData) mapMarkerData).getOnInfoWindowClick())
								.invoke(markerView.getMapMarkerData());
					}
				}

			});
		}

		// The anchor is optional; when it is null the base marker's default style is left
		// unchanged.
		MapTypes.Anchor anchor = mapMarkerData.getCategory().getAnchor();
		if (anchor != null)
			super.setStyle(anchor);

		// Each handler below skips markers that are not a MapMarkerView and passes that view's
		// model to the callback, so every callback argument is non-null.
		super.setClickListener(new Marker.MarkerClickListener() {

			@Override
			public void onMarkerClick(Marker marker) {
				MapMarkerView markerView = (marker instanceof MapMarkerView) ? (MapMarkerView) marker : null;
				if (markerView != null)
					(mapMarkerData.getOnMarkerClick()).invoke(markerView.getMapMarkerData());
			}

			@Override
			public void onMarkerDragStart(Marker marker) {
				MapMarkerView markerView = (marker instanceof MapMarkerView) ? (MapMarkerView) marker : null;
				if (markerView != null)
					(mapMarkerData.getOnMarkerDragStart()).invoke(markerView.getMapMarkerData());
			}

			@Override
			public void onMarkerDrag(Marker marker,
									 float viewX,
									 float viewY) {
				MapMarkerView markerView = (marker instanceof MapMarkerView) ? (MapMarkerView) marker : null;
				// Drag positions are boxed to Float to match the three-argument callback.
				if (markerView != null)
					(mapMarkerData.getOnMarkerDrag())
							.invoke(markerView.getMapMarkerData(), Float.valueOf(viewX), Float.valueOf(viewY));
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				MapMarkerView markerView = (marker instanceof MapMarkerView) ? (MapMarkerView) marker : null;
				if (markerView != null)
					(mapMarkerData.getOnMarkerDragEnd()).invoke(markerView.getMapMarkerData());
			}

			@Override
			public void onMarkerDragCancel(Marker marker) {
				MapMarkerView markerView = (marker instanceof MapMarkerView) ? (MapMarkerView) marker : null;
				if (markerView != null)
					(mapMarkerData.getOnMarkerDragCancel()).invoke(markerView.getMapMarkerData());
			}
		});
	}

	public final MapMarkerData getMapMarkerData() {
		return mapMarkerData;
	}
}
