/*
 * Returns a fixed, fully qualified view model class name string.
 */
package app.spot.addressdetail;

public abstract class AddressDetailListViewModelClassName {
  public static String getClassName() {
    return "biz.sysazo.fleet.app.search.result.address.detail.ZalviRenAddressDetailListViewModel";
  }
}
