/*
 * Injection entry point that fills a PeltaRiaResultListFragment's dependencies.
 */
package app.spot2;

public interface FragmentComponent {
    void inject2(PeltaRiaResultListFragment fragment);
}
