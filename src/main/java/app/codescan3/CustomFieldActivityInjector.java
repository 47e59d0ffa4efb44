/*
 * Contract through which the generated component injects a CustomFieldFragment.
 */
package app.codescan3;

public interface CustomFieldActivityInjector {
    void injectActivity(CustomFieldFragment fragment);
}
