/*
 * Component type HiltBaseFragment casts to for injecting SearchingDialogFragment.
 */
package app.search.dialog;

public interface SearchDialogInjector {
    void inject(SearchingDialogFragment fragment);
}
