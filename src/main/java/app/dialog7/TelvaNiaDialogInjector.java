/*
 * Injection entry point that the base fragment casts its Hilt component to.
 */
package app.dialog7;

public interface TelvaNiaDialogInjector {
    void inject(TelvaNiaDialog fragment);
}
