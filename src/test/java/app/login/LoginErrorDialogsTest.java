package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The login screen's error dialogs: shown once, and closing one resets the form for a new try. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorDialogsTest {
    private AppCompatActivity activity;
    private EditText password;
    private Button login;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout form = new LinearLayout(activity);
        password = new EditText(activity);
        password.setId(R.id.edit_password);
        password.setText("secret");
        login = new Button(activity);
        login.setId(R.id.button_login);
        login.setClickable(false);
        form.addView(password);
        form.addView(login);
        activity.setContentView(form);
    }

    @Test
    public void loginFailedShowsOnceAndItsCloseClearsThePasswordAndFreesTheButton() {
        FragmentManager manager = activity.getSupportFragmentManager();
        assertTrue(LoginFailedDialog.showLoginFailedDialog(manager, true));
        assertFalse(LoginFailedDialog.showLoginFailedDialog(manager, true));
        assertFalse(LoginFailedDialog.showLoginFailedDialog(null, true));

        DialogFragment shown = (DialogFragment) manager.getFragments().get(0);
        AlertDialog dialog = (AlertDialog) shown.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_login_failed_msg),
                shadowMessage(dialog));

        shown.dismiss();
        manager.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertEquals("", password.getText().toString());
        assertTrue(login.isClickable());
    }

    @Test
    public void connectErrorCountsAnOpenDialogAsShown() {
        FragmentManager manager = activity.getSupportFragmentManager();
        assertTrue(ConnectErrorDialog.showConnectErrorDialog(manager, true));
        assertTrue(ConnectErrorDialog.showConnectErrorDialog(manager, true));
        assertEquals(1, manager.getFragments().size());
        assertFalse(ConnectErrorDialog.showConnectErrorDialog(null, true));
    }

    private static String shadowMessage(AlertDialog dialog) {
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }
}
