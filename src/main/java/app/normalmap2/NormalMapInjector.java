/*
 * HiltFragmentBase casts its generated component to this to inject NormalMapFragment.
 */
package app.normalmap2;

public interface NormalMapInjector {
    void injectNormalMapFragment(NormalMapFragment normalMapFragment);
}
