/*
 * Entry point that HiltFragment casts its generated component to, so it can inject a
 * PeltaRiaResultPagerFragment.
 */
package app.peltaria.result;

public interface FragmentInjector {
    void inject(PeltaRiaResultPagerFragment fragment);
}
