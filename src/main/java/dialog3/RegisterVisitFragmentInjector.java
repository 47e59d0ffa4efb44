package dialog3;

/**
 * Injection entry point for RegisterVisitSequenceDialog2. HiltDialogFragmentBase casts its
 * component to this type.
 */
public interface RegisterVisitFragmentInjector {
	void inject(RegisterVisitSequenceDialog2 dialog);
}
