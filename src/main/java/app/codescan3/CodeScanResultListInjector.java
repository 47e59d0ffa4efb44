/*
 * Contract through which the generated component injects a CodeScanResultFragment.
 */
package app.codescan3;

public interface CodeScanResultListInjector {
    void injectFragment(CodeScanResultFragment fragment);
}
