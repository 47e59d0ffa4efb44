/*
 * Re-exports the R.styleable arrays and attribute indexes of the arrow view and the long-press
 * repeat button under shorter names.
 */
package resources;

import biz.sysazo.fleet.R;

/**
 * Styleable arrays and indexes of the custom widgets' attributes (res/values/attrs_p10.xml).
 */
public abstract class ArrowViewStyleables {
	public static final int[] ArrowView = R.styleable.ArrowView;
	public static final int ArrowView_arrowColor = R.styleable.ArrowView_arrowColor;
	public static final int ArrowView_arrowDirection = R.styleable.ArrowView_arrowDirection;
	/**
	 * This array and its index go together, and the index is not valid in ArrowView.
	 */
	public static final int[] repeatButton = R.styleable.RepeatInLongPressImageButton;
	public static final int repeatButtonInterval = R.styleable.RepeatInLongPressImageButton_repeatInterval;
}
