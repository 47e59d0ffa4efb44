/*
 * Holds one view id constant, assigned once in a static initializer.
 */
package resources;

public abstract class ResourceIds {
	public static final int footerViewId;

	static {
		footerViewId = 2131296623;
	}
}
