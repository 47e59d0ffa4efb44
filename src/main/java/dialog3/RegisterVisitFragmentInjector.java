package dialog3;

/**
 * Injection entry point for ConfirmRegisterMatterDialog. HiltDialogFragmentBase casts its
 * component to this type.
 */
public interface RegisterVisitFragmentInjector {
	void inject(ConfirmRegisterMatterDialog dialog);
}
