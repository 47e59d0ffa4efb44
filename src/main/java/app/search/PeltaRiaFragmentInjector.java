package app.search;

/**
 * Injects the dependencies of a PeltaRiaMoreFragment.
 */
public interface PeltaRiaFragmentInjector {
    void injectPeltaRiaMoreFragment(PeltaRiaMoreFragment peltaRiaMoreFragment);
}
