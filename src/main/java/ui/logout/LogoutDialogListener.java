/*
 * Callback that receives a LogoutProgressDialog as it is attached.
 */
package ui.logout;

public interface LogoutDialogListener {
    void onDialogAttached(LogoutProgressDialog dialog);
}
