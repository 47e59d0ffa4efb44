/*
 * Pairs a Point2 with a TouchAction; both are set once by the constructor and only read
 * afterwards, and DEFAULT is one shared static Point2.
 */
package app.input;

import app.screen.Point2;

public class TouchEvent {

	public static final Point2 DEFAULT = new Point2();

	private Point2 point;

	private TouchAction action;

	public TouchEvent(Point2 point, TouchAction action) {
		this.point = point;
		this.action = action;
	}

	public Point2 getPoint() {
		return point;
	}

	public TouchEvent.TouchAction getAction() {
		return action;
	}

	public enum TouchAction {

		NONE,

		TOUCH_DOWN,

		TOUCH_LONG_PRESS,

		TOUCH_UP,

		TOUCH_DRAG,

		CLEAR
	}
}
