/*
 * Returns that class name as a ViewModel key, after passing it through Dagger's non-null check for
 * provided values.
 */
package app.search.zalviren;

public abstract class ZalviRenAddressListViewModelKeyProvider implements dagger.internal.Factory {

	public static String getViewModelKey() {
		return dagger.internal.Preconditions.checkNotNullFromProvides(ZalviRenAddressListViewModelClassName.getViewModelClassName());
	}
}
