package app.modifymap.di;

/**
 * Injects the fragment {@link ModifyMapFragment}.
 */
public interface FragmentInjector {
    /**
     * Injects {@link ModifyMapFragment}.
     */
    void injectModifyMapFragment(ModifyMapFragment fragment);
}
