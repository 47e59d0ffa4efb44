package app.peltaria.more;

/**
 * Injects dependencies into a PeltaRiaHistoryMoreFragment. It is reached through the generated
 * component.
 */
public interface FragmentInjector {
    void injectFragment(PeltaRiaHistoryMoreFragment fragment);
}
