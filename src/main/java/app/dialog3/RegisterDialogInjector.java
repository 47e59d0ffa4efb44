/*
 * Entry point that BaseHiltDialogFragment casts its generated component to before injecting a
 * RegisterDialogFragment.
 */
package app.dialog3;

public interface RegisterDialogInjector {
	void injectRegisterDialogFragment(RegisterDialogFragment fragment);
}
