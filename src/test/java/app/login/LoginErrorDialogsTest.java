/*
 * Robolectric tests of the static show methods for the login screen's error dialogs. Each method
 * takes a fragment manager and returns whether its dialog now counts as shown, and both return
 * false for a null manager. A login failure is only shown while none is already open, whereas a
 * repeated connection error returns true without adding a second fragment.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login screen's error dialogs: a failed login shows once, an open connection error counts as shown (closing one: LoginFormTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorDialogsTest {
    /**
     * Each test instance gets a fresh, resumed activity, so no dialog is left over from another
     * test.
     */
    private final FragmentManager manager =
            Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();

    @Test
    public void loginFailedShowsOnce() {
        assertTrue(LoginFailedDialog.showLoginFailedDialog(manager, true));
        // The second call returns false while the first dialog is still added.
        assertFalse(LoginFailedDialog.showLoginFailedDialog(manager, true));
        assertFalse(LoginFailedDialog.showLoginFailedDialog(null, true));
    }

    @Test
    public void connectErrorCountsAnOpenDialogAsShown() {
        assertTrue(ConnectErrorDialog.showConnectErrorDialog(manager, true));
        // Still true the second time, yet only one fragment is added, as the next check shows.
        assertTrue(ConnectErrorDialog.showConnectErrorDialog(manager, true));
        assertEquals(1, manager.getFragments().size());
        assertFalse(ConnectErrorDialog.showConnectErrorDialog(null, true));
    }
}
