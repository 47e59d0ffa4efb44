/*
 * Mutable holder for a map location and its display parameters (anchor, heading, pitch, scales,
 * alpha, threshold, label, tag), with reset restoring the defaults.
 */
package app.input;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

public class LocationState {

	private boolean valid;

	private NTGeoLocation location;

	private PointF anchor;

	private float heading;

	private float pitch;

	private float scale;

	private float scaleY;

	private float alpha;

	private float threshold;

	private String label;

	private String tag;

	public LocationState() {
		reset();
	}

	public NTGeoLocation getLocation() {
		return location;
	}

	/**
	 * Allocates new location and anchor objects, so a reference obtained earlier from getLocation
	 * no longer follows this state.
	 */
	public void reset() {
		valid = true;
		location = new NTGeoLocation();
		anchor = new PointF();
		heading = 0.0f;
		pitch = 0.0f;
		scale = 1.0f;
		scaleY = 1.0f;
		alpha = 1.0f;
		threshold = 0.4f;
		label = null;
		tag = null;
	}

	public void setLocation(NTGeoLocation location) {
		this.location.set(location);
	}

	/**
	 * PointF.set copies the coordinates, so the caller's PointF is not kept.
	 */
	public void setAnchor(PointF anchor) {
		this.anchor.set(anchor);
	}
}
