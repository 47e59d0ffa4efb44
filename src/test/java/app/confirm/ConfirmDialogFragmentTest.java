/*
 * Robolectric tests of ConfirmDialogFragment.showDialog, which gives each button an optional
 * request key. showConfirm starts a real FragmentActivity and listens for fragment results under
 * "yes" and "no", recording each key that comes back. press clicks a button on the newest dialog
 * and runs the main looper so that the results are delivered. A second show while one confirm is
 * registered must not add a fragment.
 */
package app.confirm;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

    /**
     * JUnit creates a new test instance for each test, so this list only holds the keys delivered
     * in the current test, in order.
     */
    private final List<String> results = new ArrayList<>();

    private FragmentManager showConfirm(String positiveKey, String negativeKey) {
        // setup() takes the activity to resumed, and fragment results only reach a listener whose
        // lifecycle owner is at least started.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Both keys are always listened for, so a button that must not hand back its key is caught
        // if it does.
        for (String key : new String[]{"yes", "no"}) {
            fm.setFragmentResultListener(key, activity, (requestKey, bundle) -> results.add(requestKey));
        }
        // The positive button is labelled "OK" with positiveKey, the negative one "Cancel" with
        // negativeKey; the final flag is true in every test here.
        ConfirmDialogFragment.showDialog(fm, "Title", "Message", "OK", positiveKey, "Cancel", negativeKey, true);
        return fm;
    }

    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the work the click posted to the main looper before any assertion reads the
        // results.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aButtonWithARequestKeyHandsTheKeyBack() {
        showConfirm("yes", "no");
        press(DialogInterface.BUTTON_POSITIVE);
        // Only the pressed button's key arrives; "no" is not delivered.
        assertEquals(List.of("yes"), results);
    }

    @Test
    public void aButtonWithoutARequestKeyOnlyCloses() {
        // With a null negative key, pressing that button must deliver nothing under either key.
        showConfirm("yes", null);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(), results);
    }

    @Test
    public void aSecondConfirmWhileOneIsRegisteredIsNotAdded() {
        FragmentManager fm = showConfirm("yes", "no");
        // The fragment count with the first confirm shown is the baseline for the second call.
        int before = fm.getFragments().size();
        ConfirmDialogFragment.showDialog(fm, "Other", "Other", "OK", "yes", null, null, true);
        assertEquals(before, fm.getFragments().size());
    }
}
