/*
 * The Hilt entry point through which HiltBaseFragment injects a PeltaRiaTopFragment.
 */
package app.peltaria;

public interface FragmentInjector {
    void inject(PeltaRiaTopFragment peltaRiaTopFragment);
}
