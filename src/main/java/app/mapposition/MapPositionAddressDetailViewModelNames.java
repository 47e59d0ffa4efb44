/*
 * Supplies the fully qualified view model class name as a fixed string.
 */
package app.mapposition;

public abstract class MapPositionAddressDetailViewModelNames {
  public static String getViewModelClassName() {
    return "biz.sysazo.fleet.app.spotdetail.address.MapPositionAddressDetailViewModel";
  }
}
