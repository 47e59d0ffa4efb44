package app.search.zalviren;

public abstract class ZalviRenAddressListViewModelKeyProvider implements bq.a_2 {

	public static String getViewModelKey() {
		// The key is derived only from the fixed class-name string.
		return (String) zp.d_2.d(ZalviRenAddressListViewModelClassName.getViewModelClassName());
	}
}
