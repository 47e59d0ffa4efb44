package app.search.zalviren;

/**
 * Injects the dependencies of the spot result address list fragment.
 */
public interface FragmentInjector {

	/**
	 * Called from HiltFragmentBase.injectIfNeeded on the generated component.
	 */
	void inject(ZalviRenListFragment fragment);
}
