package app.codescan3;

/**
 * Contract through which the generated component injects a CodeScanCustomFieldFragment.
 */
public interface CodeScanCustomFieldInjector {
    void injectFragment(CodeScanCustomFieldFragment fragment);
}
