/*
 * Declares the call that HiltDeliveryFragmentBase makes on its generated component to inject a
 * RegisterVisitDialogFragment.
 */
package dialog3;

public interface DeliveryDialogInjector {
	void inject(RegisterVisitDialogFragment fragment);
}
