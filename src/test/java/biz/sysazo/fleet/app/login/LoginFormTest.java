/*
 * Tests the login form of LoginActivity, built fresh before each test against the Backend rule's
 * server. fill types company, user and password and taps login; submit also waits for the screen
 * the login starts; assertShown waits for a dialog fragment by tag and removes it so a later
 * attempt can show it again. The tests cover a market-type-one company, the password visibility
 * checkbox, the company offered by the next form, the EULA links and, in one ordered sequence,
 * each error dialog.
 */
package biz.sysazo.fleet.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.solsania.SolsaniaActivity;
import biz.sysazo.fleet.app.terms.TermsWebViewFragment;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.login.EulaDialog;

/** The login form: a market-type-1 company, the password toggle, the remembered company, the EULA and the error dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {
    @Rule
    public final Backend backend = new Backend();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // A new activity per test means the EULA dialog is shown on launch, which the EULA test
        // relies on.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginOfAMarketTypeOneCompanyOpensSolsania() throws Exception {
        Intent next = submit("C002", "market1", "pass3");
        assertNotNull(next);
        assertEquals(SolsaniaActivity.class.getName(), next.getComponent().getClassName());
        // A successful login of this company leaves the market type recorded in the app's data
        // store.
        assertTrue(AppDataStore.getInstance().isMarketTypeOne());
    }

    @Test
    public void theCheckboxShowsAndHidesThePassword() {
        EditText password = login.findViewById(R.id.edit_password);
        login.findViewById(R.id.checkbox_password).performClick();
        // The first click makes the text visible; the second restores the password variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT, password.getInputType());
        login.findViewById(R.id.checkbox_password).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, password.getInputType());
    }

    @Test
    public void theNextLoginFormOffersTheCompanyOfTheLastLogin() throws Exception {
        assertNotNull(submit("C001", "driver1", "pass1"));
        // Clearing the in-memory store means the next form can only offer the company from storage
        // that reset leaves in place.
        AppDataStore.getInstance().reset();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("C001", ((TextView) again.findViewById(R.id.edit_company)).getText().toString());
        // Only the company is offered; the user field stays empty.
        assertEquals("", ((TextView) again.findViewById(R.id.edit_user)).getText().toString());
    }

    @Test
    public void theEulaShowsAndItsLinkOpensTheTermsPage() {
        Fragment form = login.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        // The EULA dialog belongs to the form fragment's child manager, not the activity's.
        DialogFragment eula = (DialogFragment) form.getChildFragmentManager().findFragmentByTag(EulaDialog.getDialogTag());
        assertNotNull(eula);
        TextView text = eula.getDialog().findViewById(R.id.common_eula_textview);
        Spanned message = (Spanned) text.getText();
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first of the two links replaces the form with the terms page.
        links[0].onClick(text);
        ShadowLooper.idleMainLooper();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof TermsWebViewFragment);
    }

    @Test
    public void eachLoginErrorShowsItsDialogAndOpensNoScreen() throws Exception {
        // A blank company shows the dialog without sending any login request to the server.
        fill("", "driver1", "pass1");
        assertShown("a3.b");
        assertEquals(0, backend.server().received("auth/Login").size());

        fill("C001", "driver1", "wrong");
        // A wrong password shows the same dialog tag.
        assertShown("a3.b"); // its close clears the password and frees the login button
        assertEquals("", ((EditText) login.findViewById(R.id.edit_password)).getText().toString());
        assertTrue(login.findViewById(R.id.button_login).isClickable());

        // A minimum version of 999.0 makes the login answer with the update dialog.
        backend.server().setMinAppVersion("999.0");
        fill("C001", "driver1", "pass1");
        Driver.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("u2.k") != null);
        DialogFragment update = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("u2.k");
        ((AlertDialog) update.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // to the store
        // The dialog's positive button opens the app store page through a market: link.
        assertTrue(Driver.nextStarted(5000).getData().toString().startsWith("market://details?id="));
        update.dismiss(); // closed for the next try, if the click left it open
        ShadowLooper.idleMainLooper();
        // Restores the minimum version so the next attempt is not stopped by the update check.
        backend.server().setMinAppVersion("0.0.0");

        // With the server stopped the login fails: a different dialog, no current user and no
        // screen started.
        backend.server().stop();
        fill("C001", "driver1", "pass1");
        assertShown("a3.d");
        assertNull(AppDataStore.getInstance().getCurrentUser());
        // A zero wait returns null when no intent was started.
        assertNull(Driver.nextStarted(0));
    }

    private Intent submit(String company, String user, String password) throws InterruptedException {
        fill(company, user, password);
        // Returns the started intent, or null if none came within ten seconds, so callers assert
        // non-null.
        return Driver.nextStarted(10000);
    }

    private void fill(String company, String user, String password) {
        ((EditText) login.findViewById(R.id.edit_company)).setText(company);
        ((EditText) login.findViewById(R.id.edit_user)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        // Taps login with whatever the fields hold, blank included; nothing waits for the answer
        // here.
        login.findViewById(R.id.button_login).performClick();
    }

    /** The dialog of this tag opens; it is closed again for the next try. */
    private void assertShown(String tag) throws InterruptedException {
        FragmentManager manager = login.getSupportFragmentManager();
        Driver.waitFor(() -> manager.findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        // Dismissing lets a later attempt find a fresh fragment under the same tag.
        dialog.dismiss();
        // Runs the dismiss transaction now, so the tag is free before the next findFragmentByTag.
        manager.executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }
}
