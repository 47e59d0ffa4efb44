package zalviren;

/**
 * The fragment's component is cast to this type to inject ZalviRenListFragment.
 */
public interface ZalviRenVisitListInjector {
    void injectZalviRenListFragment(ZalviRenListFragment zalviRenListFragment);
}
