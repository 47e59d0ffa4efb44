/*
 * Base class for overlays that read floor height, zoom scale, location, pixel position and in-view
 * state through an OverlayCallback installed by setCallback. While no callback is set, each
 * accessor returns 0, null or false, and requestUpdate does nothing.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

public abstract class Overlay {

	interface OverlayCallback {
		float getFloorHeight(NTFloorData floorData);

		boolean isVisibleInView();

		float getZoomScale();

		PointF getPixelPosition();

		NTGeoLocation getGeoLocation();

		void onOverlayChanged();
	}

	protected final Context context;
	/**
	 * Starts true and is never changed in this class.
	 */
	private boolean enabled;
	private OverlayCallback callback;

	public Overlay(Context context) {
		this.context = context;
		this.enabled = true;
	}

	protected final float getHeight(NTFloorData type) {
		if (this.callback == null) {
			return 0.0F;
		}
		return this.callback.getFloorHeight(type);
	}

	protected final float getScale() {
		if (this.callback == null) {
			return 0.0F;
		}
		return this.callback.getZoomScale();
	}

	protected final NTGeoLocation getLocation() {
		if (this.callback == null) {
			return null;
		}
		return this.callback.getGeoLocation();
	}

	protected final PointF getPosition() {
		if (this.callback == null) {
			return null;
		}
		return this.callback.getPixelPosition();
	}

	protected final boolean isInView() {
		if (this.callback == null) {
			return false;
		}
		return this.callback.isVisibleInView();
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Package-private, so only code in this package installs the callback; passing null detaches
	 * it, and the accessors then fall back to their defaults.
	 */
	void setCallback(OverlayCallback callback) {
		this.callback = callback;
	}

	protected final void requestUpdate() {
		if (this.callback != null) {
			this.callback.onOverlayChanged();
		}
	}
}
