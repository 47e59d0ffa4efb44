package app.dialog4;

/**
 * Returns the fully qualified name of the typhoon request error dialog's view model class.
 */
public abstract class TyphoonMapViewModelClassNames {
  public static String getViewModelClassName() {
      return "biz.sysazo.fleet.mapui.dialog.TyphoonMapRequestErrorDialogViewModel";
  }
}
