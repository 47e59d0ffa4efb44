/*
 * Holds the fully qualified class name of the weather error view model as a string constant.
 */
package app.dialog4;

public abstract class ViewModelClassNames {

	public static String className() {
		return "biz.sysazo.fleet.mapui.dialog.RequestWeatherErrorDialogViewModel";
	}

}
