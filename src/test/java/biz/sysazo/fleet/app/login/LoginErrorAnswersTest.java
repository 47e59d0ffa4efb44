package biz.sysazo.fleet.app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.dialog5.ForceUpdateDialog;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An older app's login: the backend's answer to the form opens the update dialog, whose button sends the driver to the store (the other error answers: LoginFormTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorAnswersTest {
    @Rule
    public final Backend backend = new Backend();

    /** Sends the form and waits for the dialog of the given type. */
    private static DialogFragment logInAs(String password, Class<? extends DialogFragment> expected) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_company)).setText("C001");
        ((EditText) login.findViewById(R.id.edit_user)).setText("driver1");
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        Driver.waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(expected::isInstance));
        return (DialogFragment) login.getSupportFragmentManager().getFragments().stream().filter(expected::isInstance).findFirst().get();
    }

    @Test
    public void olderAppIsSentToTheStore() throws Exception {
        backend.server().setMinAppVersion("999.0");
        DialogFragment update = logInAs("pass1", ForceUpdateDialog.class);
        ((AlertDialog) update.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getData().toString().startsWith("market://details?id="));
    }
}
