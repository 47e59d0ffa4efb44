/*
 * Public marker overlay on top of BaseOverlay. It exposes accessors for location and the frozen
 * state, and forwards BaseOverlay's touch and drag hooks to two optional listeners. onTouchDown
 * and onTouchUp go to MarkerDragListener and the other hooks to MarkerClickListener, each skipped
 * when that listener is null. The default icon is a pin bitmap scaled by screen density.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import app.graphics.bitmap.BitmapHelper;

import com.sysazo.components.common.location.NTGeoLocation;

public class Marker extends BaseOverlay {

	public interface MarkerClickListener {
		void onMarkerClick(Marker marker);

		void onMarkerDrag(Marker marker, float x, float y);

		void onMarkerDragCancel(Marker marker);

		void onMarkerDragEnd(Marker marker);

		void onMarkerDragStart(Marker marker);
	}

	public interface MarkerDragListener {
		void onDragEnd(Marker marker);

		void onDragStart(Marker marker);
	}

	private MarkerDragListener dragListener;
	private MarkerClickListener clickListener;

	public Marker(Context context) {
		super(context);
	}

	public final NTGeoLocation getMarkerLocation() {
		return getLocation();
	}

	public final void setMarkerFrozen(boolean flag) {
		setFrozen(flag);
	}

	public final synchronized void setMarkerLocation(NTGeoLocation location) {
		setLocation(location);
	}

	/**
	 * Registering a drag listener also enables touch, unless a press is in progress.
	 */
	public void setDragListener(MarkerDragListener listener) {
		if (!isPressing()) {
			setTouchEnabled(true);
		}
		dragListener = listener;
	}

	/**
	 * Registering a click listener also calls setShowing(true) when the overlay is not currently
	 * in view.
	 */
	public void setClickListener(MarkerClickListener listener) {
		if (!isInView()) {
			setShowing(true);
		}
		clickListener = listener;
	}

	@Override
	void onTouchDown() {
		if (dragListener != null) {
			dragListener.onDragStart(this);
		}
	}

	@Override
	void onTouchUp() {
		if (dragListener != null) {
			dragListener.onDragEnd(this);
		}
	}

	@Override
	void onDragCancel() {
		if (clickListener != null) {
			clickListener.onMarkerClick(this);
		}
	}

	/**
	 * Reports the current world position, which MarkerLayer.drawMarkers sets each frame to client
	 * or ground coordinates.
	 */
	@Override
	void onDragged() {
		if (clickListener != null) {
			clickListener.onMarkerDrag(this, getWorldPosition().x,
					getWorldPosition().y);
		}
	}

	@Override
	void onMoveEnd() {
		if (clickListener != null) {
			clickListener.onMarkerDragCancel(this);
		}
	}

	@Override
	void onBounceEnd() {
		if (clickListener != null) {
			clickListener.onMarkerDragEnd(this);
		}
	}

	@Override
	void onDragStart() {
		if (clickListener != null) {
			clickListener.onMarkerDragStart(this);
		}
	}

	@Override
	Bitmap createDefaultIcon() {
		// The density factor lets the pin keep the same physical size across screens.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		return BitmapHelper.createPinBitmap(metrics.density);
	}
}
