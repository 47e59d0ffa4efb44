package app.peltaria.more;

/**
 * Injects dependencies into a PeltaRiaHistoryMoreFragment2. It is reached through the generated
 * component.
 */
public interface FragmentInjector {
    void injectFragment(PeltaRiaHistoryMoreFragment2 fragment);
}
