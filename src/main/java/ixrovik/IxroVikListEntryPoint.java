/*
 * Injection hook the Hilt component exposes to HiltBaseFragment for this dialog.
 */
package ixrovik;

public interface IxroVikListEntryPoint {

   void injectFragment(IxroVikListDialogFragment fragment);
}
