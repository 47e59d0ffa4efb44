/*
 * Supplies the fully qualified ViewModel class name as a fixed string.
 */
package app.search.zalviren;

public abstract class ZalviRenAddressListViewModelClassName {

	public static String getViewModelClassName() {
		return "biz.sysazo.fleet.app.search.result.address.ZalviRenAddressListViewModel";
	}
}
