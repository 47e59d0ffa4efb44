package app.zalviren;

/**
 * Implemented by the generated component. ZalviRenHiltFragment casts to it to inject.
 */
public interface ZalviRenInjector {
    void injectZalviRenRecyclerFragment(ZalviRenRecyclerFragment zalviRenRecyclerFragment);
}
